/*
 * Shows a list of strings as text pages in a ViewPager that moves forward by itself every four
 * seconds and reports taps. setList stores the list, refreshes SlideAdapter and restarts a
 * single-thread scheduler. Each tick of SlideTask only sends an empty message to mHandler, and the
 * handler moves the pager one page forward with animation. SlideAdapter reports Integer.MAX_VALUE
 * pages for a non-empty list and maps each page index to a string by taking it modulo the list
 * size, so paging forward never reaches an end. Taps on the pager go through a gesture detector to
 * SlideGGestureDetector, which applies the same modulo before calling the click listener.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirara.publiclib.R;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 功能：一个可以自动播放文字的循环滚动控件 参数：文字集合 回调：点击时间消息
 */
public class SlideShowView extends FrameLayout {
    /* 数据 */
    private List<String> mList;
    private SlideAdapter mAdapter;
    /**
     * Created lazily in startTask and set back to null in stopTask, so a non-null value means a
     * periodic task is scheduled.
     */
    private ScheduledExecutorService mExecutorService;
    private OnItemClickListener mOnItemClickListener;
    private GestureDetectorCompat mGesture;
    /* 控件 */
    private ViewPager mPager;
    /* 任务 */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mPager != null) {
                // Each message moves one page forward. With three strings, a move from page 5 to
                // page 6 shows item 6 % 3 = 0.
                int currentItem = mPager.getCurrentItem();
                mPager.setCurrentItem(currentItem + 1, true);
                return true;
            }
            return false;
        }
    });

    public SlideShowView (@NonNull Context context) {
        this(context, null, 0);
    }

    public SlideShowView (@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView (@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_robot_slideshow, this, true);
        // init must run before initView, because the touch listener and setAdapter there use
        // mGesture and mAdapter.
        init(context);
        initView();
    }

    private void init (Context context) {
        mAdapter = new SlideAdapter();
        mGesture = new GestureDetectorCompat(context, new SlideGGestureDetector());
    }

    private void initView () {
        mPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager handles the touch itself only when the detector returns false. onSingleTapUp
        // returns true, so taps are consumed here and swipes still page.
        mPager.setOnTouchListener((v, event) -> mGesture.onTouchEvent(event));
        mPager.setAdapter(mAdapter);
    }

    public void setList (List<String> list) {
        mList = list;
        mAdapter.notifyDataSetChanged();

        // Every new list restarts the four-second timer from zero.
        startTask();
    }

    /**
     * 开启定时任务
     */
    public void startTask () {
        // A running task is stopped first, so only one periodic task ever advances the pager.
        stopTask();
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick comes after 4 s, then one every 4 s.
        mExecutorService.scheduleAtFixedRate(new SlideTask(), 4, 4, TimeUnit.SECONDS);
    }

    /**
     * 取消定时任务
     */
    public void stopTask () {
        if (mExecutorService != null) {
            // With the default executor policy, shutdown also cancels the periodic SlideTask, and
            // a new executor is made on the next startTask.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        void onClick (int position, String item);
    }

    public void setOnItemClickListener (OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 定时器任务
     */
    private class SlideTask implements Runnable {

        @Override
        public void run () {
            // Runs on the executor thread and only posts to mHandler, so the pager is changed on
            // the handler's thread.
            mHandler.obtainMessage().sendToTarget();
        }
    }

    /**
     * 内部适配器
     */
    private class SlideAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem (ViewGroup container, int position) {
            // Folds the very large page index into the list. Index 7 with four strings shows item
            // 3.
            position = position % mList.size();
            TextView text = new TextView(getContext());
            text.setText(mList.get(position));
            text.setGravity(Gravity.CENTER);
            container.addView(text);
            return text;
        }

        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount () {
            // Zero pages for a null or empty list keeps instantiateItem from taking a modulo by
            // zero.
            if (mList == null || mList.size() <= 0)
                return 0;
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject (View view, Object object) {
            return view == object;
        }
    }

    /**
     * 内部手势监听器
     */
    private class SlideGGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp (MotionEvent e) {
            // With no items there is nothing to report, but the tap is still consumed.
            if (mList == null || mList.isEmpty()) {
                return true;
            }
            int currentItem = mPager.getCurrentItem();
            currentItem = currentItem % mList.size();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(currentItem, mList.get(currentItem));
            }
            return true;
        }
    }
}
