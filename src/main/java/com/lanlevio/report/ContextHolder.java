package com.lanlevio.report;

import android.content.Context;

/**
 * The application context the reporters work with; set once by the code that starts reporting.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }
}
