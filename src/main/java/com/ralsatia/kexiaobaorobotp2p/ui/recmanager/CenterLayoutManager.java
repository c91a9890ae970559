/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the middle of the
 * RecyclerView rather than just into view. It does this with a private scroller that overrides
 * both the fit offset and the scroll speed.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.recmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class CenterLayoutManager extends LinearLayoutManager {

  public CenterLayoutManager(Context context) {
    super(context);
  }

  private static class CenterSmoothScroller extends LinearSmoothScroller {

    CenterSmoothScroller(Context context) {
      super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
        int snapPreference) {
      // Distance from the view's center to the container's center. For example, box 0..1000 and
      // view 100..300 give 500 - 200 = 300. snapPreference is ignored.
      return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      // 100 ms per inch of travel: at 400 dpi, each pixel takes 0.25 ms.
      return 100F / (float)displayMetrics.densityDpi;
    }
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView,
      RecyclerView.State state, int position) {

    // With no RecyclerView there is no Context for the scroller, so the call does nothing.
    if (recyclerView == null) {
      return;
    }
    RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
