/*
 * Holds app-wide state in static fields behind a holder-class singleton: the application context,
 * the id of the thread that called init, and a main-looper Handler. init also starts DBFlow and
 * must run before the getters, which otherwise return null or 0.
 */
package com.prirara.publiclib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;

public class PublicApp {
    private static Handler handler;
    public static Context mAppContext;
    private static long mMainThreadId;

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so no activity is retained by
        // this static field.
        mAppContext = context.getApplicationContext();
        // Records whichever thread calls init, so init is expected on the main thread.
        mMainThreadId = android.os.Process.myTid();
        handler = new Handler(Looper.getMainLooper());
        FlowManager.init(mAppContext);
    }

    public static PublicApp getInstance() {
        return PublicAppHolder.INSTANCE;
    }

    private PublicApp() {
    }

    private static class PublicAppHolder {
        private static PublicApp INSTANCE = new PublicApp();
    }

    public Context getContext() {
        return mAppContext;
    }

    public long getMainThreadId() {
        return mMainThreadId;
    }

    public Handler getHandler() {
        return handler;
    }
}
