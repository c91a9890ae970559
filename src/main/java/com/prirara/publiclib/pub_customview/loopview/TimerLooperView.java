/*
 * Builds a time picker from three scrolling wheels, for hours (00–23) and for minutes and seconds
 * (00–59), inflated into this layout, and reports each change through OnSelectedChangedListener.
 * Each wheel's listener combines its own new index with the current selections of the other
 * wheels. The stored format decides whether the two-value or the three-value callback is used.
 * setTimeFormat runs once at the end of init and again whenever a caller invokes it; it sets the
 * paddings and placement of the wheels and shows or hides the seconds wheel. Because item i of
 * every wheel is built from the number i, a selected index equals the hour, minute or second it
 * shows.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.loopview.code.LoopView;
import com.prirara.publiclib.pub_customview.loopview.code.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TimerLooperView extends RelativeLayout {

    public static final int            HOUR_MINUTE        = 10;
    public static final int            HOUR_MINUTE_SECOND = 11;
    private             LoopView       mHHPickView;
    private             LoopView       mMMPickView;
    private             LoopView       mSSPickView;
    private             View           mRootView;
    /**
     * Holds either HOUR_MINUTE or HOUR_MINUTE_SECOND; any other value makes setTimeFormat change
     * nothing visible and makes the hour and minute listeners report nothing.
     */
    private             int            format             = HOUR_MINUTE;
    /**
     * A single receiver serves all three wheels; while it is null, wheel changes are dropped
     * silently.
     */
    private             OnSelectedChangedListener mOnClickListener;

    public TimerLooperView( Context context) {
        super(context);
        init();
    }

    public TimerLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly, so the three wheels
        // must exist in view_timer_looper under these ids.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_timer_looper, this);

        mHHPickView = mRootView.findViewById(R.id.hhPickView);
        mMMPickView = mRootView.findViewById(R.id.mmPickView);
        mSSPickView = mRootView.findViewById(R.id.ssPickView);

        mHHPickView.setTextSize(23);
        //分割线内容偏移
        mHHPickView.lineOffset = -2;
        //隐藏分割线
        mHHPickView.showLine = false;
        //设置缩放的倍数
        mHHPickView.setScaleX(1.0f);
        //设置偏移量
        mHHPickView.setViewPadding(200, 0, 50, 0);
        //添加默认数据
        List<String> hhList = new ArrayList<>();
        // Labels are zero-padded to two digits: i = 7 gives "07" and i = 12 gives "12", so a list
        // position and its numeric value stay equal.
        for ( int i = 0 ; i < 24 ; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            if ( i <= 9) {
                stringBuilder.append(0);
            }
            stringBuilder.append(i);
            hhList.add(stringBuilder.toString());
        }
        mHHPickView.setItems(hhList);
        mHHPickView.setInitPosition(0);


        mMMPickView.setTextSize(23);
        //分割线内容偏移
        mMMPickView.lineOffset = -2;
        //隐藏分割线
        mMMPickView.showLine = false;
        //设置缩放的倍数
        mMMPickView.setScaleX(1.0f);
        //设置偏移量
        mMMPickView.setViewPadding(50, 0, 200, 0);
        //添加默认数据
        List<String> mmList = new ArrayList<>();
        for ( int i = 0 ; i < 60 ; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            if ( i <= 9) {
                stringBuilder.append(0);
            }
            stringBuilder.append(i);
            mmList.add(stringBuilder.toString());
        }
        mMMPickView.setItems(mmList);
        mMMPickView.setInitPosition(0);

        //添加监听
        mHHPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if ( mOnClickListener != null) {
                    // In HOUR_MINUTE mode the seconds wheel is hidden, so its value is left out of
                    // the callback.
                    if ( format == HOUR_MINUTE) {
                        mOnClickListener.onSelectedChange(index, mMMPickView.getSelectedItem());
                    } else if ( format == HOUR_MINUTE_SECOND) {
                        mOnClickListener.onSelectedChange(index, mMMPickView.getSelectedItem(), mSSPickView.getSelectedItem());
                    }
                }

            }
        });

        mMMPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if ( mOnClickListener != null) {
                    if ( format == HOUR_MINUTE) {
                        mOnClickListener.onSelectedChange(mHHPickView.getSelectedItem(), index);
                    } else if ( format == HOUR_MINUTE_SECOND) {
                        mOnClickListener.onSelectedChange(mHHPickView.getSelectedItem(), index, mSSPickView.getSelectedItem());
                    }
                }
            }
        });

        // These params are replaced by setTimeFormat(HOUR_MINUTE) at the end of init, which also
        // matches the parent's height and adds CENTER_VERTICAL.
        LayoutParams mmLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        mmLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        mMMPickView.setLayoutParams(mmLayoutParams);


        //初始化秒选择器
        mSSPickView.setTextSize(23);
        //分割线内容偏移
        mSSPickView.lineOffset = -2;
        //隐藏分割线
        mSSPickView.showLine = false;
        //设置缩放的倍数
        mSSPickView.setScaleX(1.0f);
        //设置偏移量
        mSSPickView.setViewPadding(50, 0, 50, 0);
        // The seconds wheel is hidden by default; only HOUR_MINUTE_SECOND makes it visible.
        mSSPickView.setVisibility(GONE);
        //添加默认数据
        List<String> ssList = new ArrayList<>();
        for ( int i = 0 ; i < 60 ; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            if ( i <= 9) {
                stringBuilder.append(0);
            }
            stringBuilder.append(i);
            ssList.add(stringBuilder.toString());
        }
        mSSPickView.setItems(ssList);
        mSSPickView.setInitPosition(0);

        mSSPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The seconds wheel only matters in HOUR_MINUTE_SECOND mode, so this listener
                // always uses the three-value callback without checking format.
                if ( mOnClickListener != null) {
                    mOnClickListener.onSelectedChange(mHHPickView.getSelectedItem(), mMMPickView.getSelectedItem(), index);
                }
            }
        });
        // This runs last so that the wheel layout is derived from the default format after all
        // three wheels are configured.
        setTimeFormat(HOUR_MINUTE);
    }

    /**
     * 时间格式
     */
    public void setTimeFormat(int format) {
        this.format = format;
        // Two-wheel layout: hours are padded on the left, minutes are pinned to the right edge,
        // and GONE takes the seconds wheel out of the layout.
        if ( format == HOUR_MINUTE) {
            mHHPickView.setViewPadding(200, 0, 50, 0);
            mMMPickView.setViewPadding(50, 0, 200, 0);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            mMMPickView.setLayoutParams(layoutParams);

            mSSPickView.setVisibility(GONE);
        } else if ( format == HOUR_MINUTE_SECOND) {
            // Three-wheel layout: every wheel gets an equal padding of 90, and the minute wheel is
            // centred in the parent.
            mHHPickView.setViewPadding(90, 0, 90, 0);
            mMMPickView.setViewPadding(90, 0, 90, 0);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mMMPickView.setLayoutParams(layoutParams);

            mSSPickView.setVisibility(VISIBLE);
            mSSPickView.setViewPadding(90, 0, 90, 0);
        }
    }


    /**
     * The values are used as list indices, which equal the numbers shown; the seconds wheel keeps
     * its current position.
     */
    public void setSelected(int hh, int mm) {
        mHHPickView.setInitPosition(hh);
        mMMPickView.setInitPosition(mm);
    }

    public void setSelected(int hh, int mm, int ss) {
        mHHPickView.setInitPosition(hh);
        mMMPickView.setInitPosition(mm);
        mSSPickView.setInitPosition(ss);
    }

    public int getHHSelected() {
        // Returns the selected index, which equals the hour because item i holds the label for i.
        return mHHPickView.getSelectedItem();
    }

    public int getMMSelected() {
        return mMMPickView.getSelectedItem();
    }

    public int getSecondSelected() {
        return mSSPickView.getSelectedItem();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.mOnClickListener = listener;
    }


    /**
     * The two-value form is called only in HOUR_MINUTE mode; the three-value form is called in
     * HOUR_MINUTE_SECOND mode and whenever the seconds wheel moves.
     */
    public interface OnSelectedChangedListener {

        public void onSelectedChange(int hh, int mm);

        public void onSelectedChange(int hh, int mm, int ss);
    }
}
