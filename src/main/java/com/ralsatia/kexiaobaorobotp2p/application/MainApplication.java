/*
 * Sets up the app's main process and turns MQTT commands into screens, events and forwarded
 * messages. onCreate registers this object as the listener on both RalsatiaSDK and RalsatiaSDKIM,
 * and onMessageReceived then routes each JSON message by its "cmd" field. Most commands go to
 * PRClien.sendPushMessage with a per-command char code. Device authorization and night mode go
 * through MyHandler to the main thread, and call and IM commands are parsed here to start call
 * activities or post EventBus events. The class also holds the current device, which
 * getmDeviceBean merges from storage and the in-memory list. initDelayed, which onCreate does not
 * call, starts image caching, the audio SDK, vendor push registration and the icon dictionary on a
 * background thread.
 */
package com.ralsatia.kexiaobaorobotp2p.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.crash.CrashHandler;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.service.ConnectionService;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.ImgCache;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.Utils;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.YZXContents;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.PopDlgActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.agora.VideoCallActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.agora.VoiceCallActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.checkversion.AppUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.tencent.AudioCallingActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.tencent.VideoCallingActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.RalsatiaSDKIM;
import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushClient;
import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.model.table.MessageEvent;
import com.prirara.publiclib.pub_utils.CommUtils;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.PackageUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MainApplication extends MultiDexApplication implements IReceivedMessageListener {

    /**
     * Set only in the main process, in onCreate; getInstance returns null in any other process and
     * before onCreate runs.
     */
    private static MainApplication mInstance;
    public PRClien mClient;
    /**
     * Created in onCreate on the main thread, so it uses the main Looper and runs its messages on
     * the UI thread.
     */
    private MyHandler mApphandler;
    public boolean isExit = false;
    public boolean isUpdate = false;
    public boolean isKickedOff = false;
    private boolean isVideo = false;
    public String targetId = "";
    /**
     * Maps a device id to the device version code from "send_device_info". It is loaded from
     * SpUtil by the delayed task in onCreate and written back after each update.
     */
    public HashMap<String, String> bindDeviceCodeMap;
    /**
     * Filled by vendor push registration callbacks from initPush; each stays empty until its
     * vendor reports success.
     */
    public String HuaWei_Push_Token = "";
    public String Mi_Push_Token = "";
    public String Oppo_Push_Token = "";
    public String Vivo_Push_Token = "";
    public String Honor_Push_Token = "";
    public String chatName = "宝贝";
    public String callName = "宝贝";
    private boolean initFlag = false;
    private static final String TAG = "MainApplication";
    public boolean bindState = false;
    /**
     * Replaced on every getmDeviceBean call by a fresh repository query, so values set through
     * setmDeviceBean last only until the next call.
     */
    private DeviceBean mDeviceBean;
    private List<DeviceBean> mDeviceBeanList;
    public boolean bindDeviceGetList = false;
    public boolean verifyValueFlag = true;
    /**
     * Static call and device settings; getmDeviceBean overwrites the first four from the matching
     * list entry each time a match is found.
     */
    public static int hasCamera = 1;
    private Activity resumeActivity;

    public static boolean addDeviceFlag;
    public static int callType = 3;
    public static int chatFlag = 1;
    public static String cmdVersion = "ver1";
    public static int resolutionRatio;
    public static boolean showVoice;
    public static boolean tencentCallResp;
    /**
     * tencentCallResp is set to true by requestTencentCall when a "user_request_call_resp"
     * arrives; showVoice is set by requestMqttIM.
     */
    public static boolean tencentCalling;
    public static String userSig = "";

    public static int voiceOutput;
    public static boolean permissionsRefuse;

    /**
     * Queries the stored device for Account's current device id, then copies server-side fields
     * from the entry in mDeviceBeanList with the same id. For example, a stored bean for id "A"
     * and a list entry "A" with callType 2 give callType 2 on the static field. With no match, the
     * stored bean is returned unchanged; if the query finds nothing, null is returned and
     * mDeviceBean becomes null.
     */
    public DeviceBean getmDeviceBean() {

        mDeviceBean = DeviceRepository.querySingleDevice(Account.getDeviceId());
        if (mDeviceBeanList != null && mDeviceBeanList.size() > 0) {
            for (DeviceBean bean : mDeviceBeanList) {
                // The null check sits inside the loop, so a missing stored device leaves the list
                // and the static fields untouched.
                if (mDeviceBean != null && mDeviceBean.getDeviceId().equals(bean.getDeviceId())) {

                    // These statics are process-wide and change as a side effect of a getter call,
                    // not only when the device is switched.
                    MainApplication.chatFlag = bean.getP2p_type();
                    MainApplication.callType = bean.getCallType();
                    MainApplication.hasCamera = bean.getHasCamera();
                    MainApplication.voiceOutput = bean.getVoiceOutput();

                    // Only these five fields are copied onto the stored bean; other fields keep
                    // their stored values.
                    mDeviceBean.setRobot_type(bean.getRobot_type());
                    mDeviceBean.setRotation_angle(bean.getRotation_angle());
                    mDeviceBean.setMirrorType(bean.getMirrorType());
                    mDeviceBean.setMqttServer(bean.getMqttServer());
                    mDeviceBean.setVersionCode(bean.getVersionCode());

                    break;
                }
            }
        }

        return mDeviceBean;
    }

    public void setmDeviceBean(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
    }

    /**
     * Makes mDeviceBean the current device: it stores its id in Account and saves it under the
     * "user_device" key for the current user. It does nothing when no bean or no id is set.
     */
    public void setCurrentDevice() {
        if (mDeviceBean == null || mDeviceBean.getDeviceId() == null) {
            return;
        }
        setmDeviceBean(mDeviceBean);
        Account.setDeviceId(mDeviceBean.getDeviceId());
        DeviceRepository.saveDevice(Account.getUserId(), "user_device", mDeviceBean);
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public List<DeviceBean> getmDeviceBeanList() {
        return mDeviceBeanList;
    }

    public void setmDeviceBeanList(List<DeviceBean> mDeviceBeanList) {
        this.mDeviceBeanList = mDeviceBeanList;
    }

    /**
     * Despite the name, mDeviceBeanList is not changed. The device is saved to the repository and
     * PRClien is asked to fetch the family for that device, and any list refresh is left to that
     * request's reply. A null info is ignored.
     */
    public void addDeviceBeanList(DeviceBean info) {
        if (info == null) {
            return;
        }
        DeviceRepository.saveDevice(Account.getUserId(), "user_device", info);
        PRClien.getInstance().getFamily(Account.getUserId(), info.getDeviceId(), getApplicationContext());
    }

    /**
     * Removes only the first entry whose id equals deviceId. The break right after remove keeps
     * the for-each iterator from being used after the list changes, which would throw
     * ConcurrentModificationException.
     */
    public void deleteDeviceListItem(String deviceId) {
        if (deviceId == null) {
            return;
        }
        if (mDeviceBeanList != null && mDeviceBeanList.size() > 0) {
            for (DeviceBean info : mDeviceBeanList) {
                if (info.getDeviceId().equals(deviceId)) {
                    mDeviceBeanList.remove(info);
                    break;
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once in every process of the app, so only the process named
        // after the package goes on. Service or push processes stop here with no listener or
        // handler set up.
        if (!getPackageName().equals(CommUtils.getProcessName(this, android.os.Process.myPid()))) {
            return;
        }

        mInstance = this;
        mDeviceBeanList = new ArrayList<>();
        // mInstance must be assigned before this line, because the handler holds it through a
        // WeakReference.
        mApphandler = new MyHandler(mInstance);
        YZXContents.setContext(this);
        PublicApp.getInstance().init(this);
        mClient = PRClien.getInstance();

        // Both MQTT SDKs deliver into onMessageReceived, so commands from either connection share
        // one dispatcher.
        RalsatiaSDK.getInstance().setReceivedMessageListner(mInstance);
        RalsatiaSDKIM.getInstance().setReceivedMessageListner(mInstance);

        ButterKnife.setDebug(false);

        CrashHandler.getInstance().init(getApplicationContext());

        // Deferred by 2000 ms on the main thread. bindDeviceCodeMap therefore stays null during
        // this window, and the service starts only if Utils.checkPermission passes at that moment.
        mApphandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.checkPermission(getApplicationContext())) {
                    startMyService();
                }

                // A missing stored map becomes an empty HashMap, so the later put in
                // onMessageReceived has a map to write to once this runs.
                bindDeviceCodeMap = SpUtil.getHashMapData("device_version_code_map", String.class);
                if (bindDeviceCodeMap == null) {
                    bindDeviceCodeMap = new HashMap<>();
                }
                // Bugly crash reporting starts only on API level 24 and above, with the device
                // model, app version name and package name attached.
                if (Build.VERSION.SDK_INT > 23) {
                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
                    strategy.setDeviceModel(Build.MODEL);
                    PackageInfo packageInfo = PackageUtil.getAppPackageInfo(getApplicationContext());
                    strategy.setAppVersion(packageInfo.versionName);
                    strategy.setAppPackageName(getPackageName());
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
                }

            }
        }, 2000);

        LitePal.initialize(getApplicationContext());

        // A URL saved under "mqtt_url" overrides the SDK's default ApiConstants.SERVER_URL; a null
        // or empty value keeps the default. The IM URL below follows the same rule with
        // "im_mqtt_url".
        String serverUrl = com.belritia.mqttserve.utils.SpUtil.readString(this, "mqtt_url");
        if (!TextUtils.isEmpty(serverUrl)) {
            ApiConstants.SERVER_URL = serverUrl;
        }
        LogUtils.d(TAG, "updateMqttAddress mqtt url->" + serverUrl);


        String serverUrlIM = com.belritia.mqttserve.utils.SpUtil.readString(this, "im_mqtt_url");
        if (!TextUtils.isEmpty(serverUrlIM)) {
            ApiConstants.SERVER_URL_IM = serverUrlIM;
        }
        LogUtils.d(TAG, "updateMqttAddress IM mqtt url->" + serverUrlIM);
    }


    /**
     * Configures Universal Image Loader with three worker threads below normal priority and a
     * weak-reference memory cache. It keeps one decoded size per image in memory, names disk files
     * by MD5 and keeps an unbounded disk cache under "photoview/Cache". LIFO order loads the most
     * recently requested images first.
     */
    private void initImagloader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "photoview/Cache");
        // 创建配置ImageLoader
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                        // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs()
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(configuration);
    }

    public MainApplication() {

    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void sendHandleMessage(String msg, char type) {
        if (mApphandler != null) {
            Message message = mApphandler.obtainMessage();
            message.what = type;
            message.arg1 = 0;
            message.obj = msg;
            mApphandler.sendMessage(message);
        }
    }



    /**
     * Runs on the main thread and turns handler messages into dialogs or device state changes;
     * message.obj carries the raw JSON string.
     */
    private class MyHandler extends Handler {
        WeakReference<MainApplication> wApplication;

        private MyHandler(MainApplication application) {
            wApplication = new WeakReference<>(application);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainApplication application = wApplication.get();

            int message = msg.what;
            Object object = msg.obj;
            switch (message) {
                // Marks the account logged out and disconnects the main MQTT SDK, then shows the
                // pop-up dialog with flag 1.
                case 262://断开连接
                    Account.setLogin(false);
                    RalsatiaSDK.getInstance().disConnect();
                    application.startPopDlg(application.getString(R.string.service_hint_safe), 1);
                    break;
                // 8193 is what onMessageReceived sends for "device_authorize"; the raw message
                // text goes into the dialog with flag 0.
                case 8193://设备授权
                    if (object != null) {
                        application.startPopDlg(object.toString(), 0);
                    }
                    break;
                // 8225 comes from "set_night_mode_resp". A null obj returns from handleMessage at
                // once.
                case 8225: {//夜间模式
                    if (object == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Acts only when "error_no" is exactly "0". A missing key gives "" from
                        // optString and is ignored. Only "night_mode" values "0" and "1" are
                        // applied, to the bean that getmDeviceBean returns.
                        if (jsonObject.optString("error_no").equals("0")) {
                            DeviceBean info = MainApplication.getInstance().getmDeviceBean();
                            if (jsonObject.optString("night_mode").equals("0")) {
                                if (info != null) {
                                    info.setmNightMode("0");
                                }
                            } else if (jsonObject.optString("night_mode").equals("1")) {
                                if (info != null) {
                                    info.setmNightMode("1");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            }

        }
    }

    @Override
    public void onMessageReceived(ReceivedMessage message) {

        String msgString = null;
        try {
            msgString = message.getMessage();
            String cmd = GsonUtils.getJson(msgString, "cmd");
            if (!TextUtils.isEmpty(cmd)) {
                if (cmd.equals("device_authorize")) {//设备授权命令
                    if (mApphandler != null) {
                        Message msg = mApphandler.obtainMessage();
                        msg.what = 8193;
                        msg.arg1 = 0;
                        msg.obj = msgString;
                        mApphandler.sendMessage(msg);
                    }
                } else if (cmd.equals("device_authorize_resp")) {//回复授权
                    // Each sendPushMessage call passes a fixed char code chosen per command
                    // together with the whole JSON string; PRClien decides what to do with it.
                    mClient.sendPushMessage('\u2002', msgString);
                } else if (cmd.equals("user_notice_msg")) {
                    mClient.sendPushMessage('\u2004', msgString);
                } else if (cmd.equals("delete_device_resp")) {//解绑设备
                    mClient.sendPushMessage('\u2003', msgString);
                } else if (cmd.equals("delete_device_notice_msg")) {
                    mClient.sendPushMessage('\u2006', msgString);
                } else if (cmd.equals("get_user_device_list_resp")) {//获取user-id设备列表
                    mClient.sendPushMessage('\u2005', msgString);
                } else if (cmd.equals("add_robot_info_resp")) {//设置机器人信息
                    mClient.sendPushMessage('\u2022', msgString);
                } else if (cmd.equals("bind_device_state_resp")) {//绑定状态
                    mClient.sendPushMessage('\u2023', msgString);
                } else if (cmd.equals("add_family_member_resp")) {//添加家庭成员
                    mClient.sendPushMessage('\u2007', msgString);
                } else if (cmd.equals("add_user_transaction_resp")) {
                    mClient.sendPushMessage('\u2008', msgString);
                } else if (cmd.equals("modify_user_transaction_resp")) {
                    mClient.sendPushMessage('\u2009', msgString);
                } else if (cmd.equals("get_user_transaction_resp")) {
                    mClient.sendPushMessage('\u2010', msgString);
                } else if (cmd.equals("delete_user_transaction_resp")) {
                    mClient.sendPushMessage('\u2011', msgString);
                } else if (cmd.equals("set_device_event")) {
                    mClient.sendPushMessage('\u2012', msgString);
                } else if (cmd.equals("set_device_event_resp")) {
                    mClient.sendPushMessage('\u2012', msgString);
                } else if (cmd.equals("get_device_info_mobile_resp")) {//查询设备详细信息
                    mClient.sendPushMessage('\u2019', msgString);
                } else if (cmd.equals("device_state")) {//设备在线的状态
                    mClient.sendPushMessage('\u2020', msgString);
                } else if (cmd.equals("set_night_mode_resp")) {//夜间模式
                    // Night-mode replies go through the handler instead of PRClien so the bean
                    // update and its 8225 handling run on the main thread.
                    if (mApphandler != null) {
                        Message msg = mApphandler.obtainMessage();
                        msg.what = 8225;
                        msg.arg1 = 0;
                        msg.obj = msgString;
                        mApphandler.sendMessage(msg);
                    }
                } else if (cmd.equals("get_dance_music_resp")) {
                    mClient.sendPushMessage('\u3007', msgString);
                } else if (cmd.equals("add_dance_music_resp")) {
                    mClient.sendPushMessage('\u3008', msgString);
                } else if (cmd.equals("add_friend")) {
                    mClient.sendPushMessage('\u3009', msgString);
                } else if (cmd.equals("modify_dance_music_resp")) {
                    mClient.sendPushMessage('\u3010', msgString);
                } else if (cmd.equals("add_friend_resp")) {
                    mClient.sendPushMessage('\u3011', msgString);
                } else if (cmd.equals("get_friend_resp")) {
                    mClient.sendPushMessage('\u3012', msgString);
                } else if (cmd.equals("del_friend_resp")) {
                    mClient.sendPushMessage('\u3013', msgString);
                } else if (cmd.equals("query_friend_resp")) {
                    mClient.sendPushMessage('\u3014', msgString);
                } else if (cmd.equals("add_friend_authorize_resp")) {
                    mClient.sendPushMessage('\u3015', msgString);
                } else if (cmd.equals("get_friend_info_resp")) {
                    mClient.sendPushMessage('\u3016', msgString);
                } else if (cmd.equals("modify_friend_info_resp")) {
                    mClient.sendPushMessage('\u3017', msgString);
                } else if (cmd.equals("call_phote")) {
                    // 不处理
                } else if (cmd.equals("call_phote_resp")) {
                    mClient.sendPushMessage('\u4001', msgString);
                } else if (cmd.equals("send_mqtt_im")) {//聊天消息
                    imHandle(msgString);
                } else if (cmd.equals("agora_call")) {
                    agoraCall(msgString);
                } else if (cmd.equals("tencent_call")) {
                    tencentCall(msgString);
                } else if (cmd.equals("request_tencent_call")) {
                    requestTencentCall(msgString);
                } else if (cmd.equals("request_mqtt_im")) {
                    requestMqttIM(msgString);
                } else if (cmd.equals("custom_mqtt_cmd")) {//自定义命令
                    mClient.sendPushMessage('\u2024', msgString);
                } else if (cmd.equals("play_album") || cmd.equals("play_album_resp")
                        || cmd.equals("control_play") || cmd.equals("control_play_resp")) {//播放命令
                    mClient.sendPushMessage('\u5001', msgString);
                } else if (cmd.equals("send_device_info")) {//版本号

                    // Records the reported device version code in bindDeviceCodeMap under the
                    // device id and saves the whole map. It also stores "version" as the single
                    // device protocol version, so the latest device to report overwrites it.
                    JSONObject jsonObject = new JSONObject(msgString);
                    String device_id = jsonObject.optString("device_id");
                    String extra = jsonObject.optString("extra");
                    String version = jsonObject.optString("version");
                    String device_version_code = jsonObject.optString("device_version_code");
                    LogUtils.d(TAG, "mqtt extra: " + extra);
                    LogUtils.d(TAG, "mqtt version: " + version);
                    LogUtils.d(TAG, "mqtt version: " + device_version_code);

                    bindDeviceCodeMap.put(device_id, device_version_code);
                    SpUtil.writeString("device_protocol_version", version);
                    SpUtil.putHashMapData("device_version_code_map", bindDeviceCodeMap);
                }


            }
        } catch (Exception e) {
            System.err.println("出现了未知的错误！" + msgString);
            e.printStackTrace();
        }
    }

    /**
     * Missing "error_no" gives "" from optString, which is treated as an error and posts
     * MessageEvent -1 with the raw message. A successful message is posted as event 2 only when
     * both its device_id and user_id match the current Account; otherwise it is dropped.
     */
    private void imHandle(String msgString) {
        try {
            JSONObject jsonObject = new JSONObject(msgString);
            int msg_type = jsonObject.optInt("type");
            String content = jsonObject.optString("content");
            String user_id = jsonObject.optString("user_id");
            String device_id = jsonObject.optString("device_id");
            String error_no = jsonObject.optString("error_no");


            LogUtils.d(TAG, "content: " + content);
            LogUtils.d(TAG, "device_id: " + device_id + "/" + user_id);
            LogUtils.d(TAG, "device_id: " + Account.getDeviceId() + "/" + Account.getUserId());


            if (!error_no.equals("0")) {
                EventBus.getDefault().post(new MessageEvent(-1, msgString));
                return;
            }

            if (device_id.equals(Account.getDeviceId()) && user_id.equals(Account.getUserId())) {
                EventBus.getDefault().post(new MessageEvent(2, msgString));
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "send_mqtt_im error: " + e.getMessage());
        }
    }


    /**
     * Handles a device-initiated call. getString throws JSONException if "name", "type", "event"
     * or "device_id" is missing, and the catch then ends the call handling silently. A "reject"
     * type posts MessageEvent 1; any other type opens a call screen.
     */
    private void agoraCall(String msgString) {

        try {
            JSONObject jsonObject = new JSONObject(msgString);
            String name = jsonObject.getString("name");
            String type = jsonObject.getString("type");
            String event = jsonObject.getString("event");
            String device_id = jsonObject.getString("device_id");

            LogUtils.d(TAG, "agoraCall device_id: " + name + "/" + device_id);

            if (name.equals("device_call")) {
                if (type.equals("reject")) {
                    EventBus.getDefault().post(new MessageEvent(1, "agora_call"));
                    return;
                }

                // Skips the call when a call screen is already on top, so a repeated call message
                // does not open a second screen.
                if (AppUtils.checkTopActivity(getApplicationContext(), VideoCallActivity.class.getSimpleName())
                        || AppUtils.checkTopActivity(getApplicationContext(), VoiceCallActivity.class.getSimpleName())) {
                    return;
                }
                Intent intent;
                // Only "video" opens VideoCallActivity; every other type, including unknown ones,
                // opens the voice screen.
                if (type.equals("video")) {
                    intent = new Intent(this, VideoCallActivity.class);

                } else {
                    intent = new Intent(this, VoiceCallActivity.class);
                }
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // Application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("request", "call");
                intent.putExtra("deviceId", device_id);
                intent.putExtra("nickName", getInstance().callName);
                intent.putExtra("called", true);
                startActivity(intent);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Tencent variant of agoraCall, with the same required keys plus "roomId". "roomToken" and
     * "timestamp" are optional and default to "" and 0. Both "reject" and "hangup" post
     * MessageEvent 3 and open nothing.
     */
    private void tencentCall(String msgString) {
        try {
            JSONObject jsonObject = new JSONObject(msgString);
            String name = jsonObject.getString("name");
            String type = jsonObject.getString("type");
            String event = jsonObject.getString("event");
            String device_id = jsonObject.getString("device_id");
            String roomId = jsonObject.getString("roomId");
            String roomToken = "";
            if (jsonObject.has("roomToken")) {
                roomToken = jsonObject.getString("roomToken");
            }

            long timestamp = 0;
            if (jsonObject.has("timestamp")) {
                timestamp = jsonObject.getLong("timestamp");
            }

            System.out.println("mqtt--tencentCall device_id: " + roomToken + "/" + type + "/" + timestamp
                    + "====" + (System.currentTimeMillis() - timestamp));

            if (name.equals("device_call")) {
                if (type.equals("reject") || type.equals("hangup")) {
                    EventBus.getDefault().post(new MessageEvent(3, "tencent_call"));
                    return;
                }

                if (AppUtils.checkTopActivity(getApplicationContext(), VideoCallingActivity.class.getSimpleName())
                        || AppUtils.checkTopActivity(getApplicationContext(), AudioCallingActivity.class.getSimpleName())) {
                    return;
                }

                // The timestamp is treated as seconds. For example, with the clock at 1,000,050 s
                // and a timestamp of 1,000,030, offsetTime is 20 and the call screen opens. An
                // offset of 30 or more, including any message without "timestamp" (value 0), is
                // ignored.
                long offsetTime = System.currentTimeMillis() / 1000 - timestamp;

                LogUtils.d(TAG, "tencentCall offsetTime: " + offsetTime);


                if (offsetTime >= 30) {
                    //超过30s后呼叫不针对处理
                    LogUtils.d(TAG, "tencentCall device_id: checkTopActivity===" + "超过呼叫时长了");
                    return;
                }

                LogUtils.d(TAG, "tencentCall device_id: checkTopActivity===");

                Intent intent;
                if (type.equals("video")) {
                    intent = new Intent(this, VideoCallingActivity.class);

                } else {
                    intent = new Intent(this, AudioCallingActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The call screens receive the room id, optional token, current user and device
                // id, plus callName as the nickname and called=true to mark an incoming call.
                intent.putExtra("room_id", roomId);
                intent.putExtra("user_id", Account.getUserId());
                intent.putExtra("roomToken", roomToken);
                intent.putExtra("request", "call");
                intent.putExtra("deviceId", device_id);
                intent.putExtra("nickName", getInstance().callName);
                intent.putExtra("called", true);
                startActivity(intent);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A device asking to call ("device_request_call") gets an immediate "device_request_call_resp"
     * through RalsatiaSDK. A "user_request_call_resp" sets tencentCallResp and posts MessageEvent
     * 5 "join_room". Other names or types do nothing, and missing required keys end in the
     * JSONException catch.
     */
    private void requestTencentCall(String msgString) {
        try {
            JSONObject jsonObject = new JSONObject(msgString);
            String name = jsonObject.getString("name");
            String type = jsonObject.getString("type");
            String event = jsonObject.getString("event");
            String device_id = jsonObject.getString("device_id");
            String roomId = jsonObject.getString("roomId");

            String roomToken = "";
            if (jsonObject.has("roomToken")) {
                roomToken = jsonObject.getString("roomToken");
            }


            if (name.equals("device_call")) {
                if (type.equals("device_request_call")) {
                    RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), device_id, "", "tencent_call", "device_request_call_resp", "");
                } else if (type.equals("user_request_call_resp")) {
                    tencentCallResp = true;

                    LogUtils.d(TAG, "getTencentP2pRoom mqtt tencentCallResp->called");
                    EventBus.getDefault().post(new MessageEvent(5, "join_room"));

                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Only "mqtt_im" messages count. Both handled types set showVoice and post MessageEvent 4. A
     * device request is also answered with "device_request_im_resp", addressed to Account's
     * current device id and not to the device_id in the message.
     */
    private void requestMqttIM(String msgString) {

        try {
            JSONObject jsonObject = new JSONObject(msgString);
            String name = jsonObject.getString("name");
            String type = jsonObject.getString("type");
            String event = jsonObject.getString("event");
            String device_id = jsonObject.getString("device_id");

            LogUtils.d(TAG, "requestMqttIM device_id: " + name + "/" + device_id);

            if (name.equals("mqtt_im")) {

                if (type.equals("device_request_im")) {
                    showVoice = true;
                    EventBus.getDefault().post(new MessageEvent(4, "mqtt_im_voice"));
                    RalsatiaSDK.getInstance().supportSendVoice(Account.getUserId(), Account.getDeviceId(), "", "request_mqtt_im", "device_request_im_resp");
                } else if (type.equals("user_request_im_resp")) {
                    showVoice = true;

                    EventBus.getDefault().post(new MessageEvent(4, "mqtt_im_voice"));
                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when onCreate stopped early and mClient was never set.
     */
    public void connectMqtt() {
        if (mClient != null) {
            mClient.reconnetMqttServer();
        }
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }


    public void setKickedOff(boolean kickedOff) {
        isKickedOff = kickedOff;
    }

    public boolean isKickedOff() {
        return isKickedOff;
    }


    /**
     * Opens PopDlgActivity as a new task from the Application context; flag is passed as the
     * "type" extra, 0 for authorization and 1 for the disconnect notice in MyHandler.
     */
    public void startPopDlg(String msg, int flag) {
        Intent i = new Intent(getApplicationContext(), PopDlgActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("msg", msg);
        i.putExtra("type", flag);
        startActivity(i);
    }

    /**
     * Registry of threads by key, created on first put. Every access goes through synchronized
     * methods, and the map is also wrapped as synchronized.
     */
    private Map<String, Thread> downLoadThreads;

    public synchronized void putThread(String key, Thread thread) {
        if (downLoadThreads == null) {
            downLoadThreads = Collections.synchronizedMap(new HashMap<String, Thread>());
        }
        downLoadThreads.put(key, thread);
    }

    /**
     * Returns null for a null key, for an unknown key, or before the first putThread.
     */
    public synchronized Thread getThread(String key) {
        if (key != null && downLoadThreads != null) {
            return downLoadThreads.get(key);
        }
        return null;
    }

    /**
     * Returns the removed thread, or null when the key is null or not present; the thread itself
     * is not stopped.
     */
    public synchronized Thread removeThread(String key) {
        if (key != null && downLoadThreads != null && downLoadThreads.containsKey(key)) {
            return downLoadThreads.remove(key);
        }
        return null;
    }

    public Activity getResumeActivity() {
        return resumeActivity;
    }

    public void setResumeActivity(Activity resumeActivity) {
        this.resumeActivity = resumeActivity;
    }


    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    private static final String APP_ID = "YOUR_MI_PUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    /**
     * Xiaomi push registers only when shouldInit confirms the main process. The logger hook below
     * is installed whatever the result: it forwards messages that carry a Throwable to Log.d and
     * drops the rest. OPPO, vivo and Honor setup follow, and each returns early when its service
     * is not supported.
     */
    private void initPush() {
        if (shouldInit()) {
            //小米
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String s, Throwable throwable) {
                Log.d(TAG, s, throwable);
            }


            @Override
            public void log(String s) {

            }
        });

        initOppoPush();
        initVivoPush();
        initHonorPush();
    }

    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name, that is, when this code runs in the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }



    /**
     * Registers with the OPPO push SDK using appKey and appSecret; a callback code of 0 stores the
     * registration id in Oppo_Push_Token. The other callbacks ignore their results, and
     * notification permission is requested after register is called.
     */
    private void initOppoPush() {
        boolean isSupport = HeytapPushManager.isSupportPush(getApplicationContext());
        if (!isSupport) {
            return;
        }
        HeytapPushManager.init(this, false);
        HeytapPushManager.register(this, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registrationId) {
                if (code == 0) {
                    Oppo_Push_Token = registrationId;
                }
            }

            @Override
            public void onUnRegister(int i) {
            }

            @Override
            public void onGetPushStatus(int i, int i1) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSetPushTime(int i, String s) {

            }
        });
        HeytapPushManager.requestNotificationPermission();
    }


    private void initVivoPush() {
        boolean isSupn = PushClient.getInstance(getApplicationContext()).isSupport();
        if (!isSupn) {
            return;
        }
        // A failed initialize is only printed, and turnOnPush is still called afterwards.
        try {
            // vivo推送初始化
            PushClient.getInstance(getApplicationContext()).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }

        PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // A state of 0 means success; only then is the registration id read into
                // Vivo_Push_Token.
                if (state == 0) { //成功
                    String regId = PushClient.getInstance(MainApplication.this).getRegId();
                    MainApplication.getInstance().Vivo_Push_Token = regId;
                }
            }
        });
    }

    /**
     * Initializes Honor push when the device supports it; no token is read here.
     */
    private void initHonorPush() {
        boolean checkSupn = HonorPushClient.getInstance().checkSupportHonorPush(getApplicationContext());
        Log.d(TAG, "PushLog 荣耀推送服务:" + checkSupn);
        if (!checkSupn) {
            return;
        }
        HonorPushClient.getInstance().init(getApplicationContext(), true);

    }


    /**
     * 开启服务
     */
    public void startMyService() {

        Intent intent = new Intent(getApplicationContext(), ConnectionService.class);

        // From Android O on, a background start must use startForegroundService, and the platform
        // then expects the service to call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Maps family role labels such as 爸爸 (dad) and 妈妈 (mom) to drawable ids. It is filled by
     * initDictionaryData inside initDelayed, so it stays empty until that background work
     * finishes.
     */
    public HashMap<String, Integer> iconDic = new HashMap<>();

    public static final String customer_code = "YOUR_CUSTOMER_CODE";

    private void initDictionaryData() {
        iconDic.put("爸爸", R.drawable.family_dad_icon);
        iconDic.put("妈妈", R.drawable.family_mom_icon);
        iconDic.put("爷爷", R.drawable.family_gradfa_icon);
        iconDic.put("奶奶", R.drawable.family_gradpa_icon);
        iconDic.put("外公", R.drawable.family_gradmapa_icon);
        iconDic.put("外婆", R.drawable.family_gradmafa_icon);
        iconDic.put("哥哥", R.drawable.family_son_icon);
        iconDic.put("姐姐", R.drawable.family_girl_icon);
        iconDic.put("其他", R.drawable.family_other_icon);
        // "宝贝" is also the default for chatName and callName, so those defaults resolve to
        // R.drawable.person.
        iconDic.put("宝贝", R.drawable.person);

    }

    private static final String appId = "YOUR_OPPO_APP_ID";

    private static final String appKey = "YOUR_OPPO_APP_KEY";

    private static final String appSecret = "YOUR_OPPO_APP_SECRET";

    /**
     * Runs the heavy SDK setup on a new thread to keep it off the caller's thread. initFlag is set
     * only at the end of that thread, so calls made after it finishes return at once.
     */
    public void initDelayed() {

        if (initFlag) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                //图片缓存使用
                ImgCache.getInstance().init(mInstance);

                // The Ximalaya request client is initialized with a default page size of 50 for
                // its list requests.
                CommonRequest.getInstanse().init(mInstance, "YOUR_XIMALAYA_APP_SECRET");
                CommonRequest.getInstanse().setDefaultPagesize(50);

                initImagloader(getApplicationContext());

                initPush();
                initDictionaryData();
                initFlag = true;
            }
        }).start();

    }

    private static final String LOG_FILE_NAME = "mqtt_log";


    /**
     * Writes each message from a new thread into the public Downloads directory. The file name
     * includes the current milliseconds, for example mqtt_log_1700000000000.txt, so each call
     * normally creates its own file. Each line has the form "yyyy-MM-dd HH:mm:ss: message". Write
     * failures, such as missing storage access, are only logged with Log.e.
     */
    public static void writeLog(String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        LOG_FILE_NAME + "_" + System.currentTimeMillis() + ".txt");
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    writer.append(timestamp).append(": ").append(message);
                    writer.newLine();
                    Log.d(TAG, "Log written: " + message); // Debug output
                } catch (Exception e) {
                    Log.e(TAG, "Error writing log: " + e.getMessage());
                }
            }
        }).start();

    }
}
