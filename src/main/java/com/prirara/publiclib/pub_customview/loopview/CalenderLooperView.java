/*
 * Year, month and day scroll wheels that keep a Calendar in step with the chosen year and month,
 * so the day wheel lists the right number of days. Year and month selections update the Calendar
 * and rebuild the day wheel through fillDay. getTime reads the three wheel positions back as a
 * date string, and initCalender moves all three wheels to a given instant.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.loopview.code.LoopView;
import com.prirara.publiclib.pub_customview.loopview.code.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalenderLooperView extends RelativeLayout {
    private View mRootView;
    private LoopView mYeadPickView;
    private LoopView mMouthPickView;
    private LoopView mDayPickView;
    private Calendar mCalendar;

    public CalenderLooperView(Context context) {
        super(context);
        init();
    }

    public CalenderLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalenderLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCalendar = Calendar.getInstance();
        // Matches the wheels' starting positions, year index 0 and month index 0, so the first
        // fillDay builds a 31-day list for January.
        mCalendar.set(1970, Calendar.JANUARY, 1);
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_calender_looper, this);
        mYeadPickView = (LoopView) mRootView.findViewById(R.id.yeasPickView);
        mMouthPickView = (LoopView) mRootView.findViewById(R.id.mouthPickView);
        mDayPickView = (LoopView) mRootView.findViewById(R.id.dayPickView);

        List<String> yeadListdata = new ArrayList<>();
        // The 130 entries cover 1970 through 2099; a wheel index plus 1970 gives the year, so
        // index 54 is 2024.
        for (int i = 0; i < 130; i++) {
            yeadListdata.add((i + 1970) + "\u5e74");
        }
        mYeadPickView.setItems(yeadListdata);
        mYeadPickView.setTextSize(14);
        mYeadPickView.lineOffset = -2;
        mYeadPickView.showLine = false;
        mYeadPickView.setScaleX(1f);
        mYeadPickView.setViewPadding(20, 10, 20, 10);
        mYeadPickView.setInitPosition(0);
        mYeadPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reset the day first so a late day does not roll over into the next month
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(Calendar.YEAR, index + 1970);
                fillDay();
            }
        });

        List<String> mouthListData = new ArrayList<>();
        // Month labels run from 1 to 12, while the listener gets zero-based indices, which match
        // Calendar.MONTH directly.
        for (int i = 1; i <= 12; i++) {
            mouthListData.add(i + "\u6708");
        }
        mMouthPickView.setItems(mouthListData);
        mMouthPickView.setTextSize(14);// 设置文字大小
        mMouthPickView.lineOffset = -2;// 设置向上向下移动值
        mMouthPickView.showLine = false;// 设置是否显示线
        mMouthPickView.setScaleX(1f);// 设置文字倍率，1f表示和字体一样大小。
        mMouthPickView.setViewPadding(20, 0, 20, 0); // 设置边距
        mMouthPickView.setInitPosition(0);// 默认初始化的值
        mMouthPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reset the day first so a late day does not roll over into the next month
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(Calendar.MONTH, index);
                fillDay();
            }
        });
        fillDay();
    }

    /**
     * Rebuilds the day wheel from the Calendar's current month length, for example 29 entries for
     * February 2024. It also puts the selection back on the first day, so any year or month change
     * resets the chosen day.
     */
    private void fillDay() {
        List<String> mouthListData = new ArrayList<>();
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            mouthListData.add(i + "\u65e5");
        }
        mDayPickView.setTextSize(14);
        mDayPickView.lineOffset = -2;
        mDayPickView.showLine = false;
        mDayPickView.setScaleX(1f);
        mDayPickView.setViewPadding(20, 0, 20, 0);
        mDayPickView.setItems(mouthListData);
        mDayPickView.setInitPosition(0);
    }

    public String getTime() {
        // Each wheel index is offset back to its value: year index 54, month index 1 and day index
        // 8 give 2024-02-09.
        int year = mYeadPickView.getSelectedItem() + 1970;
        int mouth = mMouthPickView.getSelectedItem() + 1;
        int day = mDayPickView.getSelectedItem() + 1;

        return String.format("%d-%02d-%02d", year, mouth, day);
    }

    /**
     * Only years 1970 to 2099 map to a valid year position. The day wheel is rebuilt here to the
     * length of the given month.
     */
    public void initCalender(long timeInMillis) {
        // Sets the Calendar itself, so the day list is sized from the target month rather than
        // from the previously selected one.
        mCalendar.setTimeInMillis(timeInMillis);
        int yead = mCalendar.get(Calendar.YEAR);
        int mouth = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.get(Calendar.HOUR_OF_DAY);
        mCalendar.get(Calendar.MINUTE);
        mYeadPickView.setInitPosition(yead - 1970);
        mMouthPickView.setInitPosition(mouth);
        // fillDay resets the day wheel to position 0, so it must run before the day position is
        // set, or the given day would be lost.
        fillDay();
        mDayPickView.setInitPosition(day - 1);
        mYeadPickView.invalidate();
    }

    public void setTimeLayoutVisibility(int visOrGone) {
    }
}
