/*
 * Serves as the parent-control menu, opening app management, time management, a study report,
 * parent settings or remote control. buttonClick chooses the target by view id and routes most
 * launches through startActivity, which sends logged-out users to the login screen. Parent
 * settings are gated by a stored switch: unless it is 1, a password dialog is shown instead. The
 * dialog is created once, reused on later taps, and dismissed in onDestroy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement.AppManageActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.ParentPwdDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentMangerActivity extends AppCompatActivity {

    private static final String TAG = "AppManageActivity";

    /**
     * Created lazily on the first parent-settings tap and kept so that later taps show the same
     * dialog.
     */
    private ParentPwdDlg parentPwdDlg;

    ImmersionTopView top_view;//顶部UI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_app_manage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_application_management_setting));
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

        // Dismissing here keeps the dialog from outliving the activity's window.
        DialogUtils.dismiss(parentPwdDlg);
        parentPwdDlg = null;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void buttonClick(View view) {

        switch (view.getId()) {

            case R.id.app_manger:
                startActivity(AppManageActivity.class);
                break;

            case R.id.time_manger:
                startActivity(AppActivity.class);
                break;

            case R.id.study_report_rl:
                startActivity(StudyResportActivity.class);
                break;

            case R.id.parent_set_rl:
                // A missing entry reads as 0, so the password dialog is shown until the switch is
                // saved as 1; any value other than 1 behaves the same way.
                int parent_set_pwd_switch = SpUtil.readInt("parent_set_pwd_switch", 0);
                if (parent_set_pwd_switch == 1) {
                    startActivity(ParentSetActivity.class);
                    break;
                } else {
                    // Showing the dialog does not check login; only the value-1 path goes through
                    // the login check in startActivity.
                    if (parentPwdDlg == null) {
                        parentPwdDlg = new ParentPwdDlg(this);
                    }
                    DialogUtils.show(parentPwdDlg);
                    break;
                }

            case R.id.remote_control_rl:
                startActivity(ParentRemoteControlActivity.class);
                break;
        }
    }


    private void startActivity(Class activitys) {
        if (Account.isLogin()) {
            Intent mIntent = new Intent(ParentMangerActivity.this, activitys);
            startActivity(mIntent);
        } else {
            startActivity(new Intent(ParentMangerActivity.this, LoginActivity.class));
        }
    }

}
