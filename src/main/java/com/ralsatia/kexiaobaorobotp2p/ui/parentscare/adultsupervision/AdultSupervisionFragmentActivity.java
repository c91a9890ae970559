/*
 * Shows a three-column grid of supervision actions built from string resources and sends the
 * tapped action to the bound device as an event over MQTT. The last item first opens a time
 * picker, and its chosen time is sent in place of the item's default value. The activity registers
 * with PRClien as an observer, and notify receives connection changes and server replies, which
 * close the progress dialog and may end the receipt wait. If the device's version code in
 * bindDeviceCodeMap is above zero, controlHandle shows a blocking loading dialog and starts a
 * Timer that republishes a control message until a receipt arrives or three ticks pass. cmdType,
 * abnormalInfo, tipContent and errorMsg are written on the UI thread and read on the timer thread
 * to build the failure event.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.factory.SupervisionItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.timeview.TimeLoopDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements IObserver so that PRClien can deliver connection states and MQTT messages to notify.
 */
public class AdultSupervisionFragmentActivity extends MvpAppCompatActivity implements IObserver {

    private static final String TAG = AdultSupervisionFragmentActivity.class.getSimpleName();
    private static final int REFRESH_VIEW = 3;
    /**
     * Sent to mHandler to close loadDialog: delayed 2 s by controlHandle, and immediately when a
     * reply ends the receipt wait.
     */
    private static final int HIDE_LOADING = 4;
    /**
     * Sent from the timer thread after the retries run out, so that the MainEvent is posted from
     * the main looper.
     */
    private static final int SHOW_DIALOG = 5;
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.recyle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.gif_name)
    GifImageView mGifName;
    /**
     * Built by initSupervisionList in array order; positions 0 to 5 pick the icon and the
     * animation, and the last index is the custom-time item.
     */
    private List<SupervisionItem> mSupervisionList;

    /**
     * Set when a send was tried while MQTT was disconnected; the connect-success case in notify
     * clears it and resends mItem once.
     */
    private boolean isSend = false;
    private CommonAdapter<SupervisionItem> adapter;
    /**
     * The item last tapped; sendDeviceCmd reads it again when it resends after a reconnect.
     */
    private SupervisionItem mItem = new SupervisionItem();
    /**
     * Index of mItem; sendDeviceCmd compares it with the last index to choose between mDataTime
     * and the default value.
     */
    private int mPosition;

    /**
     * Created lazily and set to null on dismiss, so the next showProgressDialog call builds a new
     * dialog with the new message.
     */
    protected LoadDialog progressDialog;
    /**
     * Blocking dialog for the receipt wait; created once and reused by showLoading.
     */
    private LoadDialog loadDialog;
    private TimeLoopDlg mTimeDlg;
    /**
     * Time string returned by TimeLoopDlg; sent only for the last item.
     */
    private String mDataTime;

    /**
     * Count of receipt-timer ticks; controlHandle resets it to 0 before each countdown.
     */
    private int retryCount = 0;
    /**
     * The instance made in onCreate has no task; controlHandle cancels it and replaces it with a
     * scheduled one.
     */
    private Timer timer = null;
    private boolean receiptState = false;

    /**
     * Filled by sendDeviceCmd and notify; the timer task combines abnormalInfo and cmdType into
     * errorMsg.
     */
    private String cmdType, abnormalInfo, tipContent, errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_supervision);
        // Binding must come before initView, which uses top_view, mRecycleView and mGifName.
        ButterKnife.bind(this);
        initView();
        if (null != PRClien.getInstance()){
            // Registration lets notify receive connection events and server replies for this
            // screen; onDestroy unregisters it and calls the matching release methods.
            PRClien.getInstance().registerObserver(this);

            /**
             * 初始化mqtt通道，
             * 这里有可能已经初始化好了
             */
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
        timer = new Timer();
    }

    /**
     * Takes the title from the "title" intent extra if present, otherwise from a string resource.
     * It then fills mSupervisionList and gives that same list to the adapter, so the adapter shows
     * exactly the items built here.
     */
    private void initView() {

        if (getIntent().hasExtra("title")){
            String title = getIntent().getStringExtra("title");
            top_view.setTitle(title);
        }else {
            top_view.setTitle(getString(R.string.family_aduult_title_text));
        }
        top_view.setBackIconEnable(this);
        mSupervisionList = new ArrayList<>();
        initSupervisionList();
        // Three columns, so the six configured items form two rows.
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycleView.setHasFixedSize(true);
        adapter = new CommonAdapter<SupervisionItem>(this, mSupervisionList, R.layout.item_supervision) {
            @Override
            public void convert(CommonViewHolder holder, SupervisionItem item) {
                holder.setImageResource(R.id.supervision_icon, item.getmDrawable());
                holder.setText(R.id.supervision_name, item.getmAction());
                holder.setText(R.id.supervision_value, item.getmDefaultValue());
            }
        };

        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<SupervisionItem>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, SupervisionItem obj, int position) {
                // Rapid repeat taps are dropped with a toast before any command is sent.
                if (CommonUtil.isFastClick()) {
                    ToastUtils.showToast(AdultSupervisionFragmentActivity.this, "请不要频繁点击");
                    return;
                }
                // The item is read from the adapter's data at the clicked position, which is the
                // same list as mSupervisionList.
                mItem = adapter.getDatas().get(position);
                if (mItem != null) {
                    // The position picks the animation shown above the grid; setLoopCount(3) plays
                    // it three times and then stops. A decode failure is only printed and leaves
                    // the previous drawable.
                    switch (position) {
                        case 0:
                            try {
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_unlock);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                mGifName.clearAnimation();
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_rest);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                mGifName.clearAnimation();
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_do_eat);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                mGifName.clearAnimation();
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_sleep);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            try {
                                mGifName.clearAnimation();
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_do_eat);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 5:
                            try {
                                mGifName.clearAnimation();
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_myway);
                                gifDrawable.setLoopCount(3);
                                mGifName.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    // Must be set before sendDeviceCmd, which reads mPosition to choose the value
                    // it sends.
                    mPosition = position;
                    // The last item sends only after a time is confirmed in setEndTime; every
                    // other item sends at once.
                    if (position == (adapter.getDatas().size() - 1)){
                        setEndTime();
                    }else {
                        sendDeviceCmd();

                        // The version code is stored as a string under the device id and parsed
                        // here; a missing map or key leaves 0. For example, "1" gives 1 and starts
                        // the receipt countdown, while "0" or no entry skips it.
                        int bool = 0;
                        if(null != MainApplication.getInstance().bindDeviceCodeMap && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                            bool = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        }
                        LogUtils.d(TAG, "mqtt 服务器回复消息 是否支持回执 versionCode: " + bool + "===" + Account.getDeviceId());
                        if(bool > 0){
                            controlHandle();  // version 大于0 为启用回执倒计时
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, SupervisionItem obj, int position) {
                return false;
            }
        });

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.adult_unlock);
            gifDrawable.setLoopCount(3);
            mGifName.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads three parallel string arrays: names become the action, state names the default value,
     * and event names the action state that is sent as the command. Index i also picks the icon;
     * an index above 5 gets no setmDrawable call.
     */
    private void initSupervisionList() {
        String[] familyNameArray = getResources().getStringArray(R.array.family_aduult_name_array);
        String[] familyNameEventArray = getResources().getStringArray(R.array.family_aduult_name_event_array);
        String[] familyStateNameArray = getResources().getStringArray(R.array.family_aduult_state_name_array);
        if (familyNameArray != null && familyNameEventArray != null) {
            if (familyNameEventArray.length == familyNameEventArray.length) {
                for (int i = 0; i < familyNameEventArray.length; i++) {
                    SupervisionItem item = new SupervisionItem();
                    item.setmAction(familyNameArray[i].toString());
                    item.setmDefaultValue(familyStateNameArray[i].toString());
                    item.setmActionState(familyNameEventArray[i].toString());
                    switch (i) {
                        case 0:
                            item.setmDrawable(R.drawable.supervision_unclock);
                            break;
                        case 1:
                            item.setmDrawable(R.drawable.supervision_rest);
                            break;
                        case 2:
                            item.setmDrawable(R.drawable.supervision_home_work);
                            break;
                        case 3:
                            item.setmDrawable(R.drawable.supervision_sleep);
                            break;
                        case 4:
                            item.setmDrawable(R.drawable.supervision_eat);
                            break;
                        case 5:
                            item.setmDrawable(R.drawable.supervision_custom);
                            break;

                    }
                    mSupervisionList.add(item);
                }
            }
        }
    }

    /**
     * Reuses one TimeLoopDlg and replaces its listener on every call, so only the latest listener
     * runs. On confirm it stores the time, closes the dialog, sends the command and applies the
     * same version-code check as a direct tap.
     */
    void setEndTime() {
        if (mTimeDlg == null) {
            mTimeDlg = new TimeLoopDlg(this);
        }

        mTimeDlg.setListener(new TimeLoopDlg.OnClickListener() {
            @Override
            public void confirm(Dialog dialog, String dataTime) {
                mDataTime = dataTime;
                DialogUtils.dismiss(mTimeDlg);
                sendDeviceCmd();
                int bool = 0;
                if(null != MainApplication.getInstance().bindDeviceCodeMap && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                    bool = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                }
                LogUtils.d(TAG, "mqtt 服务器回复消息 是否支持回执 versionCode: " + bool + "===" + Account.getDeviceId());
                if(bool > 0){
                    controlHandle();  // version 大于0 为启用回执倒计时
                }
            }
        });
        DialogUtils.show(mTimeDlg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A kicked-off session closes this screen whenever it returns to the foreground.
        if (MainApplication.getInstance().isKickedOff()) {
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawable stops the running animation before the view is released.
        mGifName.setImageDrawable(null);
        // Cancelling the timer stops the background task from posting to mHandler after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops a pending delayed HIDE_LOADING or SHOW_DIALOG, so none runs against this destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        if (null != PRClien.getInstance()){
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }


    /**
     * Does nothing unless mItem has a non-empty action state. With a network, it shows the
     * progress dialog and sends the event if MQTT is connected; otherwise it sets isSend and asks
     * for a reconnect, and notify calls it again on success. Without a network it only shows a
     * toast.
     */
    private void sendDeviceCmd() {
        if (mItem != null && mItem.getmActionState() != null && mItem.getmActionState().length()>0) {
            boolean internet = NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext());
                if (internet) {
                // The default value is appended to the waiting text, so the message shows which
                // state is being set.
                showProgressDialog(getString(R.string.family_aduult_nowing_text) + mItem.getmDefaultValue() + "...");
                if (RalsatiaSDK.getInstance().isConnected()) {
                    cmdType = mItem.getmActionState();
                    tipContent = "执行动作 " + mItem.getmAction() + " 失败";
                    boolean bool;
                    // The custom-time item sends mDataTime as its value; every other item sends
                    // its default value.
                    if (mPosition == mSupervisionList.size() -1){
                        bool = RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), mItem.getmAction(),
                                mDataTime, mItem.getmActionState());
                    }else {
                        bool = RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), mItem.getmAction(),
                                mItem.getmDefaultValue(), mItem.getmActionState());
                    }
                    // Records in advance what went wrong if no receipt comes: a true return means
                    // the send succeeded, so the failure is reported as a missing server reply.
                    abnormalInfo = bool ? "服务器回复消息失败" : "消息发送失败";
                } else {
                    isSend = true;
                    ReconnectionMqtt.getInstance().connectMqttServer();
                }
            } else {
                ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            }
        }
    }

    /**
     * Builds the dialog on first use with a timeout that dismisses it and clears the field. The
     * message is set only when the dialog was not already showing, so a call while it is visible
     * keeps the old text.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, msg, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> {
                dismissLoadDialog();
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(msg);
        }
    }

    /**
     * 关闭加载 dialog
     */
    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    @Override
    public void notify(int key, int subKey, Object o) {
        switch (key) {
            case 257: // 连接成功
                if (isSend) {
                    isSend = false;
                    sendDeviceCmd();
                }

                break;
            case 258: // 连接失败
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259: // 已关闭连接
                dismissLoadDialog();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 8210: // 接收mqtt服务器消息
                // The progress dialog closes on any server message, before the content is checked.
                dismissLoadDialog();
                String content = o.toString();
                if (content == null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String errorNO = "";
                    int bool = 0;
                    // A non-"0" error_no is kept, and error_no "5" shows the device_is_right_now
                    // toast.
                    if (!jsonObject.optString("error_no").equals("0")){
                        errorNO = jsonObject.optString("error_no");
                        if (errorNO.equals("5")){
                            ToastUtils.showToast(this, getString(R.string.device_is_right_now));
                        }
                    }
                    String cmd = jsonObject.optString("cmd");
                    String type = jsonObject.optString("type");
                    // A receipt ends the wait: it marks the receipt, stops the timer, and replaces
                    // any delayed HIDE_LOADING with an immediate one, so loadDialog closes once.
                    if ("set_device_event_resp".equals(cmd)){
                        LogUtils.d(TAG, "mqtt 回执消息receipt type: " + type);
                        receiptState = true;
                        if(timer != null){
                            timer.cancel();
                        }

                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }else if ("set_device_event".equals(cmd)){
                        LogUtils.d(TAG, "mqtt 服务器回复消息 type: " + type);
                        abnormalInfo = "";
                        if (jsonObject.optString("error_no").equals("3")){
                            abnormalInfo = "设备不在线";
                        }
                        if (null != MainApplication.getInstance().bindDeviceCodeMap && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())){
                            bool = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        }
                        LogUtils.d(TAG, "mqtt 服务器回复消息 支持回执 bool: " + bool + "===" + Account.getDeviceId());
                        if(bool != 0){
                            return; // 当 version 为0 时关闭回执倒计时
                        }
                        // The timer is also set to null here, so later cancels in onDestroy or
                        // controlHandle skip it.
                        if(timer != null ){
                            timer.cancel();
                            timer = null;
                        }

                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once, with no confirmation and no cancelling of the receipt wait.
        finish();
    }

    /**
     * Starts the receipt wait. Trace: loadDialog is shown at 0 s and hidden at 2 s. The task runs
     * at 3 s (retryCount 0 to 1) and publishes, runs at 6 s (1 to 2) and publishes again, and at 9
     * s (2 >= 2) gives up and sends SHOW_DIALOG. A receipt in notify cancels the timer before
     * that.
     */
    private void controlHandle () {
        retryCount = 0;
        receiptState = false;
        showLoading();
        mHandler.sendEmptyMessageDelayed(HIDE_LOADING, 2 * 1000);
        // Cancelling the previous timer keeps only one countdown running when taps follow each
        // other.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        // The task holds this local reference, so it cancels its own timer even after the field
        // has been replaced or set to null.
        final Timer t = new java.util.Timer();
        timer = t;
        LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + "开始执行");
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (retryCount++ >= 2) {
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + "执行超时了");
                    t.cancel();
                    // An empty abnormalInfo becomes the unknown-error text, and errorMsg is that
                    // text followed by cmdType in square brackets.
                    if(TextUtils.isEmpty(abnormalInfo) ){
                        abnormalInfo = "未知异常";
                    }
                    errorMsg = abnormalInfo + "[" + cmdType + "]";
                    mHandler.removeMessages(SHOW_DIALOG);
                    mHandler.sendEmptyMessage(SHOW_DIALOG);
                } else {
                    // Each tick before the limit republishes ApiConstants.mqttControlMessage to
                    // the server command topic, or skips the publish if the message is empty.
                    String data = ApiConstants.mqttControlMessage;
                    if (!TextUtils.isEmpty(data)) {
                        RalsatiaSDK.getInstance().publish("ralsatia/server/cmd/1.1/", data);
                    }
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + retryCount);
                }
            }
        }, 3000, 3 * 1000);
    }

    /**
     * Creates one non-cancelable dialog with an auto-dismiss time and reuses it; any exception
     * from show is logged and not rethrown.
     */
    private void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.setAutoDismissTime(100000);
            loadDialog.setCancelable(false);
        }
        try {
            loadDialog.show();
        }catch (Exception e){
            Log.e(TAG, "showLoading error: " );
        }
    }

    private void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    /**
     * Builds a modal alert with tipContent and a single dismiss button; back and outside touches
     * cannot close it.
     */
    private void showTipDialog() {
        String msg = tipContent;
        String btnName = "知道了";
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    /**
     * Bound to the main looper, so messages sent from the Timer thread touch dialogs only on the
     * UI thread. SHOW_DIALOG posts a MainEvent with tipContent and errorMsg on the default
     * EventBus.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "mqtt handleMessage msg: " + msg.what);
            switch (msg.what) {
                case REFRESH_VIEW:
                    break;
                case SHOW_DIALOG:
                    EventBus.getDefault().post(new MainEvent(tipContent, errorMsg));
                    break;
                case HIDE_LOADING:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * Sends a feedback request through Retrofit's asynchronous enqueue. The request carries the
     * user id, the feedback text, the app and command info, and the current time in milliseconds
     * as a string; query parameters come from APIUtils.toMap. A response only logs its HTTP code,
     * and a failure shows an upload-failed toast.
     */
    private void updataFeedContentVer1_2(Context context, String feedback, String feedapp, String cmd_info) {
        HashMap<String, Object> parms = APIUtils.toMap(context);
        long feedback_time = System.currentTimeMillis();

        FeedBackRequestEncrypt request = new FeedBackRequestEncrypt(Account.getUserId(), "", feedback,feedapp, cmd_info, "", String.valueOf(feedback_time));
        NetworkClient.getInstance().getService(APIService.class)
                .feedBackVer1_2(parms, request)
                .enqueue(new retrofit2.Callback<SimpleResponse>() {
                    @Override
                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                        try {
                            LogUtils.d(TAG, "feedBackVer1_2 mqtt onResponse->" + response.code());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                        LogUtils.d(TAG, "feedBackVer1_2 mqtt onFailure->" + t.getMessage());
                        ToastUtils.showToast(AdultSupervisionFragmentActivity.this, "上传异常信息失败");
                    }
                });
    }
}
