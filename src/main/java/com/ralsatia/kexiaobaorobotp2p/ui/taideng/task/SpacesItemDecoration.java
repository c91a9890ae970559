/*
 * Gives every RecyclerView item a top offset of space pixels, and gives only the last item the
 * same offset at its bottom too, so the list also ends with that gap.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = space;
        if (parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
