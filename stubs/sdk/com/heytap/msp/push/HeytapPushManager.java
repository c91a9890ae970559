// Stand-in for the OPPO/heytap push SDK (com.heytap.msp.push), a vendor aar no registry serves.
// OPPO push runs only on OPPO/OnePlus/realme phones (isSupportPush checks the maker); there register
// gives this install a registration id (code 0).
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    private static boolean initialized;
    private static String registerId;

    public static boolean isSupportPush(Context context) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        return maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme");
    }

    public static void init(Context context, boolean debug) {
        initialized = isSupportPush(context);
    }

    public static void register(Context context, final String appKey, final String appSecret,
                                final ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(-1, "push not initialized");
                    callback.onRegister(-1, null);
                } else if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    callback.onRegister(-2, null);
                } else {
                    if (registerId == null) {
                        registerId = UUID.randomUUID().toString().replace("-", "");
                    }
                    callback.onRegister(0, registerId);
                }
            }
        });
    }

    public static void requestNotificationPermission() {
    }
}
