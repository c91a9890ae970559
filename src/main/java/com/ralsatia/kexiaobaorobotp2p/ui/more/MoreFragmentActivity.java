/*
 * Fragment that fills a profile header and routes taps on its rows to other screens. On each
 * resume it shows one of two states. When logged out, it shows a not-logged-in label and the
 * default avatar. When logged in, it shows a TimeUtils.getAM_PM prefix with the nickname, the
 * user's head picture and an update badge. Every row tap arrives in buttonClick, which opens a
 * screen through the private startActivity; that method sends logged-out users to LoginActivity
 * instead. Views are injected in onCreateView and released in onDestroyView, so the view fields
 * can be used only between those two calls.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import java.lang.ref.WeakReference;

/**
 * 个人中心
 */
public class MoreFragmentActivity extends Fragment {

    private static final String TAG = "MoreFragmentActivity";
    /**
     * These four views are assigned by MoreFragmentActivity_ViewBinding during onCreateView and
     * set back to null by unbind. They are null before creation and after onDestroyView.
     */
    CircleImageView meHeadImg;
    TextView name_tv;
    ImmersionTopView aboutMeTop;
    ImageView redPoint;
    private Unbinder unbinder;
    private String userName;

    /**
     * Holds a root view weakly; onCreateView returns it while it is still reachable instead of
     * inflating again.
     */
    private WeakReference<View> reference;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Returning the cached view skips inflation, binding and the title setup below, so those
        // steps run once per inflated view.
        if(reference != null && reference.get()!=null){
            return reference.get();
        }

        View rootView = inflater.inflate(R.layout.fragment_more_layout, container, false);
        // Binding must come before the aboutMeTop calls below, because aboutMeTop is null until
        // bind assigns it.
        unbinder = ButterKnife.bind(this, rootView);
        aboutMeTop.setTitle(getResources().getString(R.string.tab_more_text));
        aboutMeTop.setLeftImageVisibility(false);
        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so login or profile changes made on other screens appear when the
        // user returns.
        if(!Account.isLogin()){
            name_tv.setText(R.string.not_logged_in);
            meHeadImg.setImageResource(R.drawable.default_headimg);
        }else{
            User user= Account.getUser();
            userName = user.getNickName();
            if(!TextUtils.isEmpty(userName)){
                // Concatenates with no separator: prefix P and nickname N give "PN". An empty or
                // null nickname leaves only the prefix.
                name_tv.setText(TimeUtils.getAM_PM(getContext()) + userName);
            }else {
                name_tv.setText(TimeUtils.getAM_PM(getContext()) + "");
            }

            // An empty or null head picture URL sets the default drawable directly. Otherwise the
            // image loader gets the URL and the same default drawable twice.
            if(!TextUtils.isEmpty(user.getHeadPic()))
            {
                ImageUtils.getInstance().display(meHeadImg, user.getHeadPic(), R.drawable.default_headimg, R.drawable.default_headimg);
            }else {
                meHeadImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_headimg));
            }

            //update check  显示红点
            if (MainApplication.getInstance().isUpdate()) {
                //更新的提示
                redPoint.setVisibility(View.VISIBLE);
            }else {
                // The badge follows MainApplication's update flag only for logged-in users. When
                // logged out, the badge keeps its last visibility.
                redPoint.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Receives clicks from the rows wired by the binding class and picks the action by view id.
     * head_rl and personal_center_rl share one case. Ids without a case fall through to default
     * and do nothing.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.head_rl:
            case R.id.personal_center_rl:
                //个人中心
                startActivity(PersonalCenterActivity.class);
                break;
            case R.id.baby_rl:
                //我的设备
                if (MainApplication.getInstance().getmDeviceBean() != null) {
                    startActivity(RobotInfoActivity.class);
                }else {
                    ToastUtils.showToast(getContext(), "您还未添加过设备");
                }
                break;
            case R.id.control_rl:
                startActivity(ParentMangerActivity.class);
                break;
            case R.id.device_wifi_connect_rl:
                startActivity(DeviceWifiActivity.class);
                break;
            case R.id.device_application_management_rl:
                startActivity(AppManageActivity.class);
                break;
            case R.id.invit_rl:
                //邀请家庭成员
                startActivity(InvitFamilyActivit.class);
                break;
            case R.id.help_rl:
                //意见反馈
                startActivity(FeedBackActivity.class);
                break;
            case R.id.setting_rl:
                //设置
                startActivity(SystemSettingActivity.class);
                break;
            case R.id.home_faq_tv:
                startActivity(FAQActivity.class);
                break;
            case R.id.sport_control_tv:
                startActivity(SportControlActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Every case in buttonClick navigates through this overload. A logged-out tap opens
     * LoginActivity with a plain Intent that carries no sign of the requested screen.
     */
    private void startActivity(Class activityClass)
    {
        if(Account.isLogin()) {
            // Calls Fragment.startActivity(Intent), not this overload, because the argument is an
            // Intent.
            startActivity(new Intent(getContext(), activityClass));
        }else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the bound views and click listeners; unbind throws IllegalStateException if it
        // runs a second time for the same binding.
        unbinder.unbind();
    }
}
