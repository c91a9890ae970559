/*
 * Shows one month as a seven-column grid backed by CalendarAdapter, which is built by the
 * four-argument constructor or by refreshView, a new one on each call. Tapping a cell of the shown
 * month marks it in the adapter and tells the listener; tapping a cell from the previous or next
 * month pages the parent ViewPager back or forward. The date getters and setEventDays read
 * calendarAdapter, so one of those two must have run first.
 */
package com.prirara.publiclib.pub_customview.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirara.publiclib.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CalendarView extends GridView {

    private CalendarAdapter calendarAdapter;
    /**
     * Kept so refreshView can apply the same event days to the new adapter.
     */
    private List<String> eventDays = new ArrayList<>();
    private OnCalendarClickListener onCalendarClickListener;

    public CalendarView(Context context) {
        super(context);
        initCalendarValues();
    }

    public CalendarView(Context context, int mCurrentYear,
                        int mCurrentMonth, int setCurrentDay) {
        super(context);
        initCalendarValues();
        setCalendarValues(context, mCurrentYear, mCurrentMonth, setCurrentDay);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendarValues();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCalendarValues();
    }

    /**
     * 初始化
     */
    private void initCalendarValues() {
        // Seven stretched columns with no spacing, one per weekday, with a transparent selector.
        setCacheColorHint(getResources().getColor(android.R.color.transparent));
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        setNumColumns(7);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setSelector(com.prirara.publiclib.R.color.public_color_transparent);
    }

    /**
     * 设置日历
     */
    private void setCalendarValues(Context context, int mCurrentYear,
                                   int mCurrentMonth, int setCurrentDay) {

        // Each call replaces the adapter and click listener, so any selection held by the previous
        // adapter is lost.
        calendarAdapter = new CalendarAdapter(context, mCurrentYear,
                mCurrentMonth, setCurrentDay);
        setAdapter(calendarAdapter);

        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {

                DateBean bean = (DateBean) calendarAdapter.getItem(arg2);
                // 0 marks the shown month, -1 the previous month and 1 the next; any other value
                // does nothing on tap.
                if (bean.getMonthType() == 0) {
                    calendarAdapter.setColorDataPosition(arg2);
                    //点击日期事件
                    if (onCalendarClickListener != null) {
                        onCalendarClickListener.onCalendarClick(arg2, bean);
                    }
                } else if (bean.getMonthType() == -1) {
                    // 上个月
                    if (getParent() instanceof ViewPager) {
                        ViewPager viewpager = (ViewPager) getParent();
                        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                    }
                } else if (bean.getMonthType() == 1) {
                    // 下个月
                    if (getParent() instanceof ViewPager) {
                        ViewPager viewpager = (ViewPager) getParent();
                        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    }
                }
            }
        });
    }

    public void refreshView(Context context, int currentYear,
                            int currentMonth, int setCurrentDay) {
        setCalendarValues(context, currentYear, currentMonth, setCurrentDay);
        // Applies the list stored by the last setEventDays, which starts out empty.
        setEventDays(eventDays);
    }

    /**
     * 滑动viewpager初始化第一天
     */
    public void initFirstDayPosition(int changeDayPosition) {
        if (calendarAdapter != null) {
            // Both branches select getFirstDatePosition() + changeDayPosition, e.g. first date at
            // 3 and offset 4 select position 7.
            if (changeDayPosition != 0) {
                calendarAdapter.setColorDataPosition(calendarAdapter
                        .getFirstDatePosition() + changeDayPosition);
            } else {
                calendarAdapter.setColorDataPosition(calendarAdapter
                        .getFirstDatePosition());
            }
        }
    }

    public String getCurrentDay(String formatString) {
        // Formats the adapter's first date, not the selected cell.
        DateBean bean = calendarAdapter.getFirstDateBean();
        if (bean != null) {
            // The pattern is applied to a fresh instance, so each call uses only the pattern it
            // was given.
            SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
                    .getDateInstance();
            dateFormat.applyPattern(formatString);
            return dateFormat.format(bean.getDate());
        } else {
            return null;
        }
    }

    /**
     * 当前日期
     */
    public long getCurrentDayMills() {
        DateBean bean = calendarAdapter.getFirstDateBean();
        if (bean != null) {
            return bean.getDate().getTime();
        } else {
            // Returns -1 when the adapter has no first date.
            return -1;
        }
    }

    /**
     * 获取选择位置
     */
    public int getColorDataPosition() {
        return calendarAdapter.getColorDataPosition();
    }

    /**
     * 获取当前数据对象
     */
    public DateBean getSelectDateBean() {
        int colorDataPosition = calendarAdapter.getColorDataPosition();
        // The bounds check turns an unset or stale position into null.
        if (colorDataPosition >= 0 && colorDataPosition < calendarAdapter.getCount()) {
            DateBean dateBean = (DateBean) calendarAdapter.getItem(colorDataPosition);
            return dateBean;
        }
        return null;
    }

    /**
     * 设置日期点击事件
     */
    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    /**
     * 设置有事件的日期
     */
    public void setEventDays(List<String> eventDays) {
        // The caller's list is stored, not copied, so later changes to it show up on the next
        // refreshView.
        this.eventDays = eventDays;
        calendarAdapter.setDateList(eventDays);
    }

    public interface OnCalendarClickListener {
        public void onCalendarClick(int position, DateBean dateBean);
    }
}
