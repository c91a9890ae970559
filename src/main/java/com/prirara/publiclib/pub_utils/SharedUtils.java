package com.prirara.publiclib.pub_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class SharedUtils {

    private static SharedPreferences sp(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A missing key reads as "". */
    public static String getString(String name, Context context, String key) {
        return sp(name, context).getString(key, "");
    }

    public static void putString(String name, Context context, String key, String value) {
        sp(name, context).edit().putString(key, value).apply();
    }

    /** A missing key reads as 0. */
    public static int getInt(String name, Context context, String key) {
        return sp(name, context).getInt(key, 0);
    }

    public static void putInt(String name, Context context, String key, int value) {
        sp(name, context).edit().putInt(key, value).apply();
    }

    /** A missing key reads as false. */
    public static boolean getBoolean(String name, Context context, String key) {
        return getBoolean(name, context, key, false);
    }

    public static boolean getBoolean(String name, Context context, String key, boolean defValue) {
        return sp(name, context).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, Context context, String key, boolean value) {
        sp(name, context).edit().putBoolean(key, value).apply();
    }
}
