/*
 * Shows pending friend-authorization requests for the current device, with two tabs: one for
 * requests from users and one for requests from devices. Picking a tab clears the list and, if the
 * SDK is connected, asks for the device's friend list. The reply comes back through the observer
 * callback notify, which parses the JSON and posts result codes to a Handler, and the list and
 * views are updated in handleMessage. An authorization result takes the same route and, on
 * success, fetches the list again. The observer is registered in onCreate; onDestroy unregisters
 * it and then releases the client.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.MyFriendListAdapter;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.domain.FriendDateResponse;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.PullToRefreshListView;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMFriendAuthorizeActivity extends MvpAppCompatActivity implements IObserver,View.OnClickListener {

    private final static String TAG = "IMAddFriendListTestActivity";

    private YzxTopBar yzxTopBar;
    private PullToRefreshListView lv;
    private MyFriendListAdapter myFriendListAdapter;
    public List<FriendDateResponse> myFriendDateLists;
    public List<FriendDateResponse> myBabyFriendDateLists;
    private TextView tvMyFriend,tvBabyFriend;
    private int p = 1;//当前页数，初始化为1
    private boolean isFirstGetContent = true;//表示是否是第一次从server获取内容
    private Boolean isRefreshing = false;
    /**
     * Static, so the selected tab outlives this instance: a new instance opens on the last chosen
     * tab because initView passes this value to showView.
     */
    public static Boolean isBabyFriend = false;
    public static Boolean mBusy = false;
    private Boolean isMyFriendPage = false;
    /**
     * Set only while the user-request tab's reply is parsed, from whether noauth_device_friends
     * had any entries; it decides whether the tips icon shows on that tab.
     */
    private Boolean isHaveBabyFriend = false;
    private RelativeLayout mImgBackLayout;

    /**
     * Static so the static showProgress can reach it; it holds the view of whichever instance last
     * ran initView.
     */
    private static LinearLayout progress_ll;
    private ImageView ivTips;
    private LinearLayout rlResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_friend);
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
        }
        initView();
    }

    /**
     * The icon shows only on the user tab when device requests are pending. For example, with
     * isBabyFriend false and a noauth_device_friends array of length 2, it becomes visible.
     */
    private void showTips() {
        if (isBabyFriend || !isHaveBabyFriend) {
            ivTips.setVisibility(View.GONE);
        } else {
            ivTips.setVisibility(View.VISIBLE);
        }
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // All four codes are posted only from notify, and only 263 carries data: the parsed
            // list in obj.
            switch (msg.what){
                case 263: // list of friends to authorize was updated
                    // Contents are replaced inside the list given to the adapter at construction,
                    // and then the adapter is notified.
                    myFriendDateLists.clear();
                    myFriendDateLists.addAll((List<FriendDateResponse>) msg.obj);
                    myFriendListAdapter.notifyDataSetChanged();
                    rlResp.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    showTips();
                    hideProgress();
                    // Runs only for a non-empty result: it resets the page counter, clears the
                    // first-load flag and ends the pull-to-refresh state.
                    OnReceiveData("");
                    break;
                case 264: // list of friends to authorize is empty
                    hideProgress();
                    showTips();
                    rlResp.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    break;
                case 265: // authorization accepted by the server
                    Toast.makeText(IMFriendAuthorizeActivity.this, getString(R.string.im_chat_authorize_friend_success), Toast.LENGTH_LONG).show();
                    // After a successful authorization the list is fetched again, and the overlay
                    // stays up until that reply is handled as 263 or 264. When disconnected,
                    // nothing is fetched and the overlay is hidden at once.
                    if (RalsatiaSDK.getInstance().isConnected()){
                        RalsatiaSDK.getInstance().getDeviceFriend(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId());
                    } else {
                        hideProgress();
                    }
                    break;
                case 266: // authorization failed
                    hideProgress();
                    Toast.makeText(IMFriendAuthorizeActivity.this,getString(R.string.im_chat_authorize_friend_error),Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    protected void OnReceiveData(String data)
    {
        p = 1;
        isFirstGetContent = false;
        lv.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Matches by object identity against the views stored in initView.
        if(v == mImgBackLayout){
            finish();
        } else if(v == tvMyFriend){
            isBabyFriend = false;
            showView(isBabyFriend);
        } else if(v == tvBabyFriend){
            isBabyFriend = true;
            showView(isBabyFriend);
        }
    }

    /**
     * The shown list is cleared at once, so the previous tab's entries are gone while the new
     * request is pending. When the SDK is not connected, no request is sent and no overlay
     * appears, so the list just stays empty.
     */
    private void showView(boolean isBabyFriend){
        myFriendDateLists.clear();
        myFriendListAdapter.notifyDataSetChanged();
        if (isBabyFriend){
            tvMyFriend.setTextColor(getResources().getColor(R.color.text_color_a3a3a6));
            tvBabyFriend.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvMyFriend.setTextColor(getResources().getColor(R.color.black));
            tvBabyFriend.setTextColor(getResources().getColor(R.color.text_color_a3a3a6));
        }

        if (RalsatiaSDK.getInstance().isConnected()) {
            progress_ll.setVisibility(View.VISIBLE);
            // The reply arrives in notify as type 12306. Which array it reads depends on
            // isBabyFriend at that moment, so if the tab is switched again before the reply, the
            // reply is parsed for the newer tab.
            RalsatiaSDK.getInstance().getDeviceFriend(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId());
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

    /**
     * The lists and the adapter must exist before the final showView call, because showView clears
     * myFriendDateLists and notifies the adapter.
     */
    protected void initView() {
        yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_new_friend_title));
        yzxTopBar.setInfoIvVisibility(View.VISIBLE);
        yzxTopBar.setImgInfoIVImageResource(R.drawable.btn_add_chat);
        yzxTopBar.setInfoIvOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IMFriendAuthorizeActivity.this,IMAddFriendActivity.class);
                startActivity(intent);
            }
        });
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mImgBackLayout.setOnClickListener(this);

        rlResp = (LinearLayout) findViewById(R.id.rl_resp);
        rlResp.setVisibility(View.GONE);

        tvMyFriend = (TextView) findViewById(R.id.tv_my_friend);
        tvBabyFriend = (TextView) findViewById(R.id.tv_baby_friend);
        ivTips = (ImageView) findViewById(R.id.iv_tips);

        myFriendDateLists = new ArrayList<>();
        myBabyFriendDateLists = new ArrayList<>();

        tvMyFriend.setOnClickListener(this);
        tvBabyFriend.setOnClickListener(this);

        progress_ll = (LinearLayout) findViewById(R.id.progress_ll);
        // Returning true consumes every touch on the overlay, so taps on it are not passed on
        // while it is visible.
        progress_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        myFriendListAdapter = new MyFriendListAdapter(this,myFriendDateLists,true);
        lv.setAdapter(myFriendListAdapter);
        showView(isBabyFriend);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed before the client is released, so no notify call is made for
        // this activity from then on.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
        }
    }

    /**
     * Posts to the UI thread and hides the overlay after a 200 ms delay. This lets the catch
     * blocks in notify call it without a UI-thread Handler message.
     */
    private void hideProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progress_ll != null){
                            progress_ll.destroyDrawingCache();
                            progress_ll.setVisibility(View.GONE);
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * Only makes the overlay visible. The null check covers calls made before any instance has run
     * initView.
     */
    public static void showProgress(){
        if (progress_ll != null){
            progress_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notify(int type, int extra, Object data) {
        switch (type) {
            // The reply is a JSON object whose arrays hold entries with friend_id, friend_alias,
            // friend_remark and to_owner_word. friend_id is stored in the response's deviceId
            // field.
            case 12306: // device friend list received
                if (data != null){
                    Message msg;
                    String arg = data.toString();
                    List<FriendDateResponse> tempLists = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(arg);
                        String error_no = jsonObject.optString("error_no");
                        String error_msg = jsonObject.optString("error_msg");
                        JSONArray jsonArray = null;
                        // The device tab reads only noauth_device_friends and leaves
                        // isHaveBabyFriend as it was. The user tab reads noauth_user_friends and
                        // also records whether noauth_device_friends is non-empty.
                        if (isBabyFriend){
                            jsonArray = jsonObject.optJSONArray("noauth_device_friends");
                        } else {
                            jsonArray = jsonObject.optJSONArray("noauth_user_friends");
                            JSONArray babyFriendArray = jsonObject.optJSONArray("noauth_device_friends");
                            if (babyFriendArray != null && babyFriendArray.length() > 0){
                                isHaveBabyFriend = true;
                            } else {
                                isHaveBabyFriend = false;
                            }
                        }
                        // If the chosen key is absent, optJSONArray gives null and this loop
                        // throws. The catch below absorbs it and hides the overlay; neither 263
                        // nor 264 is posted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // An entry that is not a JSON object fails this cast. That is caught
                            // below, the overlay is hidden, and no message is posted.
                            JSONObject invite_user_info = (JSONObject) jsonArray.get(i);
                            String friend_id = invite_user_info.optString("friend_id");
                            String alias = invite_user_info.optString("friend_alias");
                            String remark = invite_user_info.optString("friend_remark");
                            String sayWord = invite_user_info.optString("to_owner_word");
                            FriendDateResponse friendDateResponse = new FriendDateResponse();
                            friendDateResponse.deviceId = friend_id;
                            friendDateResponse.alias = alias;
                            friendDateResponse.friendRemark = remark;
                            friendDateResponse.toOwnerWord = sayWord;

                            tempLists.add(friendDateResponse);
                        }
                        // Any parsed entry, even one with only empty strings from optString,
                        // counts toward the non-empty case. An empty array posts 264, which shows
                        // rlResp in place of the list.
                        if (tempLists.size() > 0){
                            msg = Message.obtain();
                            msg.what = 263;
                            msg.obj = tempLists;
                            handler.sendMessage(msg);
                        } else {
                            msg = Message.obtain();
                            msg.what = 264;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }
                break;
            case 12309: // result of the authorization request
                if (data != null) {
                    String arg = data.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(arg);
                        String error_no = jsonObject.optString("error_no");
                        // optString turns a numeric error_no into text, so {"error_no":0} gives
                        // "0" and counts as success. A missing key gives "", which is posted as
                        // failure 266.
                        if (TextUtils.equals(error_no, "0")) {// 同意授权成功
                            Message msg = Message.obtain();
                            msg.what = 265;
                            handler.sendMessage(msg);

                        } else {// 同意授权失败
                            Message msg = Message.obtain();
                            msg.what = 266;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }
                break;

            default:
                break;
        }
    }
}
