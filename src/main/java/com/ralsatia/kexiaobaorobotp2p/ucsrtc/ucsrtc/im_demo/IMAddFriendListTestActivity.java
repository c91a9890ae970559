/*
 * Shows a pull-to-refresh list whose leading rows are the user's own devices from MainApplication
 * and whose remaining rows are friends fetched through the RalsatiaSDK singleton. onResume and
 * each pull call getDeviceFriend for the current device. The reply reaches notify, which rebuilds
 * friendDateLists and posts a code to the handler; the handler then hides the overlay and
 * refreshes the adapter. A delete result also arrives in notify, and a successful delete triggers
 * another fetch. After initView the list object is only cleared and refilled, never reassigned
 * here.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.MyFriendListAdapter;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.domain.FriendDateResponse;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.PullToRefreshListView;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的好友列表
 */
public class IMAddFriendListTestActivity extends BaseActivity implements IObserver {

    private static final String TAG = "IMAddFriendListTestActivity";
    private YzxTopBar yzxTopBar;
    private RelativeLayout mImgBackLayout;
    /**
     * Rows for MyFriendListAdapter: own devices first, then friends that are not own devices.
     */
    public List<FriendDateResponse> friendDateLists;
    /**
     * Loading overlay, shown while a fetch is pending and hidden through hideProgress.
     */
    private LinearLayout progress_ll;
    private LinearLayout rlResp;
    private PullToRefreshListView lv;
    private MyFriendListAdapter myFriendListAdapter;
    private int p = 1;
    private boolean isFirstGetContent = true;
    private Boolean isRefreshing = false;
    public static Boolean mBusy = false;
    //在主线程处理好友列表和删除好友的结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 263 and 264 end the same way, because notify has already rebuilt the list in
                // both cases; only the overlay and the adapter are left to update.
                case 263://获取好友列表成功
                    hideProgress();
                    OnReceiveData("");
                    break;
                case 264://好友列表为空
                    hideProgress();
                    OnReceiveData("");
                    break;
                case 267://删除好友成功
                    Toast.makeText(IMAddFriendListTestActivity.this, getString(R.string.im_chat_delete_friend_success), Toast.LENGTH_LONG).show();
                    //删除好友成功 刷新列表
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        // When connected, the overlay is left to the 263 or 264 path that follows
                        // this fetch's reply; only the disconnected branch hides it here.
                        RalsatiaSDK.getInstance().getDeviceFriend(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId());
                    } else {
                        MainApplication.getInstance().connectMqtt();
                        hideProgress();
                    }
                    break;
                case 268://删除好友失败
                    hideProgress();
                    Toast.makeText(IMAddFriendListTestActivity.this, getString(R.string.im_chat_delete_friend_error), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_list);
        if (PRClien.getInstance()!= null) {
            PRClien.getInstance().registerObserver(this);
        }
        initView();
    }


    /**
     * The caller must have updated friendDateLists already; this only tells the adapter to redraw
     * and ends the pull-to-refresh state.
     */
    protected void OnReceiveData(String strJson) {
        p = 1;
        isFirstGetContent = false;
        myFriendListAdapter.notifyDataSetChanged();
        lv.onRefreshComplete();
    }

    @Override
    protected void initView() {
        yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_my_friend_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mImgBackLayout.setOnClickListener(this);
        yzxTopBar.setInfoIvVisibility(View.VISIBLE);
        yzxTopBar.setImgInfoIVImageResource(R.drawable.btn_add_chat);
        yzxTopBar.setInfoIvOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IMAddFriendListTestActivity.this, IMAddFriendActivity.class);
                startActivity(intent);

            }
        });
        friendDateLists = new ArrayList<FriendDateResponse>();
        // The list is created and seeded with own devices before the adapter is built below, so
        // the first draw already shows them.
        addBaby();

        progress_ll = (LinearLayout) findViewById(R.id.progress_ll);
        progress_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch lets the visible overlay block taps on the list beneath
                // it.
                return true;
            }
        });
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        lv.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cut back to own devices and redrawn at once, so friends vanish until
                // the getDeviceFriend reply reaches notify and adds them back.
                friendDateLists.clear();
                addBaby();
                if (RalsatiaSDK.getInstance().isConnected()) {
                    progress_ll.setVisibility(View.VISIBLE);
                    RalsatiaSDK.getInstance().getDeviceFriend(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId());
                } else {
                    MainApplication.getInstance().connectMqtt();
                }
                OnReceiveData("");
            }
        });
        myFriendListAdapter = new MyFriendListAdapter(IMAddFriendListTestActivity.this, friendDateLists);
        lv.setAdapter(myFriendListAdapter);
        rlResp = (LinearLayout) findViewById(R.id.rl_resp);
        // The response area starts hidden, and nothing in this screen shows it again.
        rlResp.setVisibility(View.GONE);
    }

    private void addBaby() {
        // Appends one row per device from MainApplication's list, using the alias as friendRemark,
        // or the im_chat_is_baby string when the alias is empty. It does not clear the list, so
        // each caller clears first to avoid duplicate rows.
        List<DeviceBean> deviceBeanList = MainApplication.getInstance().getmDeviceBeanList();
        for (DeviceBean deviceBean : deviceBeanList) {
            String deviceId = deviceBean.getDeviceId();
            String alias_name = deviceBean.getAlias_name();
            if (TextUtils.isEmpty(alias_name))
                alias_name = getString(R.string.im_chat_is_baby);
            FriendDateResponse friendDateResponse = new FriendDateResponse();
            friendDateResponse.friendRemark = alias_name;
            friendDateResponse.deviceId = deviceId;
            friendDateLists.add(friendDateResponse);
        }

    }

    private boolean isBaby(String deviceID) {
        List<DeviceBean> deviceBeanList = MainApplication.getInstance().getmDeviceBeanList();
        for (DeviceBean deviceBean : deviceBeanList) {
            String deviceId = deviceBean.getDeviceId();
            // Both ids are trimmed and compared case-sensitively, so " AB12 " matches "AB12" while
            // "ab12" does not.
            if (TextUtils.equals(deviceID.trim(), deviceId.trim())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first one after onCreate and each return from the
        // add-friend screen, so new friends appear without a pull.
        if (RalsatiaSDK.getInstance().isConnected()) {
            progress_ll.setVisibility(View.VISIBLE);
            RalsatiaSDK.getInstance().getDeviceFriend(Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId());
        } else {
            MainApplication.getInstance().connectMqtt();
        }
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

    private void hideProgress() {
        // runOnUiThread lets this be called from notify's catch block as well as from the handler.
        // The Handler created inside run then hides the overlay 200 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_ll.destroyDrawingCache();
                        progress_ll.setVisibility(View.GONE);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void notify(int what, int arg, Object obj) {
        // For 12306 each auth_user_friends entry becomes a row built from friend_id, friend_alias
        // and friend_remark. Ids that isBaby matches are skipped, so own devices are not listed
        // twice.
        if (what == 12306) {
            if (obj == null) {
                return;
            } else {
                String resultRtc = obj.toString();
                List<FriendDateResponse> tempDateList = new ArrayList<FriendDateResponse>();
                try {
                    JSONObject jObjRtc = new JSONObject(resultRtc);
                    jObjRtc.optString("error_no");
                    jObjRtc.optString("error_msg");
                    JSONArray auth_user_friends = jObjRtc.optJSONArray("auth_user_friends");
                    // A missing array makes optJSONArray return null. The exception from length()
                    // then lands in the catch below, which only hides the overlay and leaves the
                    // list unchanged.
                    for (int i = 0; i < auth_user_friends.length(); i++) {
                        JSONObject auth_user_friend = (JSONObject) auth_user_friends.get(i);
                        String friend_id = auth_user_friend.optString("friend_id");
                        String friend_alias = auth_user_friend.optString("friend_alias");
                        String friend_remark = auth_user_friend.optString("friend_remark");
                        FriendDateResponse friendDateResponse = new FriendDateResponse();
                        friendDateResponse.deviceId = friend_id;
                        friendDateResponse.alias = friend_alias;
                        friendDateResponse.friendRemark = friend_remark;
                        if (!isBaby(friend_id)) {
                            tempDateList.add(friendDateResponse);
                        }
                    }
                    // Both branches rebuild from scratch: clear, add own devices, then add any
                    // parsed friends. With two own devices and three entries of which one is an
                    // own device, the list ends with 2 + 2 = 4 rows.
                    if (tempDateList.size() > 0) {
                        friendDateLists.clear();
                        addBaby();
                        friendDateLists.addAll(tempDateList);
                        Message msg = Message.obtain();
                        msg.what = 263;
                        handler.sendMessage(msg);
                    } else {
                        friendDateLists.clear();
                        addBaby();
                        //没有好友数据，只保留宝贝数据
                        Message msg = Message.obtain();
                        msg.what = 264;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }

            }
        } else if (what == 12307) {
            if (obj == null) {
                return;
            } else {
                String resultRtc = obj.toString();
                try {
                    JSONObject jObjRtc = new JSONObject(resultRtc);
                    // Only error_no is checked, as a string; optString turns a numeric 0 into "0"
                    // too, so either form counts as success.
                    String error_no = jObjRtc.optString("error_no");
                    //0为删除成功
                    if (TextUtils.equals(error_no, "0")) {
                        Message msg = Message.obtain();
                        msg.what = 267;
                        handler.sendMessage(msg);
                    } else {
                        //删除失败
                        Message msg = Message.obtain();
                        msg.what = 268;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
