/*
 * Shows a popup that hosts a TitleWithTimeLooperView and hands the chosen time back through
 * OnClickListener. The setters store mode, format, display pattern and initial time in fields, and
 * these reach the picker only when showPopupWindow runs, so setters called after showing take
 * effect on the next show. getPopupView inflates the layout and binds the buttons and the picker;
 * showPopupWindow depends on it having run first. The start button reports the raw hour, minute
 * and second, then a Calendar built from the mode. Both buttons dismiss the popup.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.popupwindow.BasePopupWindow;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.util.Calendar;

public class TimerSelectWindow extends BasePopupWindow {
    private ViewGroup popupView;
    private TitleWithTimeLooperView mDelayTimeLooperView;
    /**
     * Set directly or replaced by showPopupWindow(TextView); while it is null, start only
     * dismisses the popup.
     */
    private OnClickListener mOnClickListener;
    private int initHour   = 0;
    private int initMinute = 0;
    private int initSecond = 0;
    /**
     * Passed to the picker's title on every show; nothing here changes it.
     */
    private int mTitleVisible = View.VISIBLE;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    private int mode = TitleWithTimeLooperView.MODE_SELECTED;
    private       int    format = TimerLooperView.HOUR_MINUTE;

    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }

    private       String showFormat;

    public TimerSelectWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView;
    }

    @Override
    public View getPopupView() {
        popupView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.window_timer_select, null);
        View cancel = popupView.findViewById(R.id.cancel);
        View start = popupView.findViewById(R.id.start);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mOnClickListener != null) {
                    // The raw-value callback always comes first, before the Calendar callback for
                    // a recognised mode.
                    mOnClickListener.onStart(mDelayTimeLooperView.getHour(), mDelayTimeLooperView.getMinute(),
                                             mDelayTimeLooperView.getSecond());
                    if ( mode == TitleWithTimeLooperView.MODE_SELECTED) {
                        // Selected mode keeps today's date and overwrites hour, minute and second;
                        // milliseconds stay from the current instant.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, mDelayTimeLooperView.getHour());
                        cal.set(Calendar.MINUTE, mDelayTimeLooperView.getMinute());
                        cal.set(Calendar.SECOND, mDelayTimeLooperView.getSecond());
                        mOnClickListener.onStart(cal);
                    } else if ( mode == TitleWithTimeLooperView.MODE_DELAY) {
                        Calendar cal = Calendar.getInstance();
                        // Delay mode adds the offset to the current time. Calendar is lenient by
                        // default, so overflowing fields roll over: at 10:50, adding 20 minutes
                        // sets MINUTE to 70, which resolves to 11:10.
                        cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + mDelayTimeLooperView.getSecond());
                        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + mDelayTimeLooperView.getMinute());
                        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + mDelayTimeLooperView.getHour());
                        mOnClickListener.onStart(cal);
                    }
                }

                dismiss();
            }
        });

        mDelayTimeLooperView = popupView.findViewById(R.id.delayTimeLooperView);
        return popupView;
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setInitHour(int hour) {
        this.initHour = hour;
    }

    public void setInitSecond(int second) {
        this.initSecond = second;
    }

    public void setInitMinute(int minute) {
        this.initMinute = minute;
    }

    /**
     * Stores the initial time, then shows the popup with the current mode and format.
     */
    public void showPopupWindow(int hour, int minute, int second) {
        initHour = hour;
        initMinute = minute;
        initSecond = second;
        this.showPopupWindow();
    }
    public void setTimeTextView(TextView textView) {
        int hour;
        int minute;
        int second;

        // The text is parsed three times by TimeUtils.stringToHour, taking elements 0, 1 and 2 as
        // hour, minute and second; without a TextView the current clock time is used.
        if ( textView != null) {
            hour = TimeUtils.stringToHour(textView.getText().toString())[0];
            minute = TimeUtils.stringToHour(textView.getText().toString())[1];
            second = TimeUtils.stringToHour(textView.getText().toString())[2];
        } else {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        }
        setInitHour(hour);
        setInitMinute(minute);
        setInitSecond(second);
    }
    public void showPopupWindow( final TextView textView) {
        // Replaces any listener set earlier; the Calendar callback is ignored here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onStart(int hour, int minute, int second) {
                // Only hours and minutes are written back, as a total minute count: 1 hour 30
                // minutes gives 90 before formatting, and the seconds are dropped.
                String date = TimeUtils.minuteFormat(hour * 60 + minute);
                if ( textView != null) {
                    textView.setText(date);
                }
            }

            @Override
            public void onStart(Calendar calendar) {

            }
        });

        setTimeTextView(textView);
        this.showPopupWindow();
    }

    @Override
    public void showPopupWindow() {
        mDelayTimeLooperView.setMode(mode);
        mDelayTimeLooperView.setTimeFormat(format);
        mDelayTimeLooperView.setTitleVisible(mTitleVisible);
        mDelayTimeLooperView.setShowFormat(showFormat);
        // The selection is set last so that the title is recomputed with the mode, format and
        // pattern applied just above.
        mDelayTimeLooperView.setSelected(initHour, initMinute, initSecond);


        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored at the top of the activity's content view with no offset.
        mPopupWindow.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.TOP, 0, 0);
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    public static interface OnClickListener {

        void onStart( int hour,  int minute,  int second);

        void onStart( Calendar calendar);
    }
}
