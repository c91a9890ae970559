/*
 * No-op implementation of OnItemClickCallback, so callers override only the methods they need.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.view.View;

public class OnItemClickCallbackAdapter<T> implements OnItemClickCallback<T> {
    @Override
    public void onClick(View view, T data) {

    }
    /**
     * Extra overload with a position, outside the interface; callers need this class's type to
     * reach it.
     */
    public void onClick(View view, int position, T data) {

    }
    @Override
    public void onLongClick(View view, T data) {

    }
}
