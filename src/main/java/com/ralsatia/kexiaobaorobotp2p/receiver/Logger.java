package com.ralsatia.kexiaobaorobotp2p.receiver;

import android.util.Log;

import com.prirara.publiclib.constants.Constants;

/** Debug log that follows the app's log switch (Constants.isDebug). */
public class Logger {

    public static void d(String tag, String msg) {
        if (Constants.isDebug) {
            Log.d(tag, msg);
        }
    }
}
