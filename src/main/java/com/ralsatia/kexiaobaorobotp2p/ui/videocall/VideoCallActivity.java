/*
 * Hosts a video call screen. It reads the call target from the launching intent, then shows a
 * VideoMonitorFragment given that target and whether the call is incoming. The fragment can
 * register listeners so that new intents and back presses reach it. Public methods let it switch
 * orientation, set the title or get the top bar.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.videocall;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.chat.VideoMonitorFragment;
import com.prirara.publiclib.lisenter.OnBackPressedListener;
import com.prirara.publiclib.lisenter.OnNewIntentListener;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.SignUtils;

public class VideoCallActivity extends MvpAppCompatActivity {

    private OnNewIntentListener onNewIntentListener;
    private OnBackPressedListener pressedListener;
    @BindView(R.id.call_top_view)
    ImmersionTopView mCallTopView;
    private String target;
    private DeviceBean deviceBean;
    /**
     * Stays false unless the intent has a username extra with isComingCall set to true.
     */
    private boolean isComingCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);
        // initData must run before disPlayFrag, because disPlayFrag copies target and isComingCall
        // into the fragment arguments.
        initData();
        disPlayFrag();
    }

    private void initData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("deviceBean")) {
                deviceBean = (DeviceBean) getIntent().getSerializableExtra("deviceBean");
                // For a call started from a device, the MD5 of its device id is used as the peer
                // name.
                target = SignUtils.getMd5(deviceBean.getDeviceId());
            }
            // This is checked after deviceBean, so when both extras exist the username replaces
            // the MD5 target.
            if (getIntent().hasExtra("username")) {
                target = getIntent().getStringExtra("username");
                isComingCall = getIntent().getBooleanExtra("isComingCall", false);
            }
        }
    }

    private void disPlayFrag() {
        VideoMonitorFragment videoMonitorFragment = new VideoMonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isComingCall", isComingCall);
        bundle.putString("username", target);
        videoMonitorFragment.setArguments(bundle);
        // Replace removes any fragment already in the video_call_content container.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_call_content, videoMonitorFragment).commit();
    }

    // Activity转发出去的
    public void setOnNewIntentListener(OnNewIntentListener onNewIntentListener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.onNewIntentListener = onNewIntentListener;
    }

    // Activity转发出去的
    public void setOnBackPressedListener(OnBackPressedListener pressedListener) {
        // Passing null brings back the default back-press handling.
        this.pressedListener = pressedListener;
    }

    //切换全屏
    public void setActivityLandscape() {
        // Compares first, so requesting the orientation already set is skipped.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    //切换竖屏
    public void setActivityPortrait() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setTitle(String title) {
        mCallTopView.setTitle(title);
    }

    public ImmersionTopView getTopView() {
        return this.mCallTopView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 主界面在前台时UI刷新
        if (intent != null && intent.hasExtra("username")) {
            if (onNewIntentListener != null) {
                onNewIntentListener.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener replaces super.onBackPressed entirely, so the listener decides
        // whether the screen closes.
        if (pressedListener != null) {
            pressedListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
