/*
 * Implements the click with an empty body, so calling it has no effect.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.factory;

import android.content.Context;

public class OpenH5<T> implements JumpPage<T> {

    @Override
    public void PerformClick(Context mContext, T t) {
    }
}
