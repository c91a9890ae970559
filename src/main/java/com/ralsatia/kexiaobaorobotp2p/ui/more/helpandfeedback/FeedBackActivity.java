package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;

/**
 * Feedback: the user writes what to report and a phone number to be reached at; FeedPresener
 * checks both and sends them with the app's version.
 */
public class FeedBackActivity extends MvpAppCompatActivity implements FeedBackView {

    @InjectPresenter
    public FeedPresener feedPresener;

    private EditText mContentEt;
    private EditText mPhoneEt;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ImmersionTopView topView = findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.feedback_title));
        mContentEt = findViewById(R.id.feedback_content_et);
        mPhoneEt = findViewById(R.id.feedback_phone_et);
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v ->
                feedPresener.sendContent(this, mContentEt.getText().toString(), mPhoneEt.getText().toString(), getVersionCode()));
    }

    private String getVersionCode() {
        try {
            return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    @Override
    public void navigateToHome() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showMsg(int msg) {
        showMsg(getString(msg));
    }
}
