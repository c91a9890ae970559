package com.prirara.publiclib.pub_utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.SpUtil;
import com.prirara.publiclib.PublicApp;

/**
 * Process name, dp conversion and the privacy-policy address.
 */
public class CommUtils {

    /** The name of the running process with the given pid, or null when it is not listed. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The privacy-policy page on the API host (setting "api_url", else ApiConstants.BASE_URL). */
    public static String getPrivacypolicy() {
        String host = SpUtil.readString(PublicApp.getInstance().getContext(), "api_url");
        if (TextUtils.isEmpty(host)) host = ApiConstants.BASE_URL;
        return host + (host.endsWith("/") ? "" : "/") + "lamp/app/privacy.html";
    }
}
