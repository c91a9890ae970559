package com.prirara.publiclib.pub_customview.holder;

import android.view.View;

/**
 * Holds a view built by initView (while constructing) and fills it from data with refreshView.
 */
public abstract class BaseHolder<T> {

    private final View mRootView;

    public BaseHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    public abstract View initView();

    public abstract void refreshView(T data);

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        refreshView(data);
    }
}
