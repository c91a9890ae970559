/*
 * Shows a bottom popup holding a DoubleTimeLooper, dims the host activity while it is open, and
 * passes the confirmed start and end times to the subclass through getStartAndEndTime. The window
 * that is actually shown is a new inner PopupWindow built on each showPopupWindow call, and this
 * class's dismiss override closes that inner window. The constructor's context is cast to
 * Activity, so it must be an Activity.
 */
package com.prirara.publiclib.pub_customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.loopview.DoubleTimeLooper;

public abstract class TimerPicker extends PopupWindow {

    private PopupWindow popupWindow;
    private Context mContext = null;
    private View view;

    public TimerPicker(View view, Context context) {
        mContext = context;
        this.view = view;
    }

    /**
     * 展示视图
     */
    public void showPopupWindow() {
        View popupView = View.inflate(mContext, R.layout.camera_timer_pick_view, null);

        //还需要设置一下输入模式
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DoubleTimeLooper doubleTimePicker = (DoubleTimeLooper) popupView.findViewById(R.id.doubleTimeLopper);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.public_back_view));
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        //添加弹出，弹入的动画
        popupWindow.setAnimationStyle(R.style.view_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, however it was dismissed.
                backgroundAlpha((Activity) mContext, 1);
            }
        });

        // Dims the activity window to 80% while the popup is shown.
        backgroundAlpha((Activity) mContext, 0.8f);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        doubleTimePicker.setOnTimeSelectListener(new DoubleTimeLooper.OnTimeSelectListener() {
            @Override
            public void onConfirmClick(String startTime, String endTime) {
                // The subclass receives the times before the popup closes.
                getStartAndEndTime(startTime, endTime);
                popupWindow.dismiss();
            }

            @Override
            public void onCancel() {
                popupWindow.dismiss();
            }
        });

        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Focus and outside-touch are set after the popup is shown, so update() is needed to apply
        // them to the visible window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND is added on every call and never cleared here; the alpha value alone
        // sets how dim the window looks.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Null until showPopupWindow has run at least once.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 确认选择后回调开始和结束时间
     */
    protected abstract void getStartAndEndTime(String startTime, String endTime);


}
