/*
 * Shows a password dialog with one EditText, four dot images counting the typed characters, and an
 * error line. After every edit, getEditString shows one dot per character. Once four or more
 * characters are typed, it compares the text with the password stored under "parent_pwd_set" in
 * SpUtil, which falls back to a built-in default. A match dismisses the dialog and opens
 * ParentSetActivity, or LoginActivity when no account is logged in. A mismatch shows the error
 * line. The views are inflated only by the Context constructor, so setTitle, setMessage and
 * setSingleSelection depend on it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.ParentSetActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.model.repository.Account;

public class ParentPwdDlg extends Dialog {

    /**
     * Kept for inflating the layout, reading string resources and starting activities.
     */
    private Context context;
    private TextView dialog_title_tv, dialog_error_tv;
    private ImageView mImg1,mImg2,mImg3,mImg4;
    private EditText mEdt1;


    public ParentPwdDlg(Context context) {
        // Uses the comm_load_dialog style for this dialog.
        super(context, R.style.comm_load_dialog);
        this.context = context;
        initDialog();
    }

    public ParentPwdDlg(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ParentPwdDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog() {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.alert_parent_pwd_layout, null);
        dialog_title_tv = (TextView) contentView.findViewById(R.id.dialog_title_tv);
        dialog_error_tv = (TextView) contentView.findViewById(R.id.dialog_error_tv);
        // The error line starts hidden until a wrong password has been typed.
        setSingleSelection(false);


        mEdt1 = (EditText) contentView.findViewById(R.id.pwd_et1);
        // afterTextChanged sees the whole text after each edit, pasted text included, so the dots
        // and the check always match the current contents.
        mEdt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getEditString();
            }
        });
        mImg1 = (ImageView) contentView.findViewById(R.id.pwd_img1);
        mImg2 = (ImageView) contentView.findViewById(R.id.pwd_img2);
        mImg3 = (ImageView) contentView.findViewById(R.id.pwd_img3);
        mImg4 = (ImageView) contentView.findViewById(R.id.pwd_img4);

        setContentView(contentView);
        // Back or an outside touch can close the dialog without a password.
        setCancelable(true);
    }

    //获取输入密码框的字符串
    private void getEditString(){
        String str = mEdt1.getText().toString();
        // Empty text goes to the else branch, which hides every dot and the error line.
        if (str != null && str.length() > 0) {
            // Read on every change, so a password saved elsewhere applies from the next keystroke.
            String pwd = SpUtil.readString("parent_pwd_set", "8888");
            int len = str.length();
            // Lengths one to three show that many dots, hide the error and return before
            // comparing. For example, typing 1, 2, 3 shows one, two, then three dots, and the
            // fourth key shows all four and compares. Longer text keeps the dots as they are and
            // is still compared.
            switch (len){
                case 0:
                    mImg1.setVisibility(View.GONE);
                    mImg2.setVisibility(View.GONE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                    setSingleSelection(false);
                    return;
                case 1:
                    mImg1.setVisibility(View.VISIBLE);
                    mImg2.setVisibility(View.GONE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                    setSingleSelection(false);
                    return;
                case 2:
                    mImg1.setVisibility(View.VISIBLE);
                    mImg2.setVisibility(View.VISIBLE);
                    mImg3.setVisibility(View.GONE);
                    mImg4.setVisibility(View.GONE);
                    setSingleSelection(false);
                    return;
                case 3:
                    mImg1.setVisibility(View.VISIBLE);
                    mImg2.setVisibility(View.VISIBLE);
                    mImg3.setVisibility(View.VISIBLE);
                    mImg4.setVisibility(View.GONE);
                    setSingleSelection(false);
                    return;
                case 4:
                    mImg1.setVisibility(View.VISIBLE);
                    mImg2.setVisibility(View.VISIBLE);
                    mImg3.setVisibility(View.VISIBLE);
                    mImg4.setVisibility(View.VISIBLE);
                    break;
            }
            // The typed text must equal the stored string exactly, length included.
            if(str.equals(pwd)) {
                setSingleSelection(false);
                dismiss();
                // Clearing the text runs getEditString again through the watcher, and its empty
                // branch hides every dot, so the dialog is blank if shown again.
                mEdt1.setText("");
                // Starts only after dismiss, so the new screen opens with the dialog already gone.
                startActivity(ParentSetActivity.class);
            }else {
                // A wrong entry keeps its text and shows the error; deleting one character brings
                // the length below four and hides the error again.
                setSingleSelection(true);
            }
        } else {
            setSingleSelection(false);
            mImg1.setVisibility(View.GONE);
            mImg2.setVisibility(View.GONE);
            mImg3.setVisibility(View.GONE);
            mImg4.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title falls back to the default title string resource.
     */
    public void setTitle(String title) {
        if (title != null && title.length() > 0) {
            dialog_title_tv.setText(title);
        } else {
            dialog_title_tv.setText(context.getResources().getString(R.string.parent_pwd_dlg_title_text));
        }
    }

    /**
     * A null or empty message leaves the current error text unchanged.
     */
    public void setMessage(String message) {
        if (message != null && message.length() > 0) {
            dialog_error_tv.setText(message);
        }
    }

    public void showOnWind() {
        // The window is set to the toast type before show(), so it is displayed as that window
        // type rather than as a plain activity dialog.
        // Apps targeting Android 8 or newer may not add toast windows; there the dialog shows as
        // an ordinary one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        show();
    }

    /**
     * 显示或隐藏错误提示
     * @param selection
     */
    public void setSingleSelection(boolean selection) {
        // Every branch of getEditString except a wrong entry of four or more characters passes
        // false.
        if (selection) {
            dialog_error_tv.setVisibility(View.VISIBLE);
        } else {
            dialog_error_tv.setVisibility(View.GONE);
        }
    }

    //跳转Activity
    private void startActivity(Class target) {
        // Without a logged-in account the user is sent to LoginActivity instead of the requested
        // screen.
        if (Account.isLogin()) {
            context.startActivity(new Intent(context, target));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
