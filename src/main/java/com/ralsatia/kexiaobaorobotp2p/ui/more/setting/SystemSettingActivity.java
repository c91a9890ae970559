package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.aboutus.AboutUsActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update.APPUpdateActivity;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.ToastUtils;

/**
 * Settings screen that links to the about, update and privacy pages and holds the
 * message-notification switch. The MVP library injects sSettingPresenter. onCreate binds the views
 * with ButterKnife, and then initView sets the title and loads the switch state from Account. A
 * tap on the switch flips its selected state and passes the new value to the presenter, which
 * stores it. onResume shows the red dot whenever MainApplication reports an update, so the dot is
 * refreshed each time the screen comes back.
 */
public class SystemSettingActivity extends MvpAppCompatActivity implements SSettingView {

    @InjectPresenter
    public SSettingPresenter sSettingPresenter;

    @BindView(R.id.top_view)
    ImmersionTopView topView;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.privacy_policy_tv)
    TextView privacyPolicyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();


    }

    /**
     * Each case opens a separate screen, except the message switch, which flips and stores the
     * notification setting; ids without a case are ignored.
     */
    @OnClick({R.id.about_rl, R.id.msg_switch_iv, R.id.rl_updata,R.id.privacy_policy_tv})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.about_rl:
                Intent intent = new Intent(SystemSettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            // The page is opened without a "type" extra, so PrivacyPolicyActivity falls back to 2
            // and shows the privacy policy rather than the user agreement.
            case R.id.privacy_policy_tv:
                Intent intent1 = new Intent(SystemSettingActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_updata:
                Intent intent2 = new Intent(SystemSettingActivity.this, APPUpdateActivity.class);
                startActivity(intent2);
                break;
            case R.id.msg_switch_iv:
                // The view's selected state is the switch value. It is flipped first, and the
                // presenter then receives the new value; for example, an unselected switch becomes
                // selected and stores true.
                v.setSelected(!v.isSelected());
                sSettingPresenter.msgBtnClick(v.isSelected());
                break;
        }
    }

    public void initView() {
        topView.setBackIconEnable(this);
        topView.setTitle(getResources().getString(R.string.system_setting));
        // findViewById is used because the switch has no bound field, and it works only because
        // setContentView has already run in onCreate.
        findViewById(R.id.msg_switch_iv).setSelected(Account.isMessage());

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showMsg(int msg) {
        // The resource id is turned into text and then shown through the String overload.
        showMsg(getResources().getString(msg));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainApplication.getInstance().isUpdate()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
