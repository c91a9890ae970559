package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.os.Build;
import android.os.Environment;

public class CheckPermissionUtils {

    /**
     * Whether the app may manage all files (API 30 and above). Older versions need no such grant.
     */
    public static boolean isExternalStorageManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }
}
