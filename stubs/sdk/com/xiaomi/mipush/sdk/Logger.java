// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, com.xiaomi.channel), a vendor jar no
// registry serves: the SDK's log, handed to the app's LoggerInterface.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
