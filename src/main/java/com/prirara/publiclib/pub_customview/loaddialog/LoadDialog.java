/*
 * Shows a modal loading dialog with an optional message that closes itself after a timeout and
 * briefly blocks user cancellation after each show. show() queues two delayed messages on the
 * handler: one restores cancellability, and the other, if the dialog is still up, dismisses it,
 * toasts a failure text and notifies the timeout listener. The cancelAble flag is read by the
 * touch and back-key overrides, and dismiss() clears both pending messages. The static showDialog
 * and dismissDialog keep at most one shared instance alive through those helpers.
 */
package com.prirara.publiclib.pub_customview.loaddialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.CommonHandler;
import com.prirara.publiclib.pub_utils.StringUtils;

public class LoadDialog extends Dialog {

    /**
     * While false, outside touches and the back key are swallowed; show() flips it to false for a
     * while when it starts out true.
     */
    private Boolean cancelAble = true;

    private String msg = "";

    public static final int CANCELABLE_WHAT = 2;
    public static final int CANCELABLE_TIME = 6000;

    public static final int DISMISS_WHAT = 4;
    public static final int DISMISS_TIME = 8000;

    /**
     * Read only inside show(), so a new value from setAutoDismissTime takes effect from the next
     * show.
     */
    private int mDismissTime = DISMISS_TIME;
    private String mFailedMessage = "";
    private TextView tvMessage;
    private static LoadDialog mLoadDialog;

    private DialogTimeOutListener timeOutListener;

    public static void showDialog(Context context){
        // Closes a previous shared dialog first so a second call does not stack two of them on
        // screen.
        dismissDialog();
        mLoadDialog = new LoadDialog(context);
        mLoadDialog.show();
    }

    public static void dismissDialog(){
        if (mLoadDialog != null && mLoadDialog.isShowing()){
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    public void setTimeOutListener(DialogTimeOutListener timeOutListener){
        this.timeOutListener = timeOutListener;
    }

    public LoadDialog(Context context){
        super(context, R.style.comm_load_dialog);
        msg = context.getString(R.string.content_wait);
        cancelAble = true;
        init(context, null);
    }

    public LoadDialog(Context context, DialogTimeOutListener timeOutListener){
        super(context, R.style.comm_load_dialog);
        msg = context.getString(R.string.content_wait);
        cancelAble = true;
        this.timeOutListener = timeOutListener;
        init(context, msg);
    }

    public LoadDialog(Context context, Boolean cancelAble) {
        super(context, R.style.comm_load_dialog);
        msg = context.getString(R.string.content_wait);
        this.cancelAble = cancelAble;
        init(context, null);
    }

    public LoadDialog(Context context, String msg, Boolean cancelAble) {
        super(context, R.style.comm_load_dialog);
        this.msg = msg;
        this.cancelAble = cancelAble;
        init(context, null);
    }

    /**
     * A null argument falls back to the generic failure text; any other value is kept as given.
     */
    private void init(Context context, String dialog_failed_Message){
        mFailedMessage = dialog_failed_Message == null ? context.getResources().getString(R.string.handle_fail) : dialog_failed_Message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_load_dialog);
        tvMessage = findViewById(R.id.tv_loaddialog_message);
        if (StringUtils.isEmpty(msg)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(msg);
        }
    }

    public void setMessage(String message){
        // Before onCreate has run, the view does not exist yet, so an early call is dropped rather
        // than stored.
        if (tvMessage == null){
            return;
        }
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    @Override
    public void show() {
        super.show();

        // Removing first restarts the timer on a repeated show instead of queuing a second
        // timeout.
        handler.removeMessages(DISMISS_WHAT);
        handler.sendEmptyMessageDelayed(DISMISS_WHAT, mDismissTime);

        // A dialog built as non-cancelable never gets the restore message and so stays locked; a
        // cancelable one is locked for CANCELABLE_TIME, six seconds, and then unlocked.
        if (!cancelAble) {
            return;
        }
        cancelAble = false;
        handler.removeMessages(CANCELABLE_WHAT);
        handler.sendEmptyMessageDelayed(CANCELABLE_WHAT, CANCELABLE_TIME);
    }


    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
        // A still-pending restore means the lock came from show(), so the flag is put back to true
        // and the next show locks and unlocks again the same way.
        if (handler.hasMessages(CANCELABLE_WHAT)) {
            cancelAble = true;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private CommonHandler handler = new CommonHandler<LoadDialog>(this) {
        @Override
        public void handleMessage(Message msg, LoadDialog ref) {
            switch (msg.what) {
                case DISMISS_WHAT: {
                    if (ref.isShowing()) {
                        try {
                            // Calls the base Dialog.dismiss directly, skipping this class's
                            // override, so the pending cancellable-restore message stays queued
                            // and still runs.
                            LoadDialog.super.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!StringUtils.isBlank(mFailedMessage)) {
                            Toast.makeText(getContext(), mFailedMessage, Toast.LENGTH_LONG
                            ).show();
                        }
                        if (timeOutListener != null){
                            timeOutListener.timeOut(LoadDialog.this);
                        }
                    }
                    break;
                }
                case CANCELABLE_WHAT: {
                    if (!cancelAble) {
                        cancelAble = true;
                    }
                    break;
                }
            }
        }
    };

    public void setAutoDismissTime(int millTime) {
        this.mDismissTime = millTime;
    }

    public void setFailedMessage(String failedMsg){
        this.mFailedMessage = failedMsg;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cancelAble) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelAble) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
