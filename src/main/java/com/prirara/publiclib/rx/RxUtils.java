package com.prirara.publiclib.rx;

import io.reactivex.disposables.Disposable;

/**
 * RxJava helpers.
 */
public class RxUtils {

    /** Disposes the subscription when there is one still running. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
