/*
 * Callback that reports a tap on the item at the given list position.
 */
package com.ralsatia.kexiaobaorobotp2p.listener;

public interface OnItemClickListener {

    void onItemClick(int position);

}
