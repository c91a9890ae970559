/*
 * Shows a dialog with a title, one editable text field, and confirm and cancel buttons, built from
 * alert_confirm_edit_layout. The single-argument constructor inflates the views through
 * initEditDialog. setContent fills the field and focuses it, and setEditLimitLen caps its length.
 * getEditContent reads the typed text back, and a listener passed to yesClickListener can call it
 * before dismissing. Both buttons dismiss by default until a listener replaces that action.
 */
package com.prirara.publiclib.pub_customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirara.publiclib.R;

public class ConfirmEditDialog extends Dialog {
    private Context context;
    private TextView dialog_title_tv;
    private ClearEditText editText;
    private TextView btn_yes;
    private TextView btn_cancle;

    public ConfirmEditDialog(Context context) {
        super(context, R.style.comm_load_dialog);
        this.context = context;
        initEditDialog();
    }

    public ConfirmEditDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ConfirmEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This method is public, so calling it again inflates a fresh layout and replaces the content
     * view and every view field.
     */
    public void initEditDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.alert_confirm_edit_layout, null);
        dialog_title_tv = (TextView) mView.findViewById(R.id.dialog_edit_title_tv);
        editText = (ClearEditText) mView.findViewById(R.id.dialog_edit_content_tv);
        btn_cancle = (TextView) mView.findViewById(R.id.btn_edit_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View cancleView) {
                dismiss();
            }
        });
        btn_yes = (TextView) mView.findViewById(R.id.btn_edit_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View yesView) {
                dismiss();
            }
        });
        setContentView(mView);
        // The back key does not cancel this dialog; it closes only through a button action or an
        // explicit dismiss.
        setCancelable(false);
    }

    /**
     * Null or empty content puts the device_name string into the field instead. In both branches
     * focus moves to the field.
     */
    public void setContent(String content){
        if(content != null && content.length() > 0){
            editText.setText(content);
            editText.requestFocus();
            editText.setSelection(content.length()); //将光标移至文字末尾
        }else{
            editText.setText(getContext().getResources().getString(R.string.device_name));
            editText.requestFocus();
            editText.setSelection(editText.getText().length()); //将光标移至文字末尾
        }
    }

    /**
     * 设置输入框字数限制
     * @param limit
     */
    public void setEditLimitLen(int limit){
        // Replaces the field's whole filter array with this one length filter. With a limit of 10,
        // typing an eleventh character is rejected.
        InputFilter[] filters = { new InputFilter.LengthFilter(limit) };
        editText.setFilters(filters);
    }

    public void setTitle(String title){
        if(title != null && title.length() > 0){
            dialog_title_tv.setText(title);
        }else{
            dialog_title_tv.setText(getContext().getResources().getString(R.string.public_reminder));
        }
    }

    /**
     * With true, only the confirm button stays and cancel becomes GONE.
     */
    public void setSingleSelection(boolean confirm) {
        if(confirm){
            btn_cancle.setVisibility(View.GONE);
            btn_yes.setVisibility(View.VISIBLE);
        }else{
            btn_cancle.setVisibility(View.VISIBLE);
            btn_yes.setVisibility(View.VISIBLE);
        }
    }

    public void yesClickListener(View.OnClickListener onListener){
        if(onListener != null){
            btn_yes.setOnClickListener(onListener);
        }
    }

    public void cancleClickListener(View.OnClickListener onListener){
        if(onListener != null){
            btn_cancle.setOnClickListener(onListener);
        }
    }

    /**
     * Returns the field's current text as it stands, untrimmed.
     */
    public String getEditContent(){
        return editText.getText().toString();
    }
}
