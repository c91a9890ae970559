/*
 * Wraps a CalenderLooperView in a dialog with confirm and cancel buttons. Cancel just dismisses;
 * confirm hands the wheel's current date string and this dialog to the registered listener, and
 * leaves dismissal to that listener.
 */
package com.prirara.publiclib.pub_customview.loopview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.TimeUtils;

import java.text.ParseException;

public class CalenderDialog extends Dialog {
    private Button mBtnConfirm;
    private CalenderLooperView mCLV;
    private OnClickListener mOnClickListener;

    public CalenderDialog(Context context) {
        super(context, R.style.comm_load_dialog);
        init();
    }

    public CalenderDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CalenderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }


    private void init() {
        // The layout is set in the constructor so the views exist and initCalender can be called
        // before show().
        setContentView(R.layout.dialog_calender);
        mCLV = findViewById(R.id.clv);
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
                if (mOnClickListener != null) {
                    // getTime yields year-month-day, for example 2024-02-09; with no listener set,
                    // the button does nothing.
                    mOnClickListener.confirm(CalenderDialog.this, mCLV.getTime());
                }
            }
        });
    }


    public interface OnClickListener {
        void confirm(Dialog dialog, String time);
    }

    /**
     * Parses timeStr with patternStr into epoch milliseconds; a parse failure propagates as
     * ParseException and leaves the wheels unchanged.
     */
    public void initCalender(String patternStr, String timeStr) throws ParseException {
        initCalender(TimeUtils.convert2long(patternStr, timeStr));
    }

    public void initCalender(long timeInMillis) {
        mCLV.initCalender(timeInMillis);
    }

    public void setListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setTimeLayoutVisibility(int visOrGone) {
        mCLV.setTimeLayoutVisibility(visOrGone);
    }
}
