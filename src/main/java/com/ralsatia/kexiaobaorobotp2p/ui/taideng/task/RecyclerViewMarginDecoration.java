package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even margins for a grid of {@code spanCount} columns: every column gets the same share of the
 * gaps, with {@code margin} at the outer edges and between cells, and rows after the first are
 * pushed down by {@code margin}.
 */
public class RecyclerViewMarginDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int margin;

    public RecyclerViewMarginDecoration(Context context, int spanCount, int margin) {
        this.spanCount = spanCount;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = margin - column * margin / spanCount;
        outRect.right = (column + 1) * margin / spanCount;
        if (position >= spanCount) {
            outRect.top = margin;
        }
    }
}
