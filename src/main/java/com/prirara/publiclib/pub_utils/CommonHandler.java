package com.prirara.publiclib.pub_utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly and hands each message to
 * {@link #handleMessage(Message, Object)} together with the owner, while the owner is alive.
 */
public abstract class CommonHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    public CommonHandler(T ref) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        T ref = mRef.get();
        if (ref != null) {
            handleMessage(msg, ref);
        }
    }

    public abstract void handleMessage(Message msg, T ref);
}
