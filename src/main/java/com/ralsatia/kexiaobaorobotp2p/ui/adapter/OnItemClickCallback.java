/*
 * Callback pair for item taps and long presses carrying the item's data.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.view.View;

public interface OnItemClickCallback<T> {
    void onClick(View view , T data);
    void onLongClick(View view , T data);
}
