/*
 * Builds an image carousel: a ViewPager filling a RelativeLayout, with a row of indicator dots in
 * the bottom-right corner. refreshView takes a list of image URLs and installs an adapter with
 * Integer.MAX_VALUE pages that maps each page to a URL by modulo. It then builds one dot per URL,
 * jumps to page size*1000 and starts auto-rolling. RunnableTask moves one page every time
 * milliseconds on the shared UI handler, and the page-change listener moves the focused dot.
 * Touching a page pauses rolling, a short tap calls the abstract click with the wrapped index, and
 * lifting restarts rolling; initView must run before refreshView and setIndicatorInCenter.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.R;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.pub_customview.holder.BaseHolder;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图 ViewPager 的holder
 */
public abstract class ViewPagerHolder extends BaseHolder<List<String>> {
    private     ViewPager mViewPager;
    private     Context mContext;
    private     LinearLayout  mIndicator;
    private     int mPrePosition;
    private     List<String> picList = new ArrayList<>();
    /**
     * Delay between automatic page moves, in ms; the constructor replaces the 5000 default.
     */
    private long time = 5000;
    /**
     * Shared handler from UIUtils. stopRoll, RunnableTask.start and the touch code clear every
     * callback and message on it.
     */
    private Handler handler = UIUtils.getHandler();
    private RunnableTask roll;
    /**
     * Dot margins in px. They only apply to dots built by the next refreshView.
     */
    private int mIndicatorMarginLeft = UIUtils.dip2px(3), mIndicatorMarginRight = UIUtils.dip2px(0),
            mIndicatorMarginTop = UIUtils.dip2px(0), mIndicatorMarginBottom = UIUtils.dip2px(0);


    public ViewPagerHolder(Context context, long time) {
        this.time = time;
    }

    @Override
    public View initView() {
        // Views are built with the application context, not with the constructor's context.
        mContext = PublicApp.getInstance().getContext();
        //根容器 相对布局
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //轮播条
        mViewPager = new ViewPager(mContext);
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rl.addView(mViewPager);
        //指示器
        mIndicator = new LinearLayout(mContext);
        int pad = dip2px(5);
        mIndicator.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mIndicator.setLayoutParams(params);
        rl.addView(mIndicator);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (picList.size() == 0) {
                    return;
                }
                // Converts the page to a dot index: with 4 pictures, page 4001 selects dot 1.
                int newPosition = position % picList.size();
                ImageView newPoint = (ImageView) mIndicator.getChildAt(newPosition);
                if (newPoint != null) {
                    newPoint.setImageResource(R.drawable.dot_focus);
                    // When the index is unchanged, the new dot keeps its focus instead of being
                    // blurred again.
                    if (newPosition != mPrePosition) {
                        ImageView prePoint = (ImageView) mIndicator.getChildAt(mPrePosition);
                        if (prePoint != null) {
                            prePoint.setImageResource(R.drawable.dot_blur);
                        }
                    }
                }
                // Kept so the next selection knows which dot to blur.
                mPrePosition = newPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rl;
    }

    public void setIndicatorInCenter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIndicator.setLayoutParams(params);
    }

    public void setIndicatorMarginLeft(int indicatorMarginLeft) {
        this.mIndicatorMarginLeft = indicatorMarginLeft;
    }

    public void setIndicatorMarginRight(int indicatorMarginRight) {
        this.mIndicatorMarginRight = indicatorMarginRight;
    }

    public void setIndicatorMarginTop(int indicatorMarginTop) {
        this.mIndicatorMarginTop = indicatorMarginTop;
    }

    public void setIndicatorMarginBottom(int indicatorMarginBottom) {
        this.mIndicatorMarginBottom = indicatorMarginBottom;
    }

    @Override
    public void refreshView(List<String> picList) {

        this.picList = picList;
        for (String url : this.picList) {
        }
        //为viewPage 绑定数据 设置适配器
        mViewPager.setAdapter(new MyPagerAdapter());
        //为指示器绑定数据
        mIndicator.removeAllViews();
        //定义获取容器的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //根据集合中数据 设置几个点
        for (int i = 0; i < this.picList.size(); i++) {
            ImageView point = new ImageView(mContext);
            //设置图片
            if (i == 0) {//默认第一张高亮显示
                point.setImageResource(R.drawable.dot_focus);
            } else {
                point.setImageResource(R.drawable.dot_blur);
            }

            //设置外边距
            params.setMargins(mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight, mIndicatorMarginBottom);
            //小圆点加入容器
            mIndicator.addView(point, params);
        }
        //实现自动轮播条
        mViewPager.setCurrentItem(this.picList.size() * 1000);//从较大的位置开始  使其能够往前或者往后滑动
        // The start page size*1000 (4000 for 4 pictures) wraps to index 0, matching the first dot
        // being focused. startRoll then resets the timer, so rolling resumes time ms after each
        // refresh.
        startRoll();

    }

    public void onTouchViewPager(View view, final int position) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Removing every handler message cancels the pending roll step while the
                        // finger is down.
                        handler.removeCallbacksAndMessages(null);
                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch also resumes rolling.
                        startRoll();
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - downTime < 500 && Math.abs(downX - event.getX()) < 30) {//移动距离不超过30 且时间不超过500 控制为点击时间
                            // 点击事件
                            click(position % picList.size());

                        }

                        // Rolling restarts after every release, whether it was a tap or a swipe.
                        startRoll();
                        break;
                }

                //【---- return true 消费了--默认false-指向ScoollView----】

                return true;
            }
        });
    }

    //点击事件的回调接口
    public abstract void click(int position);

    /**
     * 开启轮播器任务
     */
    public void startRoll() {
        // A single RunnableTask is reused, and start clears pending steps before posting, so
        // repeated startRoll calls leave one pending step.
        if (roll == null) {
            roll = new RunnableTask();
        }
        roll.start(); //开启轮播器任务
    }

    /**
     * 停止轮播器任务
     */
    public void stopRoll() {
        // Stops rolling by clearing the handler; startRoll resumes it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 轮播器任务
     */
    private class RunnableTask implements Runnable {
        //开启轮播器任务
        public void start() {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, time);
        }

        @Override
        public void run() {
            //要实现一直轮播，需要无限添加消息
            int currentItem = mViewPager.getCurrentItem();
            currentItem = currentItem + 1;
            mViewPager.setCurrentItem(currentItem);
            // Each run reschedules itself, so rolling continues until the handler is cleared.
            handler.postDelayed(this, time);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            super();
        }

        //返回要显示的条目内容
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // An empty list gives no page view.
            if (picList.size() == 0) {
                return null;
            }
            int newPosition = position % picList.size();
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片拉伸
            ImageUtils.getInstance().display(picList.get(newPosition), iv);
            container.addView(iv);
            // The listener keeps the raw page index, and the tap code wraps it by the list size.
            onTouchViewPager(iv, position);//添加监听
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView((View) o);
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE even for an empty list; instantiateItem then returns null.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Convert Dp to Pixel
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (scale * dpValue + 0.5);
    }

}
