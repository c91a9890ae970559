// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, com.xiaomi.channel), a vendor jar no
// registry serves. Xiaomi push runs only on Xiaomi phones; elsewhere registerPush only logs that it
// is not supported.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (!maker.contains("xiaomi") && !maker.contains("redmi")) {
            Logger.log("registerPush: Xiaomi push is not supported on " + Build.MANUFACTURER);
            return;
        }
        Logger.log("registerPush: " + appId);
    }
}
