/*
 * Wraps a BaseDialog around the step-name layout so a caller can prefill and read the typed step
 * name and hook up the cancel and confirm buttons. The constructor inflates the layout, looks up
 * its views and builds a dialog that outside touches don't close. show, the setters and dismiss
 * then all act on that one dialog.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base.BaseDialog;

public class DanceDialog {

    private EditText etStepName;
    private TextView tvStepCancel;
    private TextView tvStepConfirm;

    private BaseDialog dialog;


    public DanceDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_step_name, null);
        // Views are looked up before the dialog is built, so setStepName and getStepName work even
        // before show.
        initView(view);
        dialog = new BaseDialog.Builder(context)
                .setContentView(view)
                .setCanceledOrTouchOutside(false)
                .create();

    }

    private void initView(View view) {
        etStepName = view.findViewById(R.id.etStepName);
        tvStepCancel = view.findViewById(R.id.tvStepCancel);
        tvStepConfirm = view.findViewById(R.id.tvStepConfirm);

    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Once the field is cleared, show and the listener setters can no longer be used on
            // this instance, while a second dismiss does nothing.
            dialog = null;
        }
    }


    public void setStepName(String stepName) {
        etStepName.setText(stepName);
    }

    public String getStepName() {
        return etStepName.getText().toString();
    }

    /**
     * 设置取消
     *
     * @param listener
     */
    public void setCancelListener(DialogInterface.OnClickListener listener) {
        // The listener is bound by view id through the dialog, not through the tvStepCancel field.
        dialog.setOnClickListener(R.id.tvStepCancel, listener);
    }

    /**
     * 设置确定
     *
     * @param listener
     */
    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        dialog.setOnClickListener(R.id.tvStepConfirm, listener);
    }
}
