/*
 * Hosts the album screens. It shows a top bar whose back button calls onBackPressed, places
 * AlbumListsFragment in the content frame, and keeps the Data item passed in the intent. Fragments
 * such as AlbumDetailFragment reach the top bar, the content frame and that item through the
 * public getters.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist.AlbumListsFragment;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class AlbumActivity extends AppCompatActivity {
    private ImmersionTopView topView;
    private FrameLayout contentFl;
    private ApkInfoResponse.ApkInfo.Data info;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_album);
        initView();
        // commit() is asynchronous, so the list fragment is not created until after onCreate
        // returns, and getData has run by then.
        initFragment();
        getData();
    }

    private void initView() {
        contentFl = (FrameLayout) findViewById(R.id.content_fl);
        //设置top工具栏和界面布局
        topView = findViewById(R.id.robot_top_view);
        topView.setLeftOnClickListener(v -> onBackPressed());
    }
    /**
     * Overloads Activity.setTitle for String arguments and sets the top bar's title, not the
     * window title.
     */
    public void setTitle(String str){
        topView.setTitle(str);
    }
    public ImmersionTopView getTopView() {
        return topView;
    }

    public FrameLayout getContentFl() {
        return contentFl;
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        AlbumListsFragment albumListsFragment = new AlbumListsFragment();
        transaction.replace(R.id.content_fl,albumListsFragment);
        transaction.commit();
    }

    private void getData() {
        if(getIntent() != null && getIntent().hasExtra(getString(R.string.ximalaya_key))){
            // info stays null when the intent lacks the extra, so callers of getApkInfo must
            // handle null.
            info = (ApkInfoResponse.ApkInfo.Data) getIntent().getSerializableExtra(getString(R.string.ximalaya_key));
        }
    }

    public ApkInfoResponse.ApkInfo.Data getApkInfo(){
        return info;
    }
}
