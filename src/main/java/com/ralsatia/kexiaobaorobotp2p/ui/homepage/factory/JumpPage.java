/*
 * One-method contract that each jump implementation fills in, called with a Context and a payload.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.factory;

import android.content.Context;

public interface JumpPage<T> {

    void PerformClick(Context context, T t);
}
