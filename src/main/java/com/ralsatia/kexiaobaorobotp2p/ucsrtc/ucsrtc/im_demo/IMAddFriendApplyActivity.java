/*
 * Collects a friend request for a device whose id and alias arrive as intent extras, sends it
 * through the RalsatiaSDK singleton, and reports the server's answer. onCreate registers the
 * screen as a PRClien observer before building the views, and onDestroy unregisters it and calls
 * release. The send button passes the stored id, the three edit-text values and the alias to
 * addDeviceFriend. When the SDK is not connected, it asks MainApplication to reconnect instead.
 * The reply comes back later through notify, which turns error_no into a toast and closes the
 * screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.repository.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送好友申请界面
 * 发送申请所需数据：好友账号、验证信息、备注信息、别名信息
 */
public class IMAddFriendApplyActivity extends BaseActivity implements IObserver {
    private static final String TAG = "IMAddFriendApplyActivity";
    private YzxTopBar yzxTopBar;
    private EditText etSendFriend;
    private EditText etSendFriendParent;
    private EditText etSendFriendRemarks;
    private Button btnSend;
    private RelativeLayout mImgBackLayout;
    /**
     * Set from the friendDeviceId extra in onCreate and upper-cased only when the request is sent.
     */
    private String friendDeviceId;
    /**
     * Set from the friendDeviceAlias extra and passed unchanged as the last argument of
     * addDeviceFriend.
     */
    private String friendDeviceAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_apply);
        if (PRClien.getInstance()!= null) {
            // Without this registration notify never sees the send result; it is paired with
            // unRegisterObserver in onDestroy.
            PRClien.getInstance().registerObserver(this);
        }
        //获取friendDeviceId
        if (getIntent().hasExtra("friendDeviceId")) {
            friendDeviceId = getIntent().getStringExtra("friendDeviceId");
        }
        //获取friendDeviceAlias
        if (getIntent().hasExtra("friendDeviceAlias")) {
            friendDeviceAlias = getIntent().getStringExtra("friendDeviceAlias");
        }
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_add_friend_apply_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mImgBackLayout.setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_apply_friend);
        etSendFriend = (EditText) findViewById(R.id.et_send_friend);
        etSendFriendParent = (EditText) findViewById(R.id.et_send_friend_parent);
        etSendFriendRemarks = (EditText) findViewById(R.id.et_send_friend_remarks);
        // The back area and the send button share this activity's onClick, which tells them apart
        // by reference.
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        }else if(v == btnSend){

            Log.d(TAG, "friendDeviceId: " + friendDeviceId);
            //发送好友邀请
            if (RalsatiaSDK.getInstance().isConnected()) {
                // The user id fills both of the first two arguments and the device id is
                // upper-cased. The three texts go as typed, empty or not, and the screen stays as
                // it is until notify gets the reply.
                RalsatiaSDK.getInstance().addDeviceFriend(Account.getUserId(), Account.getUserId(), friendDeviceId.toUpperCase(),
                        etSendFriend.getText().toString(), etSendFriendParent.getText().toString(), etSendFriendRemarks.getText().toString(),friendDeviceAlias);
            } else {//重连服务器
                // This branch sends nothing, so the user has to tap send again once the connection
                // is back.
                MainApplication.getInstance().connectMqtt();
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PRClien.getInstance()!= null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
        }
    }

    @Override
    public void notify(int what, int arg, Object obj) {
        // Only what 12305 with a non-null payload is handled, and the payload's string form is
        // parsed as JSON.
        if (what == 12305 && obj != null) {
            String resultRtc = obj.toString();
            try {
                JSONObject jObjRtc = new JSONObject(resultRtc);
                int error_no = jObjRtc.optInt("error_no");
                String error_msg = jObjRtc.optString("error_msg");
                // Values 0 to 6 each pick a fixed string resource, and any other value shows the
                // server's error_msg. A missing or non-numeric error_no reads as 0 through optInt
                // and so shows the success text.
                if (error_no == 1) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_have_friend_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 2) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_add_unauthorize_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 3) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_add_user_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 4) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_device_unbind_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 5) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_friend_unline_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 6) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_friend_id_error), Toast.LENGTH_LONG).show();
                } else if (error_no == 0) {
                    Toast.makeText(IMAddFriendApplyActivity.this, getString(R.string.im_chat_add_friend_request), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(IMAddFriendApplyActivity.this, error_msg, Toast.LENGTH_LONG).show();
                }
                // Every parsed reply, success or error, closes the screen with RESULT_OK, so the
                // caller cannot tell the outcome from the result code. A JSONException skips both
                // the toast and the close.
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
