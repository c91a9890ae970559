// Stand-in for the Honor push SDK (com.hihonor.push.sdk), a vendor aar no registry serves.
// Honor push runs only on Honor phones (checkSupportHonorPush checks the maker).
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

public class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase().contains("honor");
    }

    public void init(Context context, boolean autoInitToken) {
        initialized = checkSupportHonorPush(context);
    }
}
