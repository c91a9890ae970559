package com.prirara.publiclib.pub_customview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The six weeks (Sunday first) around one month for CalendarView: the month's days, led and
 * followed by the neighbouring months' days. The selected cell and the days with events
 * ("yyyy-MM-dd" in setDateList) are marked.
 */
public class CalendarAdapter extends BaseAdapter {

    private static final int CELLS = 42;

    private final Context mContext;
    private final List<DateBean> mDates = new ArrayList<>();
    private final List<String> mEventDays = new ArrayList<>();
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private int mFirstDatePosition;
    private int mColorDataPosition;

    /** month is 1 to 12; the given day of it starts selected. */
    public CalendarAdapter(Context context, int year, int month, int day) {
        mContext = context;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        mFirstDatePosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -mFirstDatePosition);
        for (int i = 0; i < CELLS; i++) {
            int monthType = i < mFirstDatePosition ? -1 : (i < mFirstDatePosition + daysInMonth ? 0 : 1);
            mDates.add(new DateBean(calendar.getTime(), monthType));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mColorDataPosition = mFirstDatePosition + Math.max(1, Math.min(day, daysInMonth)) - 1;
    }

    @Override
    public int getCount() {
        return mDates.size();
    }

    @Override
    public Object getItem(int position) {
        return mDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The cell of the month's first day. */
    public int getFirstDatePosition() {
        return mFirstDatePosition;
    }

    /** The month's first day. */
    public DateBean getFirstDateBean() {
        return mDates.get(mFirstDatePosition);
    }

    public int getColorDataPosition() {
        return mColorDataPosition;
    }

    public void setColorDataPosition(int position) {
        mColorDataPosition = position;
        notifyDataSetChanged();
    }

    /** The days ("yyyy-MM-dd") that have events. */
    public void setDateList(List<String> eventDays) {
        mEventDays.clear();
        if (eventDays != null) mEventDays.addAll(eventDays);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        DateBean bean = mDates.get(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bean.getDate());
        cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        boolean selected = position == mColorDataPosition;
        boolean event = mEventDays.contains(mDayFormat.format(bean.getDate()));
        // Selected: white on blue; event day: orange; other months' days: grey.
        cell.setBackgroundColor(selected ? 0xFF2E7DDB : Color.TRANSPARENT);
        cell.setTextColor(selected ? Color.WHITE : event ? 0xFFFF8A1F : bean.getMonthType() == 0 ? 0xFF313131 : 0xFFB0B0B0);
        return cell;
    }
}
