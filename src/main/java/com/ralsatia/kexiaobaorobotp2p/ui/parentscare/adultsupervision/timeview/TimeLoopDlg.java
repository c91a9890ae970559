/*
 * Dialog around a TimeLooperView hour wheel. Cancel dismisses the dialog. Confirm hands the
 * wheel's current value to the registered listener but leaves the dialog open, so the listener
 * closes it through the Dialog argument. The initCalender and visibility calls pass straight to
 * the wheel, and the wheel currently ignores both.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.timeview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.text.ParseException;

/**
 * 时间转轮选择对话框
 */
public class TimeLoopDlg extends Dialog {
    private TimeLooperView mCLV;
    private Button mBtnConfirm;
    private OnClickListener mOnClickListener;

    public TimeLoopDlg(Context context) {
        // Without a theme argument, the dialog uses the comm_load_dialog style.
        super(context, R.style.comm_load_dialog);
        init();
    }

    public TimeLoopDlg(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected TimeLoopDlg(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Every constructor runs this, so the wheel and the buttons exist before any setter or
     * initCalender call reaches mCLV.
     */
    private void init() {
        setContentView(R.layout.view_time_loopview_dlg);
        mCLV = (TimeLooperView) findViewById(R.id.clv);
        mBtnConfirm = (Button) findViewById(R.id.bt_confirm);

        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays visible.
                if (mOnClickListener != null) {
                    mOnClickListener.confirm(TimeLoopDlg.this, mCLV.getTime());
                }
            }
        });
    }

    /**
     * The string is turned into a long through TimeUtils using the given format. A parse failure
     * surfaces as ParseException before the wheel is touched.
     */
    public void initCalender(String time, String timeFormat) throws ParseException {
        initCalender(TimeUtils.convert2long(time, timeFormat));
    }

    public void initCalender(long timesstampe) {
        mCLV.initCalender(timesstampe);
    }

    public void setListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setTimeLayoutVisibility(int visible) {
        mCLV.setTimeLayoutVisibility(visible);
    }

    public interface OnClickListener {
        /**
         * time is the hour text from TimeLooperView.getTime, from "1" to "24".
         */
        void confirm(Dialog dialog, String time);
    }
}
