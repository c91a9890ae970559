/*
 * Shows a short toast when the payload is null; with any other payload the click has no effect.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.factory;

import android.content.Context;
import android.widget.Toast;

public class OpenApp<T> implements JumpPage<T> {
    @Override
    public void PerformClick(Context mContext, T t) {
        if (t == null) {
            Toast.makeText(mContext, " is null!", Toast.LENGTH_SHORT).show();
        }
    }

}
