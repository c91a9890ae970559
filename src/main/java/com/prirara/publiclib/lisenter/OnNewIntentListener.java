package com.prirara.publiclib.lisenter;

import android.content.Intent;

/**
 * Hands a host activity's new intent on to a fragment.
 */
public interface OnNewIntentListener {
    void onNewIntent(Intent intent);
}
