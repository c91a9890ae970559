package com.prirara.publiclib.lisenter;

/**
 * Lets a fragment handle its host activity's back press.
 */
public interface OnBackPressedListener {
    void onBackPressed();
}
