/*
 * Shows a menu screen with the logged-in user's greeting, avatar and an update marker, and opens
 * feature screens on tap. ButterKnife.bind fills the view fields before initView sets up the top
 * bar. onResume refreshes the user section each time the screen becomes visible, so a change made
 * elsewhere, such as logging in, appears on return. buttonClick maps a clicked view's id to a
 * target screen and hands it to the private startActivity(Class), which sends the user to
 * LoginActivity while no one is logged in.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement.AppManageActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.devicecode.InvitFamilyActivit;
import com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback.FAQActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback.FeedBackActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter.PersonalCenterActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo.RobotInfoActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.SystemSettingActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.wifi.DeviceWifiActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.ParentMangerActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol.SportControlActivity;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.User;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.TimeUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

public class SettingsActivity extends AppCompatActivity {
    private static final String TAG = "SettingsActivity";
    CircleImageView meHeadImg;
    ImageView redPoint;
    ImmersionTopView aboutMeTop;
    TextView name_tv;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more_layout);
        // Must come before initView and onResume, since both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        aboutMeTop.setTitle(getResources().getString(R.string.tab_more_text));
        aboutMeTop.setLeftImageVisibility(true);
        aboutMeTop.setLeftBackground(getResources().getDrawable(R.drawable.td_icon_back));
        aboutMeTop.setLeftOnClickListener(v->{
            finish();
        });
    }

    public void initData() {
    }

    public void initEvent() {
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The logged-out branch resets the name and avatar but leaves redPoint's visibility as it
        // was.
        if (!Account.isLogin()) {
            name_tv.setText(R.string.not_logged_in);
            meHeadImg.setImageResource(R.drawable.default_headimg);
        } else {
            User user = Account.getUser();
            // Sets userName as a side effect of the test. The greeting is the AM/PM text from
            // TimeUtils followed by the nickname, or that text alone when the nickname is null or
            // empty.
            if (!TextUtils.isEmpty(userName = user.getNickName())) {
                name_tv.setText(TimeUtils.getAM_PM(this) + userName);
            } else {
                name_tv.setText("" + TimeUtils.getAM_PM(this));
            }
            if (!TextUtils.isEmpty(user.getHeadPic())) {
                // Loads the remote avatar through ImageUtils, passing default_headimg for both of
                // its drawable arguments.
                ImageUtils.getInstance().display(meHeadImg, user.getHeadPic(), R.drawable.default_headimg, R.drawable.default_headimg);
            } else {
                meHeadImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_headimg));
            }
            // The red dot is updated only on this logged-in path, and shows only while
            // MainApplication reports an update.
            if (MainApplication.getInstance().isUpdate()) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Takes a View so it can serve as a click handler. head_rl and personal_center_rl open the
     * same screen, and ids not listed fall through and do nothing.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.head_rl:
            case R.id.personal_center_rl:
                startActivity(PersonalCenterActivity.class);
                break;
            case R.id.baby_rl:
                // The device check runs before the login check inside startActivity. With no
                // device the toast shows even when logged out; with a device but no login, the
                // user lands on LoginActivity.
                if (MainApplication.getInstance().getmDeviceBean() != null) {
                    startActivity(RobotInfoActivity.class);
                } else {
                    ToastUtils.showToast(this, "您还未添加过设备");
                }
                break;
            case R.id.device_wifi_connect_rl:
                startActivity(DeviceWifiActivity.class);
                break;
            case R.id.device_application_management_rl:
                startActivity(AppManageActivity.class);
                break;
            case R.id.help_rl:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.setting_rl:
                startActivity(SystemSettingActivity.class);
                break;
            case R.id.invit_rl:
                startActivity(InvitFamilyActivit.class);
                break;

            case R.id.home_faq_tv:
                startActivity(FAQActivity.class);
                break;
            case R.id.sport_control_tv:
                startActivity(SportControlActivity.class);
                break;
            case R.id.control_rl:
                startActivity(ParentMangerActivity.class);
                break;
        }
    }

    // Opens the given screen, or the login screen when no user is logged in
    private void startActivity(Class c) {
        if (Account.isLogin()) {
            startActivity(new Intent(this, c));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
