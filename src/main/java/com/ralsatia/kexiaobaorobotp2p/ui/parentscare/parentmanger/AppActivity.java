/*
 * Shows a menu of three usage-time screens (study, video and music) under a titled top bar that
 * ButterKnife binds. Clicks from the three layouts reach buttonClick through
 * AppActivity_ViewBinding, and buttonClick picks a target activity by view id. Every launch passes
 * through the private startActivity helper, which opens the login screen instead when no account
 * is logged in.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * 时间管理
 */
public class AppActivity extends AppCompatActivity {

    private static final String TAG = "AppManageActivity";

    ImmersionTopView top_view;//顶部UI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_app);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_time_manger_text));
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
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Ids other than the three listed match no case and do nothing.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.study_time_lay:
                startActivity(StudyTimeActivity.class);
                break;

            case R.id.video_time_lay:
                startActivity(VideoTimeActivity.class);
                break;

            case R.id.music_time_lay:
                startActivity(MusicTimeActivity.class);
                break;

        }
    }

    /**
     * Overloads the framework startActivity to take a class. When the user is not logged in, the
     * requested screen is dropped rather than queued, and only LoginActivity opens.
     */
    private void startActivity(Class activitys) {
        if (Account.isLogin()) {
            Intent mIntent = new Intent(AppActivity.this, activitys);
            startActivity(mIntent);
        } else {
            startActivity(new Intent(AppActivity.this, LoginActivity.class));
        }
    }

}
