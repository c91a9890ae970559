/*
 * Single scrolling wheel that offers hours 1 to 24 and reports the chosen one as text. Wheel index
 * i holds hour i + 1, and getTime depends on that offset. initCalender ignores its timestamp and
 * moves the wheel to a fixed item.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.loopview.code.LoopView;
import com.prirara.publiclib.pub_customview.loopview.code.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间转轮
 */
public class TimeLooperView extends RelativeLayout {

    private LoopView mHHPickView;
    private View mRootView;

    public TimeLooperView(Context context) {
        super(context);
        init();
    }

    public TimeLooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_time_loopview_layout, this);
        mHHPickView = (LoopView) mRootView.findViewById(R.id.hourPickView);

        //初始化时时转轮，选项为 1 到 24
        List<String> list = new ArrayList<>();
        // Runs 24 times, so index 0 holds "1" and index 23 holds "24".
        for (int i = 1; i < 25; i++) {
            list.add(String.valueOf(i));
        }
        mHHPickView.setItems(list);
        mHHPickView.setTextSize(14);
        mHHPickView.lineOffset = -2;
        mHHPickView.showLine = false;
        mHHPickView.setScaleX(1.0f);
        // 设置滚轮左右padding
        mHHPickView.setViewPadding(20, 10, 20, 10);
        // 设置初始位置
        mHHPickView.setInitPosition(0);
        // Selection changes are not tracked; getTime reads the wheel on demand.
        mHHPickView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }


    public String getTime() {
        // Turns the zero-based index back into an hour: index 0 gives "1" and index 23 gives "24".
        int hour = mHHPickView.getSelectedItem() + 1;
        String time = String.valueOf(hour);
        return time;
    }

    // 时间戳不使用，初始位置固定为 2
    public void initCalender(long timesstampe) {
        // Index 2 shows the hour "3".
        mHHPickView.setInitPosition(2);
    }

    // VISIBLE:0;INVISIBLE:4;GONE:8，当前不做处理
    public void setTimeLayoutVisibility(int visible) {
    }
}
