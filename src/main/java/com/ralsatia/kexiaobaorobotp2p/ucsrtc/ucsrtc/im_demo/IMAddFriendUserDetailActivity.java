/*
 * Shows the ID of the friend found by the search screen and asks for an alias before a friend
 * request is sent. The ID and nickname come from the launching intent and are read in onCreate
 * before initView, so the views can show them. The confirm button passes the ID and alias on to
 * the apply screen. A successful result from that screen is passed back up, so the search screen
 * closes too.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.prirara.publiclib.base.BaseActivity;

public class IMAddFriendUserDetailActivity extends BaseActivity implements IObserver {

    private static final String TAG = "IMAddFriendUserDetailActivity";

    private Button btnConfirm;
    private EditText etAlias;
    private String friendDeviceId;
    private RelativeLayout mImgBackLayout;
    private TextView tvId;
    private TextView tvNickName;
    private YzxTopBar yzxTopBar;
    private String nickName = "";
    private String rmarkName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_user_detail);

        // Without this extra the ID stays null, and the label shows "ID号: null".
        if (getIntent().hasExtra("friendDeviceId")) {
            friendDeviceId = getIntent().getStringExtra("friendDeviceId");
        }
        Log.d(TAG, "friendDeviceId" + friendDeviceId);
        // nickName keeps its empty default when the extra is absent.
        if (getIntent().hasExtra("nickName")) {
            nickName = getIntent().getStringExtra("nickName");
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        } else if (v == btnConfirm) {
            // An empty alias stops here with a toast. Any non-empty text, even only spaces, is
            // accepted.
            if (!TextUtils.isEmpty(etAlias.getText())) {
                Intent intent = new Intent(this, IMAddFriendApplyActivity.class);
                intent.putExtra("friendDeviceId", friendDeviceId);
                intent.putExtra("friendDeviceAlias", etAlias.getText().toString());
                // Request code 0, which onActivityResult does not check.
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(this, getString(R.string.im_rmark_name_empty), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_add_friend_detail_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        btnConfirm = (Button) findViewById(R.id.btn_add_friend_confirm);
        etAlias = (EditText) findViewById(R.id.et_alias);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        btnConfirm.setOnClickListener(this);
        mImgBackLayout.setOnClickListener(this);
        etAlias.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves every editor action to the default handling.
                return false;
            }
        });
        tvId.setText("ID号: " + friendDeviceId);
        tvNickName.setText(nickName);
        // The nickname is set but its view is hidden, so only the ID is shown.
        tvNickName.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "result");
        // A successful return from the apply screen finishes here with RESULT_OK and no data.
        // The search screen then closes as well.
        if (resultCode != RESULT_OK) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Observer callbacks are ignored, and onCreate registers no observer.
     */
    @Override
    public void notify(int what, int arg1, Object data) {
    }
}
