// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// an image shared with a link (a drawable resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
