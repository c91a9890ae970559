package com.prirara.publiclib.pub_customview.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame around a screen's content that shows either the content or, while it loads, a
 * progress circle in its place.
 */
public class MultipleStateLayout extends FrameLayout {

    private ProgressBar mLoadingView;

    public MultipleStateLayout(Context context) {
        this(context, null);
    }

    public MultipleStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mLoadingView ? VISIBLE : INVISIBLE);
        }
    }

    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mLoadingView ? GONE : VISIBLE);
        }
    }
}
