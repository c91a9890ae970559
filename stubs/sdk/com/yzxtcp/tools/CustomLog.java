// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// the SDK's log, written to Android's log.
package com.yzxtcp.tools;

import android.util.Log;

public class CustomLog {
    private static final String TAG = "YZX";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
