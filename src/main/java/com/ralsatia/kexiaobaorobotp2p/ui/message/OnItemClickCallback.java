/*
 * Generic listener that receives the tapped view and its data item, for both clicks and long
 * clicks.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.view.View;

public interface OnItemClickCallback<T> {
    public void onClick(View view, T data);
    public void onLongClick(View view, T data);
}
