/*
 * Hosts the instant-messaging conversation screen. It embeds a ConversationFragment, keeps the IM
 * TCP link logged in with a stored token, and passes SDK status and login results to registered
 * observers as small codes (400, 402, 406, 408, or 0 when nothing matched). onCreate builds the
 * views and then runs initDatas, which loads the current user's settings, registers for database
 * and SDK status callbacks, and attaches the fragment; each onResume then reconnects MQTT if
 * needed, clears notifications, checks unread messages and runs refreshConnect. The shared field
 * `state` switches to LoginOutState when connect starts and to LoginState after a successful
 * login, and refreshConnect uses it to skip redundant reconnects. Incoming-message notifications
 * and the forced-logout screen are posted through mHandler, so they run on the thread that created
 * the activity rather than on SDK callback threads.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.receiver.Logger;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.DBObserver;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.OnDbChangeListener;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserInfoDBManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserSettingsDbManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserSetting;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.fragment.ConversationFragment;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.listener.IObserverListener;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model.LoginOutState;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model.LoginState;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.MyToast;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.UCSContractTopBar;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.MyLifecycleHandler;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.NotificationTools;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.RestTools;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.yzxIM.IMManager;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.ConversationInfo;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;
import com.yzxtcp.tools.CustomLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMChatInteractionActivity extends FragmentActivity
        implements View.OnClickListener, ISdkStatusListener, ConversationFragment.refreshUnReadMessageListener, ILoginListener, OnDbChangeListener, View.OnLayoutChangeListener {

    private static final String TAG = "IMChatInteraction";
    private RecyclerView mRecyclerView;
    private YzxTopBar yzxTopBar;
    private RelativeLayout mImgBackLayout;
    private LinearLayout mFriendAddLayout;
    private LinearLayout mGroupMyLayout;
    private LinearLayout mFriendMyLayout;
    private IMManager imManager;

    /**
     * Connection state: connect sets it to LoginOutState, and onLogin success or refreshConnect
     * sets it to LoginState; when the network returns, onSdkStatus calls its action with a token
     * to log in again.
     */
    private com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model.State state;
    private ProgressDialog progressDialog;

    private UserSetting userSetting;

    public static final String COMPANYID = "YOUR_COMPANY_ID";

    private ConversationFragment conversationFragment;
    private static final int UPDATE_LIST = 1;
    /**
     * Handler code for a new-message notification; onReceiveMessage drops any queued one first, so
     * a burst of arrivals yields a single notification for the latest message.
     */
    private static final int NOTIFAY_VOICE_VIBRATOR = 406;
    private static final int SHOW_REQUEST_TIMEOUT = 5;
    private static final int LOGIN_FAILURE = 2;
    /**
     * Observers that receive status codes; every access synchronizes on the list itself, and
     * putObserver never adds the same listener twice.
     */
    private List<IObserverListener> observes = new ArrayList<IObserverListener>();

    private static boolean isReConnect = false;

    private int screenHeight = 0;
    /**
     * Set in initDatas to one third of the screen height, e.g. a 1920 px screen gives 640.
     */
    private int keyHeight = 0;
    private boolean softModthIsHidden = true;
    private ConversationInfo cinfo = new ConversationInfo();

    private static String testUrl = "https://www.baidu.com";
    private boolean isNeedConnect;
    public static HashMap<String, Integer> iconDic = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imchat_interaction);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Log.i(TAG, "宽 = " + dm.widthPixels + "，高 = " + dm.heightPixels + "，屏幕密度 = " + dm.density);

        initViews();
        initDatas();
    }

    @Override
    public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {

    }

    public UCSContractTopBar getContractActionBar() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout)
            finish();
        else if (v == mFriendAddLayout)
            startActivity(new Intent(this, IMFriendAuthorizeActivity.class));
        else if (v == mGroupMyLayout)
            startActivity(new Intent(this, IMDiscussListActivity.class));
        else if (v == mFriendMyLayout)
            startActivity(new Intent(this, IMAddFriendListTestActivity.class));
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "IMChatActivity onDestroy()");
        // Drops queued notification and logout messages so none of them are handled after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the two callbacks that initDatas registered, so the singletons stop calling
        // into this destroyed instance.
        DBObserver.getInstance().removeObserver(this);
        UCSManager.removeISdkStatusListener(this);
        // Pairs with stopRecord in onResume: recording is switched off while this screen is shown
        // and switched back on when it is destroyed.
        startRecord();
        super.onDestroy();
    }

    private void initDatas() {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;

        imManager = IMManager.getInstance(this);

        // Precondition: a current login user must exist, because getAccount is called on the
        // result without a check.
        String currentUserId = UserInfoDBManager.getInstance().getCurrentLoginUser().getAccount();

        userSetting = UserSettingsDbManager.getInstance().getById(currentUserId);

        // After the activity is recreated, the fragment manager may already hold the fragment
        // under the "conversation" tag; reusing it avoids adding a second copy to the same
        // container.
        conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("conversation");

        DBObserver.getInstance().addObserver(this);
        UCSManager.setISdkStatusListener(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (conversationFragment == null) {
            conversationFragment = new ConversationFragment();
            fragmentTransaction.add(R.id.id_frameLayout, conversationFragment, "conversation");
        } else {
            fragmentTransaction.show(conversationFragment);
        }
        // Set in both branches so that a reused fragment also reports unread-count changes to this
        // activity instance.
        conversationFragment.setRefreshUnReadMessageListener(this);
        fragmentTransaction.commit();

    }

    private void refreshConnect() {
        // Already logged in with a live link, so nothing is done on this resume.
        if (state instanceof LoginState && UCSManager.isConnect()) {
            return;
        }
        // Callers pass "connectTcp" to ask for a TCP connect; when the extra is missing it reads
        // as false.
        isNeedConnect = getIntent().getBooleanExtra("connectTcp", false);

        // Cases: link up and extra absent (logged as the screen having been reclaimed) connects
        // again; link up and extra explicitly false only marks the state as logged in; link down
        // or extra true always connects, even if the link is already up.
        if (!isNeedConnect && UCSManager.isConnect()) {
            if (!getIntent().hasExtra("connectTcp")) {
                CustomLog.d("-------------界面被回收connectTcp == null------------");
                connect();
            } else {
                state = new LoginState();
            }
        } else {
            if (!UCSManager.isConnect()) {
                CustomLog.d("------------------服务被Kill-------------------");
            }
            connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reconnects the MQTT client whenever the screen comes back and the MQTT SDK reports it is
        // disconnected.
        if (!RalsatiaSDK.getInstance().isConnected()) {
            MainApplication.getInstance().connectMqtt();
        }

        // Clears every notification from the manager, since the user is now looking at the
        // conversations; this activity is then recorded as the resumed one.
        MainApplication.getInstance().getNotificationManager().cancelAll();
        MainApplication.getInstance().setResumeActivity(this);

        checkUnReadMsg();

        refreshConnect();

        stopRecord();

        Log.d(TAG, "onResume: ");
    }

    protected void initViews() {

        yzxTopBar = (YzxTopBar) findViewById(R.id.actionBar_chat);

        yzxTopBar.setTitle(getString(R.string.im_chat_Interaction_title));

        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mFriendAddLayout = (LinearLayout) findViewById(R.id.friend_add_layout);
        mGroupMyLayout = (LinearLayout) findViewById(R.id.group_my_layout);
        mFriendMyLayout = (LinearLayout) findViewById(R.id.friend_my_layout);

        mFriendAddLayout.setOnClickListener(this);
        mGroupMyLayout.setOnClickListener(this);
        mFriendMyLayout.setOnClickListener(this);
        mImgBackLayout.setOnClickListener(this);

        softModthIsHidden = true;

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The recycler view scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    public void putObserver(IObserverListener im) {
        synchronized (observes) {
            if (!observes.contains(im)) {
                if (observes.add(im)) {
                    Log.d(TAG, "add mObserver successful hashCode = " + im.hashCode());
                } else {
                    Log.d(TAG, "add mObserver fail hashCode = " + im.hashCode());
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly instead of leaving the default handling to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "onKeyDown: 返回桌面");
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    public void removeObserver(IObserverListener im) {
        synchronized (observes) {
            if (observes.contains(im)) {
                if (observes.remove(im)) {
                    Log.d(TAG, "remove mObserver successful hashCode = " + im.hashCode());
                } else {
                    Log.d(TAG, "remove mObserver fail hashCode = " + im.hashCode());
                }
            }
        }
    }

    /**
     * Sends the same code to every registered observer while holding the list lock; an empty list
     * returns before locking.
     */
    public void notifyObserver(int reason) {
        if (observes == null || observes.size() == 0)
            return;
        synchronized (observes) {
            for (IObserverListener observer : observes)
                observer.notify(reason);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LIST:
                    Log.d(TAG, "handleMessage: 更新");
                    break;
                // Case 5 only logs, and only when the application is in the background.
                case 5:
                    if (!MyLifecycleHandler.isApplicationInForeground())
                        Logger.d(TAG, "刷新失败，在后台");
                    break;
                case NOTIFAY_VOICE_VIBRATOR:
                    Log.i(TAG, "收到消息，添加振铃");
                    // No notification is shown until the user's settings have been loaded.
                    if (userSetting != null) {
                        NotificationTools.showNotification(userSetting, (ChatMessage) msg.obj);
                    }
                    break;
                case 102:
                    MyToast.showLoginToast(IMChatInteractionActivity.this, "token超时,请重新登录");
                    break;
                // Sent by onSdkStatus for the forced-offline reason; opens the logout screen.
                case 101:
                    Intent intent = new Intent(IMChatInteractionActivity.this, IMLoginOutActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onSdkStatus(UcsReason reason) {
        Log.i(TAG, "onSdkStatus status = " + reason.getReason());
        CustomLog.e("onSdkStatus reason: " + reason.getReason() + "    " + reason.getMsg());
        int errorCode = 0;
        if (reason.getReason() == 300102) {
            CustomLog.i("收到服务器强制下线通知");
            mHandler.sendEmptyMessage(101);
        } else if (reason.getReason() == 300103) {
            CustomLog.i("token超时,请重新登录");
            SpUtil.writeString("IMToken", "");
        } else if (reason.getReason() == 300108) {
            CustomLog.i("TCPCONNECTOK errorcode = " + reason.getReason());
            errorCode = 400;
        } else if (reason.getReason() == 300109) {
            CustomLog.i("TCPCONNECTFAIL errorcode = " + reason.getReason());
            errorCode = 408;
        } else if (reason.getReason() == 300110) {
            CustomLog.i("TCPCONNECTING errorcode = " + reason.getReason());
            errorCode = 406;
        } else if (reason.getReason() == 300602) {
            CustomLog.i("NETUNCONNECT errorcode = " + reason.getReason());
            errorCode = 402;
        } else if (reason.getReason() == 300605) {
            CustomLog.i("NETCONNECTED errorcode = " + reason.getReason());
            // When the network comes back but TCP is down, logs in again with the settings token
            // if settings are loaded, otherwise with the token stored in preferences, and reports
            // 406 (connecting).
            if (!UCSManager.isConnect()) {
                // Reconnect with the stored token once the network is back
                if (userSetting != null) {
                    state.action(this, userSetting.getToken());
                } else {
                    String token = SpUtil.readString("IMToken");
                    state.action(this, token);
                }
                errorCode = 406;
            } else {
                errorCode = 400;
            }
        }
        notifyObserver(errorCode);
    }

    @Override
    public void onRefreshUnReadMessage() {
        Log.d(TAG, "onRefreshUnReadMessage: ");
        checkUnReadMsg();
    }

    private void checkUnReadMsg() {
        // If anything is unread across all conversations, sends the "OnReceiveDataPoint"
        // broadcast; zero sends nothing.
        int number = IMManager.getInstance(this).getUnreadCountAll();
        Log.i(TAG, "未读消息：" + number + "条");
        if (number > 0) {
            sendBroadcast(new Intent("OnReceiveDataPoint"));
        }
    }

    @Override
    public void onLogin(UcsReason reason) {
        Log.i(TAG, "onLogin status errorCode = " + reason.getReason());
        CustomLog.v("000 onLogin ... " + reason.getReason());
        int errorCode = 408;
        if (reason.getReason() == 300107) {
            String currentUserID = RestTools.mPhoneNum;
            String dispName = RestTools.mNickName;
            // On success, stores a user built from the phone number and nickname held in RestTools
            // together with the stored token, then queries that account's groups so they are saved
            // to the database.
            UserInfo userInfo = new UserInfo(currentUserID, dispName, 1, 1);
            Logger.d("TestIMChat", "保存到数据库！");
            // 业务逻辑：去查询自己加入的或者创建的群组 入库
            UserInfoDBManager.getInstance().insert(userInfo, SpUtil.readString("IMToken"));
            RestTools.queryGroupInfo(this, userInfo.getAccount(), null);

            CustomLog.i("connect sdk successfully -----  enjoy --------");
            isNeedConnect = false;
            // Marks the state as logged in so later resumes skip reconnecting in refreshConnect.
            state = new LoginState();
            errorCode = 400;
        } else if (reason.getReason() == 300602) {
            errorCode = 402;
        } else {
            conversationFragment.handSdkStatus(408);
        }
        notifyObserver(errorCode);
    }

    public void setState(com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.model.State state) {
        this.state = state;
    }

    /**
     * Sets the state to LoginOutState at once, then connects on a background thread after a 500 ms
     * pause with the token from preferences; the result comes back through onLogin. If the thread
     * is interrupted during the pause, no connect is attempted.
     */
    public void connect() {
        state = new LoginOutState();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                    UCSManager.connect(SpUtil.readString("IMToken"), IMChatInteractionActivity.this);
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }

    @Override
    public void onChange(String id) {
        Log.i(TAG, "reQuery userSettings onChange id = " + id);
        String currentUserId = UserInfoDBManager.getInstance().getCurrentLoginUser().getAccount();
        userSetting = UserSettingsDbManager.getInstance().getById(currentUserId);
    }

    @Override
    public void onReceiveMessage(List<ChatMessage> msgs) {
        if (mHandler.hasMessages(NOTIFAY_VOICE_VIBRATOR)) {
            mHandler.removeMessages(NOTIFAY_VOICE_VIBRATOR);
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = msgs.get(msgs.size() - 1);
        msg.what = NOTIFAY_VOICE_VIBRATOR;
        mHandler.sendMessage(msg);
    }

    /**
     * Creates the spinner dialog once and reuses it, updating only its message; the user cannot
     * dismiss it, so cancelProgressDialog must be called.
     */
    public void buildProgressDialog(String message) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void cancelProgressDialog() {
        DialogUtils.dismiss(this.progressDialog);
    }

    /**
     * Broadcasts the stop-record action; the log text reads "startRecord" but this sends the stop
     * action.
     */
    private void stopRecord() {
        Log.d(TAG, "startRecord: 关闭录音");
        Intent intent = new Intent("com.ralsatia.magic.voice.stoprecord");
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the start-record action, sent from onDestroy.
     */
    private void startRecord() {
        Log.d(TAG, "startRecord: 打开录音");
        Intent intent = new Intent("com.ralsatia.magic.voice.startrecord");
        sendBroadcast(intent);
    }

}
