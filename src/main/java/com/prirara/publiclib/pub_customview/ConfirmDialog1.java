/*
 * Works like ConfirmDialog but inflates alert_confirm_layout1: a title, a message and two text
 * buttons that dismiss by default. The single-argument constructor applies the comm_load_dialog
 * style and builds the views through initDialog. The setters then write into those views, and the
 * listener methods can replace each button's dismiss action.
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

public class ConfirmDialog1 extends Dialog {
    private Context context;

    private TextView dialog_title_tv;
    private TextView dialog_content_tv;
    private TextView btn_yes;
    private TextView btn_cancle;
    private String tag;

    public ConfirmDialog1(Context context) {
        super(context, R.style.comm_load_dialog);
        this.context = context;
        initDialog();
    }

    public ConfirmDialog1(Context context, int theme) {
        super(context, theme);
    }

    protected ConfirmDialog1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * findViewById is generic here, so no casts are needed. The four ids must exist in
     * alert_confirm_layout1, or the setOnClickListener calls below get null and throw.
     */
    private void initDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.alert_confirm_layout1, null);
        dialog_title_tv = mView.findViewById(R.id.dialog_title_tv);
        dialog_content_tv = mView.findViewById(R.id.dialog_content_tv);
        btn_cancle = mView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(v -> dismiss());
        btn_yes = mView.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(v -> dismiss());
        setContentView(mView);
        // Lets the back key cancel the dialog.
        setCancelable(true);
    }

    /**
     * A null or empty title falls back to the public_reminder string.
     */
    public void setTitle(String title) {
        if (title != null && title.length() > 0)
            dialog_title_tv.setText(title);
        else
            dialog_title_tv.setText(context.getResources().getString(R.string.public_reminder));
    }

    public void setMessage(String msg) {
        if (msg != null && msg.length() > 0)
            dialog_content_tv.setText(msg);
    }

    /**
     * Null or empty input is ignored and the current label stays; setConfirmText below follows the
     * same rule.
     */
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
     * With true, cancel becomes GONE and only confirm is shown; false makes both visible again.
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

    public void yesClickListener(View.OnClickListener onListener) {
        if (onListener != null) {
            btn_yes.setOnClickListener(onListener);
        }
    }

    /**
     * This replaces the default dismiss, so a non-null listener that does not call dismiss leaves
     * the dialog open after the tap.
     */
    public void cancleClickListener(View.OnClickListener onListener) {
        if (onListener != null) {
            btn_cancle.setOnClickListener(onListener);
        }
    }
}
