package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.widget.Toast;

/** The chat layer's toasts. */
public class MyToast {

    /** A log-in problem: shown long, so the user can read it. */
    public static void showLoginToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
