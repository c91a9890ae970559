/*
 * Declares what an adapter offers for adding items, clearing, and a load-more footer. The footer
 * has three states (more, no more, error), and each state can be given either as a layout resource
 * id or as a ready View, paired with the matching RecyclerArrayAdapter listener. Load-more can be
 * paused, resumed or stopped.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.view.View;

public interface EventDelegate
{

    void addData(int length);


    void clear();


    /**
     * 加载更多时的视图
     * 
     * @param layoutId
     *            用户自定来的layout资源id
     */
    void setMore(int layoutId, RecyclerArrayAdapter.OnMoreListener listener);


    /**
     * 加载更多时的视图
     * 
     * @param view
     *            用户自定义的视图
     */
    void setMore(View view, RecyclerArrayAdapter.OnMoreListener listener);


    /**
     * 没有更多的数据了的视图
     */
    void setNoMore(int layoutId, RecyclerArrayAdapter.OnNoMoreListener listener);


    /**
     * 没有更多的数据了的视图
     */
    void setNoMore(View view, RecyclerArrayAdapter.OnNoMoreListener listener);


    /**
     * 加载出错时的视图
     */
    void setErrorMore(int layoutId, RecyclerArrayAdapter.OnErrorListener listener);


    /**
     * 加载出错时的视图
     */
    void setErrorMore(View view, RecyclerArrayAdapter.OnErrorListener listener);


    void pauseLoadMore();


    void resumeLoadMore();


    void stopLoadMore();
}
