/*
 * Pairs a TimerLooperView with a line of text showing the date and time that the current selection
 * stands for. It listens to the wheels itself, and each change rebuilds a Calendar from the
 * current moment. In delay mode the selection is added to that moment; in selected mode it
 * overwrites the time of today. The result is printed with the caller's pattern or, without one,
 * with a default pattern chosen by format. setMode and setShowFormat do not redraw the text; it
 * updates on the next wheel change or setSelected call.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.util.Calendar;

public class TitleWithTimeLooperView extends RelativeLayout implements TimerLooperView.OnSelectedChangedListener{

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final int MODE_DELAY = 0;
    public static final int MODE_SELECTED = 1;
    private static final int DEFAULT_MODE = MODE_DELAY;
    private static final String TIME_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    private TextView mTvResult;
    private TimerLooperView mTimerLooperView;
    private static final String TAG = "TitleWithTimeLooperView";
    /**
     * initCatchCalendar is refreshed to the current time on every change, and each delay is
     * measured from that instant.
     */
    private Calendar initCatchCalendar,calendar;

    public TitleWithTimeLooperView( Context context) {
        super(context);
        initView(context);
    }

    public TitleWithTimeLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleWithTimeLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(context).inflate(R.layout
                .view_title_with_time_looper, this);

        mTvResult = inflate.findViewById(R.id.tvResult);

        mTimerLooperView = inflate.findViewById(R.id.timepicker);

        mTimerLooperView.setOnSelectedChangedListener(this);
        // Field initializers have already run at this point, so the first sync below uses
        // DEFAULT_MODE and HOUR_MINUTE.
        mTimerLooperView.setSelected(0, 0);

        //手动同步
        onSelectedChange(0, 0);
    }

    @Override
    public void onSelectedChange(int first, int second) {
        // Seconds count as 0 when only two wheels are reported.
        onSelectedChange(first,second, 0);
    }

    @Override
    public void onSelectedChange(int first, int second, int third) {
        // The first call creates both calendars; later calls reuse them.
        if (calendar ==null) {
            calendar = Calendar.getInstance();
            initCatchCalendar = Calendar.getInstance();
        } else {
            initCatchCalendar.setTimeInMillis(System.currentTimeMillis());
            calendar.setTimeInMillis(initCatchCalendar.getTimeInMillis());
        }
        if ( mode == MODE_DELAY) {
            // A lenient Calendar rolls overflow upward: 23:40 plus 30 minutes lands at 00:10 on
            // the next day, which the date part of the pattern shows.
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + third);
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + second);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + first);
        } else if ( mode == MODE_SELECTED) {
            calendar.set(Calendar.SECOND, third);
            calendar.set(Calendar.MINUTE,  second);
            calendar.set(Calendar.HOUR_OF_DAY,  first);
        }
        // If format is neither constant and no custom pattern is set, the text stays unchanged.
        if ( showFormat == null) {
            if ( format == TimerLooperView.HOUR_MINUTE) {
                mTvResult.setText(TimeUtils.dateFormat(calendar.getTimeInMillis(), TIME_FORMAT));
            } else if ( format == TimerLooperView.HOUR_MINUTE_SECOND) {
                mTvResult.setText(TimeUtils.dateFormat(calendar.getTimeInMillis(), TIME_FORMAT_SECOND));
            }
        } else {
            mTvResult.setText(TimeUtils.dateFormat(calendar.getTimeInMillis(), showFormat));
        }

    }


    public void setSelected(int hour, int minute) {
        // onSelectedChange is called directly so that the text matches the new selection without
        // relying on wheel callbacks.
        mTimerLooperView.setSelected(hour, minute);
        this.onSelectedChange(hour, minute);
    }

    public void setSelected(int hour, int minute, int second) {
        mTimerLooperView.setSelected(hour, minute, second);
        this.onSelectedChange(hour, minute, second);
    }

    public void setTitleVisible(int visibility) {
        mTvResult.setVisibility(visibility);
    }
    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }

    private int         format = TimerLooperView.HOUR_MINUTE;
    private String showFormat = null;

    public int getHour() {
        return mTimerLooperView.getHHSelected();
    }

    public int getMinute() {
        return mTimerLooperView.getMMSelected();
    }

    public int getSecond() {
        return mTimerLooperView.getSecondSelected();
    }
    private int mode = DEFAULT_MODE;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * 显示时/分/秒
     */
    public void setTimeFormat(int format) {
        // Stored for choosing the default title pattern and forwarded to switch the wheel layout.
        this.format = format;

        mTimerLooperView.setTimeFormat(format);
    }

}
