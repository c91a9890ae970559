/*
 * Hosts a single fragment, chosen by the intent's "action" string, inside the content_fl frame
 * below a shared top bar. Most actions hand the full intent extras to the fragment as its
 * arguments. A "deviceBean" extra is kept for later retrieval through getDeviceBean. Public
 * accessors expose the top bar, its title, the content frame and orientation switching. onResume
 * re-shows the top bar for every action except habit.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.chat.VideoCallFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album.AlbumDetailsFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album.EducationAlbumFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album.VideoListFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.AdultSupervisionFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder.BellReminderFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit.FormGoodHabitFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.setting.SettingFragment;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class CommonActivity extends BaseActivity {

    private static final String TAG = "CommonActivity";

    ImmersionTopView immersionTopView;
    FrameLayout mContentFl;

    /**
     * Stays null unless the launching intent carried a "deviceBean" extra.
     */
    private DeviceBean deviceBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_home);
        init();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        immersionTopView.setLeftOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null == intent) return;
        if (intent.hasExtra("deviceBean")) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("deviceBean");
        }
        if (intent.hasExtra("action")) {

            String action = intent.getStringExtra("action");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // message and photoSelect add no fragment, and neither does an unrecognised action; in
            // those cases an empty transaction is committed.
            if (action.equals("message") || action.equals("photoSelect")) {

            } else if (action.equals("setting")) {
                fragmentTransaction.replace(R.id.content_fl, new SettingFragment());
            } else if (action.equals("videoCall")) {
                VideoCallFragment videoCallFragment = new VideoCallFragment();
                // getExtras forwards every extra, including action and deviceBean, so the fragment
                // reads the same keys the launcher set.
                videoCallFragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, videoCallFragment);
            } else if (action.equals("childContent")) {
                EducationAlbumFragment educationFragment = new EducationAlbumFragment();
                educationFragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, educationFragment);
            } else if (action.equals("VideoContent")) {
                VideoListFragment videoFragment = new VideoListFragment();
                videoFragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, videoFragment);
            } else if (action.equals("adult")) {
                AdultSupervisionFragment fragment = new AdultSupervisionFragment();
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, fragment);
            } else if (action.equals("bellreminder")) {
                BellReminderFragment fragment = new BellReminderFragment();
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, fragment);
            } else if (action.equals("habit")) {
                // Only the habit action hides the top bar here. onResume runs afterwards and leaves
                // it hidden for this action.
                immersionTopView.setVisibility(View.GONE);
                String url = intent.getStringExtra("url");
                FormGoodHabitFragment fragment = new FormGoodHabitFragment();
                Bundle bundle = getIntent().getExtras();
                if (null != url) {
                    bundle.putString("url", url);
                }
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_fl, fragment);
            } else if (action.equals("hotContent")) {
                AlbumDetailsFragment hotFragment = new AlbumDetailsFragment();
                hotFragment.setArguments(getIntent().getExtras());
                fragmentTransaction.replace(R.id.content_fl, hotFragment);
            }
            // commit schedules the replacement instead of performing it at once, so the fragment
            // is attached after initData returns.
            fragmentTransaction.commit();
        }
        // Logs the content frame's top padding for debugging; it needs mContentFl to be bound
        // already.
        Log.d(TAG, "initData: " + getContentFl().getPaddingTop());
    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // A null intent counts as not habit. For example, action "setting" makes the bar visible,
        // while "habit" leaves it hidden.
        if (null == intent || !"habit".equals(intent.getStringExtra("action"))) {
            immersionTopView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    public void setTitle(String title) {
        immersionTopView.setTitle(title);
    }

    public ImmersionTopView getImmersionTopView() {
        return immersionTopView;
    }

    public FrameLayout getContentFl() {
        return mContentFl;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setActivityLandscape() {
        // The orientation is requested only when it differs, so repeated calls do not issue the
        // same request again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setActivityPortrait() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
