/*
 * Lets a parent change the four-character password stored through SpUtil. buttonClick reads the
 * three fields and checks them in a fixed order. The old entry must be four characters long and
 * equal the stored password, or DEF_PWD when none is saved. The new entry must be four characters
 * long, and the confirmation must equal it. The first failed check shows its own toast and leaves
 * the stored value unchanged. Only when all checks pass is the new password written, the screen
 * closed and a success toast shown.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.ToastUtils;

public class ParentPwdUpdateActivity extends AppCompatActivity {

    /**
     * Key for the current password string. It is read as the reference for the old entry and
     * overwritten when a change succeeds.
     */
    private static final String KEY_PARENT_PWD_SET = "parent_pwd_set";
    /**
     * readString returns this when no password has been saved, so the first change must enter it
     * as the old password.
     */
    private static final String DEF_PWD = "8888";

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.old_pw_et)
    EditText old_pw;

    @BindView(R.id.password_et)
    EditText password;

    @BindView(R.id.confirm_et)
    EditText confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_pwd_update);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_set_pwd_update_text));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }


    public void buttonClick(View v) {
        switch (v.getId()) {

            case R.id.reg_btn:
                String old_pw_text = old_pw.getText().toString();
                String password_text = password.getText().toString();
                String confirm_text = confirm.getText().toString();

                if (old_pw_text != null) {
                    String old_t = SpUtil.readString(KEY_PARENT_PWD_SET, DEF_PWD);
                    // Both a three-character entry such as "888" and a four-character entry that
                    // differs from the stored one end in the same old-password error toast.
                    if (old_pw_text.length() == 4 && old_pw_text.equals(old_t)) {
                        if (password_text != null) {
                            // Only the length is tested, so any four characters the field accepts
                            // pass this check.
                            if (password_text.length() == 4) {
                                if (confirm_text != null && confirm_text.equals(password_text)) {
                                    //写入
                                    SpUtil.writeString(KEY_PARENT_PWD_SET, password_text);
                                    finish();
                                    // finish() only schedules the close, so this toast still runs
                                    // with this activity as its context.
                                    ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.parent_app_new_pwd_success_text));
                                } else {
                                    // The confirmation differs from the new password, so nothing
                                    // is written and the screen stays open.
                                    ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.reg_password_different));
                                }
                            } else {
                                ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.parent_app_new_pwd_error_text));
                            }
                        } else {
                            ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.pc_new_password));
                        }
                    } else {
                        ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.parent_app_old_pwd_error_text));
                    }
                } else {
                    ToastUtils.showToastInThread(ParentPwdUpdateActivity.this, getString(R.string.pc_old_password));
                }


                break;
            default:
                break;

        }
    }


}
