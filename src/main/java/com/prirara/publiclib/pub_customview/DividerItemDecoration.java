package com.prirara.publiclib.pub_customview;

import android.content.Context;

/**
 * A line between the rows (orientation 1, VERTICAL) or columns (0, HORIZONTAL) of a list, drawn
 * with the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
