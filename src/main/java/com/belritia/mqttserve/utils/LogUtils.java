package com.belritia.mqttserve.utils;

import android.util.Log;

/**
 * Logging of the SDK; switched off with {@link #isPrintLog}.
 */
public class LogUtils {

    public static boolean isPrintLog = true;

    public static void d(String tag, String msg) {
        if (isPrintLog) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isPrintLog) Log.e(tag, msg);
    }
}
