package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same gap on every side of each item, so neighbours are two gaps apart.
 */
public class SpaceItemDecorationTwo extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecorationTwo(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
