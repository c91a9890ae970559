package com.belritia.mqttserve.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings (e.g. "mqtt_url", "im_mqtt_url"), in the private preference file
 * {@link #SP_NAME}.
 */
public class SpUtil {

    public static final String SP_NAME = "mqttserve";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public static String readString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void writeString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
