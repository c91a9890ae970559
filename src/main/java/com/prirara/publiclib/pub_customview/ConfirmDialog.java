/*
 * Builds a confirmation dialog from alert_confirm_layout with a title, a message and two text
 * buttons. Each button dismisses the dialog until a caller replaces its click listener. Because
 * the views exist once construction ends, the setters may be called before or after show or
 * showOnWind. Empty text passed to a setter leaves the current label in place, except for the
 * title, which falls back to a string resource.
 */
package com.prirara.publiclib.pub_customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirara.publiclib.R;

public class ConfirmDialog extends Dialog {
    private Context context;

    private TextView dialog_title_tv;
    private TextView dialog_content_tv;
    private TextView btn_yes;
    private TextView btn_cancle;
    private String tag;

    /**
     * Each constructor stores the context and calls initDialog. The setters below use the
     * views it creates.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.comm_load_dialog);
        this.context = context;
        initDialog();
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog();
    }

    protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initDialog();
    }

    /**
     * The layout is inflated without a parent view. setCancelable(true) lets the back key cancel
     * the dialog, in addition to the two buttons.
     */
    private void initDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.alert_confirm_layout, null);
        dialog_title_tv = (TextView) mView.findViewById(R.id.dialog_title_tv);
        dialog_content_tv = (TextView) mView.findViewById(R.id.dialog_content_tv);
        btn_cancle = (TextView) mView.findViewById(R.id.btn_cancle);
        // This is the default action, so a button closes the dialog even when no listener is
        // given.
        btn_cancle.setOnClickListener(v -> dismiss());
        btn_yes = (TextView) mView.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(v -> dismiss());
        setContentView(mView);
        setCancelable(true);
    }

    /**
     * setTitle("") shows the public_reminder string rather than clearing the title.
     */
    public void setTitle(String title) {
        if (title != null && title.length() > 0)
            dialog_title_tv.setText(title);
        else
            dialog_title_tv.setText(context.getResources().getString(R.string.public_reminder));
    }

    /**
     * Null or empty input leaves the current text untouched, so passing "" cannot blank the
     * message.
     */
    public void setMessage(String msg) {
        if (msg != null && msg.length() > 0)
            dialog_content_tv.setText(msg);
    }

    public void setCancleText(String txt) {
        if (TextUtils.isEmpty(txt)) return;
        btn_cancle.setText(txt);
    }

    public void setConfirmText(String txt) {
        if (TextUtils.isEmpty(txt)) return;
        btn_yes.setText(txt);
    }

    public void showOnWind() {
        // Apps targeting Android 8 or newer may not add toast windows; there the dialog shows as
        // an ordinary one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        show();
    }

    /**
     * With true, the cancel button is set to GONE, so it takes no space and only the confirm
     * button remains; false shows both.
     */
    public void setSingleSelection(boolean confirm) {
        if (confirm) {
            btn_cancle.setVisibility(View.GONE);
            btn_yes.setVisibility(View.VISIBLE);
        } else {
            btn_cancle.setVisibility(View.VISIBLE);
            btn_yes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener replaces the default dismiss action, so it must call dismiss itself if the
     * dialog should close. A null listener keeps the current one.
     */
    public void yesClickListener(View.OnClickListener onListener) {
        if (onListener != null) {
            btn_yes.setOnClickListener(onListener);
        }
    }

    public void cancleClickListener(View.OnClickListener onListener) {
        if (onListener != null) {
            btn_cancle.setOnClickListener(onListener);
        }
    }
}
