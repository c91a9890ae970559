package com.prirara.publiclib.pub_customview.loopview.code;

/**
 * Told the index of the item a LoopView wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
