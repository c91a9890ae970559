package com.prirara.publiclib.pub_utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource; showToastInThread may be called off the main
 * thread.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInThread(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg));
        }
    }

    public static void showToastInThread(final Context context, final int resId) {
        if (context == null) return;
        showToastInThread(context, context.getString(resId));
    }
}
