package com.ralsatia.kexiaobaorobotp2p.push;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which phone maker's ROM the app runs on, so the matching push token is reported.
 * A ROM is known by its own system property (when it sets one) or by the build's brand and maker.
 */
public class RomUtil {

    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_OPPO = "ro.build.version.opporom";
    private static final String KEY_VIVO = "ro.vivo.os.version";
    private static final String KEY_MAGIC = "ro.build.version.magic";

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI));
    }

    public static boolean isHuaWei() {
        return is("huawei");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_MIUI)) || is("xiaomi");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp(KEY_OPPO)) || is("oppo");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp(KEY_VIVO)) || is("vivo");
    }

    public static boolean isIQOOPhone() {
        return is("iqoo");
    }

    public static boolean isHonor() {
        return !TextUtils.isEmpty(getProp(KEY_MAGIC)) || is("honor");
    }

    private static boolean is(String maker) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return brand.contains(maker) || manufacturer.contains(maker);
    }

    private static String getProp(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
