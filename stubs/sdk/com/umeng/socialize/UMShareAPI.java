// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// one per context; the share platforms' apps, which would answer through onActivityResult, are not on
// this machine.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
