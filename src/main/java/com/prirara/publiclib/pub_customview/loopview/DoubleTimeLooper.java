/*
 * Picks a time range with four scroll wheels (start hour and minute, end hour and minute) plus
 * cancel and confirm buttons handled by this view. Hour lists hold 0 to 23 and minute lists hold 0
 * to 59, both starting at zero, so each wheel position equals its numeric value and the position
 * setters and getters work in those values directly. On confirm, each pair becomes minutes since
 * midnight and is passed through TimeUtils.minuteFormat to the registered listener; with no
 * listener, both buttons do nothing.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.loopview.code.LoopView;
import com.prirara.publiclib.pub_customview.loopview.code.OnItemSelectedListener;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleTimeLooper extends RelativeLayout implements View.OnClickListener {
    private LoopView startHHPickView;
    private LoopView startMMPickView;
    private LoopView endHHPickView;
    private LoopView endMMPickView;
    private View mRootView;
    private OnTimeSelectListener mOnClickListener;

    public DoubleTimeLooper(Context context) {
        super(context);
        init();

    }


    public DoubleTimeLooper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DoubleTimeLooper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating with this as the parent attaches the layout to this view, so every wheel and
        // button is found inside it.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_double_timer_looper, this);
        startHHPickView = mRootView.findViewById(R.id.strathhPickView);
        startMMPickView = mRootView.findViewById(R.id.stratmmPickView);
        endMMPickView = mRootView.findViewById(R.id.endmmPickView);
        endHHPickView = mRootView.findViewById(R.id.endhhPickView);
        Button bCancel = (Button) mRootView.findViewById(R.id.cancel);
        Button bConfirm = (Button) mRootView.findViewById(R.id.confirm);
        // Both buttons share this view's onClick, which tells them apart by id.
        bCancel.setOnClickListener(this);
        bConfirm.setOnClickListener(this);

        startHHPickView.setTextSize(23);
        startHHPickView.lineOffset = -2;
        startHHPickView.showLine = false;
        startHHPickView.setScaleX(1f);
        startHHPickView.setViewPadding(100, 0, 30, 0);
        startHHPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        startMMPickView.setTextSize(23);
        startMMPickView.lineOffset = -2;
        startMMPickView.showLine = false;
        startMMPickView.setScaleX(1f);
        startMMPickView.setViewPadding(30, 0, 120, 0);

        List<String> hourItems = new ArrayList<>();
        // Labels are unpadded, so position 9 shows 9 and means hour 9.
        for (int i = 0; i < 24; i++) {
            String sb = String.valueOf(i);
            hourItems.add(sb);

        }
        startHHPickView.setItems(hourItems);
        startHHPickView.setInitPosition(0);

        List<String> minuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Single-digit minutes get the pickview_zreo resource string in front for display
            // only; the selected position still counts as the plain minute, so position 5 means
            // minute 5.
            if (i < 10) {
                minuteItems.add(getResources().getString(R.string.pickview_zreo) + String.valueOf(i));
            } else {
                minuteItems.add(String.valueOf(i));
            }
        }


        startMMPickView.setItems(minuteItems);
        startMMPickView.setInitPosition(0);
        startMMPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        endHHPickView.setTextSize(23);
        endHHPickView.lineOffset = -2;
        endHHPickView.showLine = false;
        endHHPickView.setScaleX(1f);
        endHHPickView.setViewPadding(100, 0, 30, 0);
        endHHPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        endMMPickView.setTextSize(23);
        endMMPickView.lineOffset = -2;
        endMMPickView.showLine = false;
        endMMPickView.setScaleX(1f);
        endMMPickView.setViewPadding(30, 0, 120, 0);

        // The end wheels are filled with their own lists built the same way, so the start and end
        // wheels do not share list objects.
        List<String> hourItems1 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String sb = String.valueOf(i);
            hourItems1.add(sb);

        }
        endHHPickView.setItems(hourItems1);
        endHHPickView.setInitPosition(0);

        List<String> minuteItems2 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteItems2.add(getResources().getString(R.string.pickview_zreo) + String.valueOf(i));
            } else {
                minuteItems2.add(String.valueOf(i));
            }
        }


        endMMPickView.setItems(minuteItems2);
        endMMPickView.setInitPosition(0);
        endMMPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

    }

    /**
     * Positions equal values, so setStartSelected(9, 30) selects 9:30; valid positions are 0 to 23
     * for hours and 0 to 59 for minutes.
     */
    public void setStartSelected(int hhPosition, int mmPosition){
        startHHPickView.setInitPosition(hhPosition);
        startMMPickView.setInitPosition(mmPosition);
    }

    /**
     * Uses the same mapping as the start pair, applied to the end wheels.
     */
    public void setEndSelected(int hhPosition, int mmPosition){
        endHHPickView.setInitPosition(hhPosition);
        endMMPickView.setInitPosition(mmPosition);
    }

    /**
     * Returns the wheel position, which is the hour itself; the minute getters likewise return the
     * minute.
     */
    public int getStartHHSelected(){
        return startHHPickView.getSelectedItem();
    }

    public int getStartMMSelected(){
        return startMMPickView.getSelectedItem();
    }

    public int getEndHHSelected(){
        return endHHPickView.getSelectedItem();
    }

    public int getEndMMSelected(){
        return endMMPickView.getSelectedItem();
    }

    /**
     * Implemented by the caller to receive the formatted start and end times on confirm, or a
     * plain notification on cancel; the view does not hide or remove itself in either case.
     */
    public interface OnTimeSelectListener {
        void onConfirmClick(String startTime, String endTime);

        void onCancel();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.mOnClickListener = onTimeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            mOnClickListener.onCancel();
        } else if (id == R.id.confirm) {

                // Each pair becomes minutes since midnight before formatting: hour 9 and minute 30
                // give 9 × 60 + 30 = 570, and 23:59 gives the largest value, 1439.
                String startTime = TimeUtils.minuteFormat(startHHPickView.getSelectedItem() * 60 + startMMPickView.getSelectedItem());
                String endTime = TimeUtils.minuteFormat(endHHPickView.getSelectedItem() * 60 + endMMPickView.getSelectedItem());
                mOnClickListener.onConfirmClick(startTime, endTime);
        }
    }
}
