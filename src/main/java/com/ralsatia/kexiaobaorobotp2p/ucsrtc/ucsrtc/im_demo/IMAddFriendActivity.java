package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.prirara.publiclib.base.BaseActivity;

/**
 * Add a friend to the robot: by its ID (search), by its QR code (scan), or look at the requests
 * other users sent (new friends). A search or scan that ends with a request sent closes this
 * screen too.
 */
public class IMAddFriendActivity extends BaseActivity {

    private RelativeLayout mImgBackLayout;
    private LinearLayout llSearch;
    private LinearLayout llScan;
    private LinearLayout llNewFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initView();
    }

    @Override
    protected void initView() {
        YzxTopBar yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_add_friend_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        llSearch = (LinearLayout) findViewById(R.id.ll_add_friend_search);
        llScan = (LinearLayout) findViewById(R.id.ll_add_friend_scan);
        llNewFriend = (LinearLayout) findViewById(R.id.ll_add_friend_new);
        mImgBackLayout.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llScan.setOnClickListener(this);
        llNewFriend.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        } else if (v == llSearch) {
            startActivityForResult(new Intent(this, IMAddFriendSearchActivity.class), 0);
        } else if (v == llScan) {
            startActivityForResult(new Intent(this, IMAddFriendScanActivity.class), 0);
        } else if (v == llNewFriend) {
            startActivity(new Intent(this, IMFriendAuthorizeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
