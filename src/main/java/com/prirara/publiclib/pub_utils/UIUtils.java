package com.prirara.publiclib.pub_utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.prirara.publiclib.PublicApp;

/**
 * Resources, sizes and the main-thread handler of the application context (PublicApp).
 */
public class UIUtils {

    private static Context getContext() {
        return PublicApp.getInstance().getContext();
    }

    public static Handler getHandler() {
        return PublicApp.getInstance().getHandler();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    /** dp to pixels, rounded. */
    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
