/*
 * Runs the parent settings screen, which switches video chat and eye protection on the bound
 * device and can remotely cut its network or shut it down, all through MQTT control commands. A
 * switch click flips the local state and saved preference at once and keeps the previous value in
 * hashMap. When the device's stored version code is above zero, it also starts controlHandle,
 * which shows a loader and resends the last control message until a receipt arrives. Replies reach
 * notify through the PRClien observer, which is registered in onCreate and removed in onDestroy. A
 * receipt drops the kept value, while a timeout makes mHandler restore it and post a MainEvent
 * carrying the failure text.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as an IObserver so that notify receives MQTT replies while this screen exists.
 */
public class ParentSetActivity extends AppCompatActivity implements IObserver{

    private static final String TAG = ParentSetActivity.class.getSimpleName();

    /**
     * Message codes for mHandler; REFRESH_VIEW is handled as a no-op.
     */
    private static final int REFRESH_VIEW = 0x0003;
    private static final int HIDE_LOADING = 0x0004;
    private static final int SHOW_DIALOG = 0x0005;

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.im_switch)
    ImageView im_switch;

    @BindView(R.id.shutdown_switch_rl)
    RelativeLayout shutdown_switch_rl;

    @BindView(R.id.net_off_switch_rl)
    RelativeLayout net_off_switch_rl;

    @BindView(R.id.protect_eye_img)
    ImageView protect_eye_img;

    /**
     * Confirmation dialog for network-off and shutdown; it is dismissed before a new one replaces
     * it, so only one is shown at a time.
     */
    private Dialog base_dialog;

    /**
     * These defaults are overwritten in initView from preferences, where video chat defaults to on
     * (1) and eye protection to off (0).
     */
    private boolean isImswitch = true;// 是否开启im
    private boolean isProtectEyeImswitch = true;// 是否开启护眼
    private boolean isShutDownswitch = false;// 是否开启远程关机
    private boolean isNetswitch = false;// 是否开启远程断网

    /**
     * Counts the ticks of the resend timer and is reset to 0 by controlHandle; the third tick ends
     * the wait.
     */
    private int retryCount = 0;
    /**
     * Set in onCreate, replaced by each controlHandle call, and cancelled by a receipt, a server
     * reply or onDestroy.
     */
    private Timer timer = null;
    private boolean receiptState = false;

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private LoadDialog loadDialog;

    /**
     * Failure text built on timeout as abnormalInfo plus the bracketed cmdType, then sent in the
     * MainEvent.
     */
    private String errorMsg;
    /**
     * Holds the value to roll back to for each switch still awaiting a receipt, keyed "p2p" or
     * "huyan" with "1" or "0"; SHOW_DIALOG restores whatever entries remain.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Set to 1 for eye protection, 2 for video chat, 3 for network-off and 4 for shutdown; here it
     * is only written to logs.
     */
    private int operateType = 0;

    /**
     * User-facing failure title for the last command, sent as the first MainEvent argument.
     */
    private String tipContent;
    /**
     * Command name of the last tracked operation, appended to errorMsg on timeout.
     */
    private String cmdType;
    /**
     * Failure reason for the last send: prefilled by setDeviceEvent from the SDK result, then
     * reset or set to the device-offline text by a server reply.
     */
    private String abnormalInfo;

    /**
     * Views must be bound before initView touches them, and the observer is registered only when a
     * PRClien instance exists.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_parent_set);
        ButterKnife.bind(this);
        initView();
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().registerObserver(this);
        }

        // Gives notify and onDestroy a timer to cancel even before any command has been tracked.
        timer = new Timer();

    }
    /**
     * Restores both switch images from preferences, so the screen shows the last state that was
     * saved, including optimistic flips that no rollback has undone.
     */
    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_set_text));
        if (SpUtil.readInt("parent_set_im_switch", 1) ==1 ) {
            isImswitch = true;
        } else {
            isImswitch = false;
        }
        im_switch.setImageResource(isImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);
        if (SpUtil.readInt("isProtectEyeImswitch", 0) ==1 ) {
            isProtectEyeImswitch = true;
        } else {
            isProtectEyeImswitch = false;
        }
        protect_eye_img.setImageResource(isProtectEyeImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Stops the resend timer and drops pending HIDE_LOADING/SHOW_DIALOG messages so that no
     * timeout handling runs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        hideLoading();
        // Unregistering stops notify from being called on this destroyed activity.
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().unRegisterObserver(this);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Handles the five tappable rows: the password row opens another screen, network-off and
     * shutdown ask for confirmation first, and the two switches send a command at once.
     */
    @OnClick({R.id.im_off_img,R.id.pwd_set,R.id.shutdown_switch_rl,R.id.net_off_switch_rl,R.id.protect_eye})
    public void buttonClick(View v){
        switch (v.getId()){
            case R.id.pwd_set:
                // Uses the private overload below, which goes to login instead when no account is
                // signed in.
                startActivity(ParentPwdActivity.class);
                break;
            case R.id.net_off_switch_rl:
                // Closes any earlier confirmation dialog before showDialog builds a fresh one.
                DialogUtils.dismiss(base_dialog);
                showDialog(this.getString(R.string.parent_app_set_net_off_text));
                break;
            case R.id.shutdown_switch_rl:
                DialogUtils.dismiss(base_dialog);
                showDialog(this.getString(R.string.parent_app_set_shutdown_text));
                break;
            case R.id.im_off_img:
            {
                // A rejected fast click sends nothing and leaves the state unchanged.
                if (CommonUtil.isFastClick()) {
                    ToastUtils.showToast(this, "请不要频繁点击");
                    return;
                }
                // A command that is not sent leaves the switch as it was.
                if (!setDeviceEvent("remote_control", isImswitch ? "remote_closeP2P" : "remote_openP2P")) {
                    return;
                }
                // Records the value before the flip, so for example turning video chat off stores
                // "1" and a timeout turns it back on.
                hashMap.put("p2p",!isImswitch ?"0":"1");
                isImswitch = !isImswitch;
                if (isImswitch) {
                    SpUtil.writeInt("parent_set_im_switch", 1);
                    // cmdType and tipContent describe this command for the timeout message and the
                    // MainEvent.
                    cmdType = "remote_openP2P";
                    tipContent = "视频聊天开启失败";
                } else {
                    SpUtil.writeInt("parent_set_im_switch", 0);
                    cmdType = "remote_closeP2P";
                    tipContent = "视频聊天关闭失败";
                }
                im_switch.setImageResource(isImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);
                operateType = 2;
                int versionCode=0;
                // The version code string for the current device comes from the application-wide
                // map; an absent entry leaves it 0.
                if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                    versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                }
                LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 versionCode: " + versionCode + "===" + Account.getDeviceId());
                // Only a device with a version code above zero gets the loader and resend
                // tracking; otherwise the optimistic flip stands and only a server reply's
                // handling touches hashMap.
                if (versionCode > 0) {
                    controlHandle();
                }
                break;
            }
            case R.id.protect_eye:
            {
                if (CommonUtil.isFastClick()) {
                    ToastUtils.showToast(this, "请不要频繁点击");
                    return;
                }
                // The "30" and "60" strings are passed as huyan_on_times and huyan_interval_time
                // for both open and close. A command that is not sent leaves the switch as it was.
                if (!setDeviceEvent("remote_control", isProtectEyeImswitch ? "remote_closeProtectEye" : "remote_openProtectEye","30","60")) {
                    return;
                }
                // Same rollback record as for video chat, stored under "huyan".
                hashMap.put("huyan",!isProtectEyeImswitch ?"0":"1");
                isProtectEyeImswitch = !isProtectEyeImswitch;
                if (isProtectEyeImswitch) {
                    SpUtil.writeInt("isProtectEyeImswitch", 1);
                    cmdType = "remote_openProtectEye";
                    tipContent = "护眼开启失败";
                } else {
                    SpUtil.writeInt("isProtectEyeImswitch", 0);
                    cmdType = "remote_closeProtectEye";
                    tipContent = "护眼关闭失败";
                }

                protect_eye_img.setImageResource(isProtectEyeImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);
                operateType = 1;
                int versionCode=0;
                if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                        versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                }
                LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 versionCode: " + versionCode + "===" + Account.getDeviceId());
                // Eye protection uses the same receipt tracking as video chat.
                if (versionCode > 0) {
                    controlHandle();
                    }
                    break;
                }
        }
    }
    /**
     * Overload taking a class, so every screen opened from here is gated on Account.isLogin.
     */
    private void startActivity(Class cls) {
        if (Account.isLogin()) {
            startActivity(new Intent(this, cls));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 发送远程控制指令
     * Returns false when nothing was sent (no network or no MQTT connection).
     */
    private boolean setDeviceEvent(String type, String cmd) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                // Prefills the failure reason from the SDK's boolean result; the method still
                // returns true whichever text is chosen, because the attempt was made.
                abnormalInfo = RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId()
                                , Account.getDeviceId(),"app manage", type, cmd)
                                ?"服务器回复消息失败":"消息发送失败";
                return true;
            } else {
                // Without an MQTT connection it asks for a reconnect and shows a toast, and the
                // caller keeps its current state.
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(ParentSetActivity.this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(ParentSetActivity.this, R.string.msg_family_network_unavailable);
        }
        return false;
    }
    /**
     * 发送远程护眼控制指令
     * Returns false when nothing was sent (no network or no MQTT connection).
     */
    private boolean setDeviceEvent(String type, String cmd,String huyan_on_times,String huyan_interval_time) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                // Same as the two-argument form, but passes the eye protection on-time and
                // interval strings through the huyan SDK call.
                abnormalInfo = RalsatiaSDK.getInstance().adultSetHuYanDeviceEvent(Account.getUserId()
                           ,Account.getDeviceId(),"app manage", type, cmd, huyan_on_times,huyan_interval_time)
                            ?"服务器回复消息失败":"消息发送失败";
                return true;
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(ParentSetActivity.this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(ParentSetActivity.this, R.string.msg_family_network_unavailable);
        }
        return false;
    }
    /**
     * The title string also acts as the selector: the confirm handler compares it with the
     * network-off text to decide which command to send.
     */
    private void showDialog(String title) {
        base_dialog = new Dialog(this, R.style.basedialog);
        base_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        base_dialog.setContentView(R.layout.dialog_tips_layout);
        TextView titleTextView = (TextView) base_dialog.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        titleTextView.setTextSize(16);
        TextView contentTextView = (TextView) base_dialog.findViewById(R.id.contentTextView);
        contentTextView.setText(title);
        contentTextView.setTextSize(16);

        // Overrides the content text set just above with a fixed question that matches the chosen
        // action.
        if (TextUtils.equals(title, this.getString(R.string.parent_app_set_net_off_text))) {
            contentTextView.setText("请确定是否关闭设备网络？");
        } else {
            contentTextView.setText("请确定是否关闭设备？");
        }
        base_dialog.findViewById(R.id.cancelLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss(base_dialog);
            }
        });
        DialogUtils.show(base_dialog);
        base_dialog.findViewById(R.id.determineLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network-off only sets operateType and sends the command; it starts no receipt
                // tracking and leaves cmdType and tipContent as they were.
                if (TextUtils.equals(title, ParentSetActivity.this.getString(R.string.parent_app_set_net_off_text))) {
                    operateType = 3;
                    setDeviceEvent("remote_control", "remote_closeWifi");
                } else {
                    // Shutdown sets its own cmdType and tipContent and, like the switches, starts
                    // controlHandle only when the version code is above zero; it has no hashMap
                    // entry, so a timeout restores nothing.
                    operateType = 4;
                    cmdType = "remote_shutdown";
                    tipContent = "远程关机失败";
                    setDeviceEvent("remote_control", "remote_shutdown");
                    int versionCode=0;
                    if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                        versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                    }
                    LogUtils.d(TAG,"mqtt 服务器回复消息 是否支持回执 versionCode: " + versionCode + "===" + Account.getDeviceId());
                    if (versionCode > 0) {
                        controlHandle();
                    }
                }
                // The dialog closes after the command step, whichever action was confirmed.
                DialogUtils.dismiss(base_dialog);
            }
        });

    }

    @Override
    public void notify(int type, int rst, Object msg) {
        switch (type) {

            case 8210:
                if (!(msg instanceof String)) {
                    return;
                }
                String content = (String) msg;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String type1 = jsonObject.optString("type");
                    String cmd1 = jsonObject.optString("cmd");
                    String name = jsonObject.optString("name");
                    // A device receipt for an "app manage" command ends the wait: the resend timer
                    // stops and the pending rollback entry for that command type is cleared.
                    if ("set_device_event_resp".equals(cmd1) && "app manage".equals(name)) {
                        LogUtils.d(TAG, "mqtt 回执消息receipt type: " + type1);
                        LogUtils.d(TAG, "mqtt 回执消息receipt operateType: " + operateType);
                        receiptState = true;
                        // The timer is cancelled but the field is kept; controlHandle cancels it
                        // again and replaces it on the next command.
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (type1.equals("remote_openProtectEye") || type1.equals("remote_closeProtectEye")) {
                            hashMap.remove("huyan");
                        }else if (type1.equals("remote_openP2P") || type1.equals("remote_closeP2P")) {
                            hashMap.remove("p2p");
                        }
                        // Removing the delayed HIDE_LOADING queued by controlHandle first, then
                        // sending a new one, hides the loader at once and only once.
                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    } else if ("set_device_event".equals(cmd1) && "app manage".equals(name)) {
                        LogUtils.d(TAG, "mqtt 服务器回复消息 type: " + type1);
                        LogUtils.d(TAG, "mqtt 回执消息receipt operateType: " + operateType);
                        abnormalInfo = "";
                        // error_no "3" sets the device-offline reason; any other value leaves it
                        // empty, which a later timeout turns into the unknown-error text.
                        if (jsonObject.optString("error_no").equals("3")) {
                            abnormalInfo = "设备不在线";
                        }
                        int versionCode = 0;
                        if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                            versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        }
                        LogUtils.d(TAG, "mqtt 服务器回复消息 支持回执 bool: " + versionCode + "===" + Account.getDeviceId());
                        // 设备支持回执时等待回执消息
                        if (versionCode != 0) {
                            return;
                        }
                        // For a device with version code 0, the server reply is the final answer,
                        // so the timer stops, the rollback entry is removed and the loader hides.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (type1.equals("remote_openProtectEye") || type1.equals("remote_closeProtectEye")) {
                            hashMap.remove("huyan");
                        }else if (type1.equals("remote_openP2P") || type1.equals("remote_closeP2P")) {
                            hashMap.remove("p2p");
                        }
                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Bound to the main looper, so timer-thread and observer callbacks route their UI work through
     * it onto the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "mqtt handleMessage msg: " + msg.what);
            switch (msg.what) {
                case REFRESH_VIEW:
                    break;
                case HIDE_LOADING:
                    hideLoading();

                    break;
                // Runs on timeout: each entry still in hashMap belongs to a command without a
                // receipt, so its switch, preference and image are set back to the stored value.
                case SHOW_DIALOG:
                    LogUtils.d(TAG, "mqtt handleMessage operateType: " + operateType);
                    Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        System.out.println("mqtt Key: " + entry.getKey() + ", Value: " + entry.getValue());
                        String values= entry.getValue();
                        if (entry.getKey().equals("huyan")) {
                            isProtectEyeImswitch =values.equals("1");
                            if (isProtectEyeImswitch) {
                                SpUtil.writeInt("isProtectEyeImswitch", 1);
                            } else {
                                SpUtil.writeInt("isProtectEyeImswitch", 0);
                            }
                            protect_eye_img.setImageResource(isProtectEyeImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);

                            }else if (entry.getKey().equals("p2p")) {
                            isImswitch =values.equals("1");
                            if (isImswitch) {
                                SpUtil.writeInt("parent_set_im_switch", 1);
                            } else {
                                SpUtil.writeInt("parent_set_im_switch", 0);
                            }
                            im_switch.setImageResource(isImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);
                        }
                    }
                    // Reports the failure to other subscribers with the last tipContent and
                    // errorMsg, even when hashMap was empty, as after a shutdown.
                    EventBus.getDefault().post(new MainEvent(tipContent, errorMsg));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts tracking the command just sent: it shows the loader, auto-hides it after 2 s, and
     * resends ApiConstants.mqttControlMessage every 3 s until a receipt cancels the timer or the
     * third tick times out.
     */
    private void controlHandle() {
        retryCount = 0;
        receiptState = false;
        showLoading();
        // The loader hides after 2 s even if no reply has arrived, while the resend timer keeps
        // running in the background.
        mHandler.sendEmptyMessageDelayed(HIDE_LOADING, 2000);

        // Cancelling the previous timer means only the latest command is tracked; an earlier
        // command's rollback entry stays in hashMap until a later timeout or reply handles it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The task holds its own Timer reference so it cancels the right timer even after the
        // field has been replaced or set to null.
        final Timer taskTimer = new Timer();
        timer = taskTimer;
        LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + "开始执行");
        // 每3秒重发一次控制消息，重发两次后仍无回执则视为超时
        taskTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The check uses the value before the increment: the tick at 3 s sees 0 and
                // resends, the tick at 6 s sees 1 and resends, and the tick at 9 s sees 2 and
                // times out, giving two resends in all.
                if (retryCount++ >= 2) {
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + "执行超时了");
                    taskTimer.cancel();
                    if (TextUtils.isEmpty(abnormalInfo)) {
                        abnormalInfo = "未知异常";
                    }
                    // For example, a device-offline reply followed by a timeout for video chat on
                    // gives "设备不在线[remote_openP2P]"; with no reason at all, the unknown-error text
                    // is used instead.
                    errorMsg = abnormalInfo + "[" + cmdType + "]";
                    mHandler.removeMessages(SHOW_DIALOG);
                    mHandler.sendEmptyMessage(SHOW_DIALOG);
                } else {
                    // Resends whatever message the SDK last stored in
                    // ApiConstants.mqttControlMessage to the fixed server command topic; an empty
                    // message is skipped, but the tick still counts.
                    String message = ApiConstants.mqttControlMessage;
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt 重发: " + message);
                    if (!TextUtils.isEmpty(message)) {
                        RalsatiaSDK.getInstance().publish("ralsatia/server/cmd/1.1/", message);
                    }
                    LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + retryCount);
                }
            }
        }, 3000, 3000);
    }

    /**
     * The dialog cannot be cancelled by the user and only auto-dismisses after 100000 ms, so it
     * normally closes through hideLoading.
     */
    private void showLoading() {
        if (null == loadDialog) {
            loadDialog = new LoadDialog(this);
            loadDialog.setAutoDismissTime(100000);
            loadDialog.setCancelable(false);
        }
        // An exception from show is logged and swallowed, so command tracking goes on without a
        // loader.
        try {
            loadDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showLoading error: ");
        }
    }

    /**
     * Called from HIDE_LOADING and onDestroy, and goes through DialogUtils rather than calling
     * dismiss on loadDialog directly.
     */
    private void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    /**
     * Builds a modal alert showing the current tipContent, which closes only through its button.
     */
    private void showTipDialog() {
        String content = tipContent;
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(content)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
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
     * 上传异常信息
     */
    private void updataFeedContentVer1_2(Context context, String deviceId, String action, String type) {
        // Sends a feedback record with the user id, the given device id, action and type, two
        // empty fields, and the current time in milliseconds as a string.
        HashMap<String, Object> map = APIUtils.toMap(context);
        long time = System.currentTimeMillis();
        FeedBackRequestEncrypt requestEncrypt = new FeedBackRequestEncrypt(
                Account.getUserId(),
                "",
                deviceId,
                action,
                type,
                "",
                time + ""
        );
        // The call is asynchronous; a response only logs its HTTP status code, whatever that code
        // is.
        NetworkClient.getInstance()
                .getService(APIService.class)
                .feedBackVer1_2(map, requestEncrypt)
                .enqueue(new Callback<SimpleResponse>() {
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
                        // A network or conversion failure is logged and shown to the user as a
                        // toast; the request is not retried.
                        LogUtils.d(TAG, "feedBackVer1_2 mqtt onFailure->" + t.getMessage());
                        ToastUtils.showToast(ParentSetActivity.this, "上传异常信息失败");
                    }
                });

    }


}
