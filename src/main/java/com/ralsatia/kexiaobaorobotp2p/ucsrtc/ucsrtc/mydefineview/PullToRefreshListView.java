package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A ListView that asks for a refresh when it is pulled down from its top by more than a fifth of
 * its height. The listener is told once per pull; onRefreshComplete shows the refreshed data and
 * lets the next pull refresh.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private float downY = -1;
    private boolean refreshing;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends the refresh and shows the list's data as it is now. */
    public void onRefreshComplete() {
        refreshing = false;
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && !refreshing && refreshListener != null
                        && ev.getY() - downY > getHeight() / 5f) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
