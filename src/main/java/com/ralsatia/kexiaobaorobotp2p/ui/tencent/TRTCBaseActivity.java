/*
 * Runs the setup for a voice or video call on TRTCCloud. It checks runtime permissions and reads
 * the call parameters from the launching Intent. It then fetches app credentials and a room from
 * the server and hands off to the subclass's enterRoom. checkCall must run before handleIntent,
 * because only checkCall fills deviceId. handleIntent starts the chain: findtencentusersignVer1_1
 * sets appId and userSig, then getTencentP2pRoom sets mRoomToken and mRoomId and posts
 * MSG_JOIN_ROOM to CallHandler. CallHandler also drives the one-second call clock, the no-answer
 * timeout and finishing on errors, and EventBus events can end the call or trigger the join at
 * once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.MessageEvent;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.trtc.TRTCCloud;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 包含语音通话 与视频 通话
 */
public abstract class TRTCBaseActivity extends AppCompatActivity implements IObserver {

    private static final String TAG = TRTCBaseActivity.class.getSimpleName();
    /**
     * 标记请求权限的requestCode
     */
    protected static final int REQ_PERMISSION_CODE = 0x1 << 12;
    /**
     * 权限申请
     */
    protected static final int PERMISSION_REQ_ID = 22;
    /**
     * 点击发起与被叫
     */
    protected static final String ACTION_CALL = "call";
    /**
     * checkCall maps the "request" extra "call" to 1 and "called" to 2; a missing, empty or other
     * value gives 0.
     */
    protected static final String ACTION_CALLED = "called";
    /**
     * 请求类型
     */
    protected static final String ACTION = "request";
    /**
     * 接收设备id
     */
    protected static final String ACTION_DEVICE_ID = "deviceId";
    /**
     * nickName
     */
    protected static final String ACTION_MICK_NAME = "nickName";
    /**
     * 已授权的权限数量
     */
    protected int mGrantedCount = 0;
    /**
     * 房间ID
     */
    protected String mRoomId;

    /**
     * Filled from the "user_id" extra in handleIntent; the server requests in this class use
     * Account.getUserId() instead.
     */
    protected String mUserId;
    /**
     * 当前腾讯云SDK对象
     */
    protected TRTCCloud mTRTCCloud;
    /**
     * Created in onCreate and used by every timer and network callback here; sendMqttMsg does not
     * check it for null, so it must only run after onCreate.
     */
    public CallHandler callHandler;
    /**
     * 服务器主动视频连接超时或主动断开通话
     */
    protected static final int MSG_NO_RESP = 0x003;
    /**
     * 刷新通话时间
     */
    protected static final int MSG_REGRESH_TIME = 0x001;
    /**
     * 进房失败
     */
    protected static final int MSG_JOIN_ROOM_FAIL = 0x004;
    /**
     * 网络状态
     */
    protected static final int MSG_NETWORK_STATE = 0x002;
    /**
     * 用户解绑设备
     */
    protected static final int MSG_USER_UNBIND_DEVICE = 0x005;
    /**
     * Handling this message settles mRoomId and calls enterRoom; it is posted by the room lookup
     * or by an EventBus type 5 event.
     */
    protected static final int MSG_JOIN_ROOM = 0x006;

    /**
     * Set only by checkCall from the Intent; handleIntent and the timeout hang-up read deviceId,
     * so it stays null if checkCall has not run.
     */
    protected String deviceId;
    protected String nickName;
    /**
     * Elapsed call seconds; each MSG_REGRESH_TIME tick increments it before formatting, so the
     * first value shown is 00:01.
     */
    protected int startCallTime = 0;
    /**
     * Tick interval in milliseconds, also the unit of MAX_IN_ROOM_TIME: 30 × 1000 = 30000 ms.
     */
    private static final int DURATION_TIME = 1000;
    /**
     * 视频或语音通话超时时间
     */
    private static final int MAX_IN_ROOM_TIME = 30 * DURATION_TIME;
    /**
     * When true, a fired MSG_NO_RESP does nothing, so the timeout no longer hangs up the call.
     */
    private boolean isUseJoin = false;
    private SoundPool soundPool;
    //语音从raw目录中获取资源id
    private int soundId = -1;
    /**
     * Stream id returned by play, kept so pauseSound can stop the looping ring; 0 until the first
     * play.
     */
    private int streamId = 0;
    /**
     * Set in onDestroy; the network callbacks check it and return so they don't post work for a
     * finished screen.
     */
    private boolean destroyed = false;
    protected int joined = 1;
    /**
     * True on the answering side; it selects the caller or callee path in handleIntent,
     * getTencentP2pRoom and findtencentusersignVer1_1.
     */
    protected boolean called = false;
    protected boolean playFlag = true;
    protected String remoteUserId;
    /**
     * Token from the room server response; stays empty until then, and an EventBus type 5 event
     * only triggers a join once it is non-empty.
     */
    protected String mRoomToken = "";
    /**
     * Token handed to the callee in the "roomToken" extra; the callee requests a room only if it
     * is non-empty and takes the server's room id only when the returned token equals it.
     */
    protected String calledRoomToken = "";
    /**
     * appId and userSig are taken from the first credential entry whose appState is 1.
     */
    protected int appId = 0;
    protected String userSig = "";
    protected long uid = 0;
    /**
     * This class only resets it to 0, in handleIntent and before a direct enterRoom.
     */
    protected int retryCount = 0;
    /**
     * 0:初始；1：正在通话中；2：已经挂断
     */
    protected int callState = 0;

    /**
     * Returns true when nothing is missing, or below API 23 where permissions are granted at
     * install. Otherwise it requests the missing ones and returns false, and the answer arrives in
     * onRequestPermissionsResult. The comparison with 0 is PackageManager.PERMISSION_GRANTED.
     */
    protected boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionListNeed = new ArrayList<>(); //存放需要请求的权限集合
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                permissionListNeed.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                permissionListNeed.add("android.permission.CAMERA");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
                permissionListNeed.add("android.permission.RECORD_AUDIO");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                permissionListNeed.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            // Requests only when at least one of the four permissions is missing.
            if(!(permissionListNeed.size()==0)){
                //请求用户授权
                ActivityCompat.requestPermissions(this,
                        permissionListNeed.toArray(new String[permissionListNeed.size()]),	//转为String数组
                        REQ_PERMISSION_CODE		//请求码
                );
                return  false;
            }

        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts granted results; onPermissionGranted runs only if every requested permission was
        // granted. For example, with 3 requested and 2 granted, 2 != 3, so it shows a toast and
        // finishes. mGrantedCount is reset afterwards so a later request counts from zero.
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                //grantResults数组与权限列表一一对应
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        mGrantedCount++;
                    }
                }
                if (mGrantedCount == permissions.length) {
                    onPermissionGranted();
                } else {
                    Toast.makeText(this,getString(R.string
                            .common_please_input_roomid_and_userid), Toast.LENGTH_SHORT).show();
                    finish();
                }
                mGrantedCount = 0;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each registration made here (EventBus, PRClien observer) is undone in onDestroy, and the
        // handler must exist before any timer or network callback posts to it.
        super.onCreate(savedInstanceState);
        initSoundPool();
        callHandler = new CallHandler(this);
        EventBus.getDefault().register(this);
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
        }
    }

    /**
     * Builds a one-stream pool, using the builder on API 21+ and the legacy constructor below
     * that. It then starts loading the ring sample; the listener only logs when loading finishes.
     */
    protected void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
            soundPool = new SoundPool.Builder()
                .setMaxStreams(1)   // 设置允许同时播放的流的最大值
                .setAudioAttributes(audioAttrib)
                .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        if (null != soundPool) {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    LogUtils.d(TAG, "onLoadComplete->" + sampleId + "/" + status);
                }
            });
            // load returns the sample id that play and unload later use.
            soundId = soundPool.load(this, R.raw.weixin, 5);
        }
    }

    /**
     * Reads the ids and the callee token from the Intent. As caller it tells the device over
     * RalsatiaSDK to start a call. It then marks a global call in progress, which onDestroy
     * clears, and fetches credentials with isEnterRoom false, so a room lookup follows.
     */
    protected void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("user_id")) {
                mUserId = intent.getStringExtra("user_id");
            }
            if (intent.hasExtra("room_id")) {
                mRoomId = intent.getStringExtra("room_id");
            }
            if (intent.hasExtra("roomToken")) {
                calledRoomToken = intent.getStringExtra("roomToken");
            }
            // The current value is the default, so a missing "called" extra keeps the previous
            // setting.
            called = getIntent().getBooleanExtra("called",called);
        }
        LogUtils.d(TAG,"handleIntent mUserId: " + mUserId);
        LogUtils.d(TAG,"handleIntent mRoomId: " + mRoomId);
        LogUtils.d(TAG,"handleIntent mRoomToken: " + calledRoomToken);
        LogUtils.d(TAG,"handleIntent deviceId: " + deviceId);

        if(!called){
            // Reset so that a caller's MSG_JOIN_ROOM waits 3000 ms and then uses a locally
            // generated room id, unless the flag becomes true meanwhile.
            MainApplication.tencentCallResp = false;
            //主叫时通知设备发起通话请求
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(),deviceId,"",
                "tencent_call","user_request_call","");
        }
        retryCount = 0;
        MainApplication.tencentCalling = true;

        findtencentusersignVer1_1(Account.getUserId(),false);
    }

    public boolean isUseJoin() {
        return isUseJoin;
    }

    public void setUseJoin(boolean useJoin) {
        isUseJoin = useJoin;
    }

    /**
     * 开始计时
     */
    protected void startCall() {
        // Each tick reposts itself, so a second sendEmptyMessage would start another chain and
        // advance the clock two seconds per second.
        if (callHandler == null) {
            return;
        }
        if (callHandler.hasMessages(MSG_REGRESH_TIME)) {
            return;
        }
        callHandler.sendEmptyMessage(MSG_REGRESH_TIME);
    }

    /**
     * 取消无响应超时
     */
    protected void removeResp() {
        if (callHandler == null) {
            return;
        }
        if (callHandler.hasMessages(MSG_NO_RESP)) {
            callHandler.removeMessages(MSG_NO_RESP);
        }
    }

    /**
     * 检查调用参数
     */
    protected int checkCall() {
        // Also fills deviceId and nickName from the extras before validating, even when it then
        // returns 0.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.d(TAG,"intent is null,: ");
            return 0;
        }
        String action = intent.getStringExtra(ACTION);
        deviceId = intent.getStringExtra(ACTION_DEVICE_ID);
        nickName = intent.getStringExtra(ACTION_MICK_NAME);
        LogUtils.d(TAG,"checkCall deviceId: " + deviceId+",action: "+action+",nickName: "+nickName);
        if (TextUtils.isEmpty(action)) {
            LogUtils.d(TAG,"parameter is error: ");
            return 0;
        }
        if (action.equals(ACTION_CALL)) {
            return 1;
        } else if(action.equals(ACTION_CALLED)){
            return 2;
        } else {
            LogUtils.d(TAG,"no support type: ");
        }
        return 0;
    }

    /**
     * 通话超时
     */
    protected void sendMqttMsg() {
        // Schedules MSG_NO_RESP 30000 ms ahead; if removeResp does not cancel it and isUseJoin is
        // false, the handler sends tencent_reject to the device and finishes.
        callHandler.sendEmptyMessageDelayed(MSG_NO_RESP,MAX_IN_ROOM_TIME);
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before leaving the room so late network callbacks drop out. Removing
        // every handler message stops the clock, the timeout and any pending join from firing
        // after teardown.
        super.onDestroy();
        LogUtils.d(TAG,"=======onDestroy mqtt腾讯音视频通话=======tencentCalling====000===");

        MainApplication.tencentCalling = false;
        destroyed = true;
        leaveChannel();
        releaseSoundPool();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        callHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
        }
    }

    /**
     * 逻辑处理，离开频道
     */
    protected void leaveChannel() {
        // Exits the room, stops local audio and preview and detaches the listener. It then
        // destroys the shared instance even when mTRTCCloud is already null.
        if (mTRTCCloud != null) {
            // 停止所有的语音和视频接收
            mTRTCCloud.exitRoom();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        // 销毁 TRTCCloud 实例
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Pre-increment, so the value shown is the new second count.
     */
    private void refreshTime(){
        refreshCallTime(formateTime(++startCallTime));
    }

    // Tool Functions
    private String formateTime(int count) {
        // Zero or negative counts show as 00:00.
        if (count <= 0) {
            return "00:00";
        }
        // For 3725, second = 5, temp = 62, minute = 2, hour = 1, giving "1:02:05"; 75 gives
        // "01:15". Hours appear only when non-zero and are not zero-padded.
        int second = count % 60;
        int temp = count / 60;
        int minute = temp % 60;
        int hour = temp / 60;

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour);
            sb.append(":");
        }
        if (minute >= 10) {
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        }
        if (second >= 10) {
            sb.append(second);
        } else {
            sb.append("0");
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * Receives the formatted elapsed time once per tick, on the thread that created callHandler.
     */
    protected abstract void refreshCallTime(String formateTime);

    /**
     * 计时 Handler
     */
    public class CallHandler extends Handler {

        /**
         * handleMessage returns early once the referenced activity is gone; several cases use
         * TRTCBaseActivity.this directly instead of this reference.
         */
        private WeakReference<TRTCBaseActivity> weakReference;

        public CallHandler(TRTCBaseActivity mActivity) {
            weakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            TRTCBaseActivity mActivity = weakReference.get();
            if (mActivity == null) {
                return;
            }

            switch (msg.what) {
                // Updates the clock and reposts itself after 1000 ms; the loop runs until
                // onDestroy removes all messages.
                case MSG_REGRESH_TIME:
                    mActivity.refreshTime();
                    sendEmptyMessageDelayed(MSG_REGRESH_TIME,DURATION_TIME);
                    break;
                case MSG_NO_RESP:
                    if(mActivity.isUseJoin()){
                        return;
                    }
                    LogUtils.d(TAG,"10s无响应,挂断->"+Account.getUserId()+" / "+Account.getDeviceId()+"/"+deviceId);
                    //腾讯音视频挂断
                    RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(),deviceId,mRoomId,
                        "tencent_call","tencent_reject",mRoomToken);
                    mActivity.finish();
                    break;
                case MSG_JOIN_ROOM_FAIL:
                    ToastUtils.showToast(TRTCBaseActivity.this, "获取房间信息失败");
                    TRTCBaseActivity.this.finish();
                    break;
                case MSG_USER_UNBIND_DEVICE:
                    // msg.obj carries the server's msg string, set by getTencentP2pRoom on a
                    // non-zero code.
                    ToastUtils.showToast(TRTCBaseActivity.this,(String) msg.obj);
                    TRTCBaseActivity.this.finish();
                    break;
                case MSG_JOIN_ROOM:
                    LogUtils.d(TAG,"handleMessage mqtt tencentCallResp->" + MainApplication.tencentCallResp);
                    // If tencentCallResp is still false, the server's room id is replaced by
                    // CommonUtil.getRoomId(); otherwise the id from the room response is kept.
                    if(!MainApplication.tencentCallResp){
                        TRTCBaseActivity.this.mRoomId = CommonUtil.getRoomId();
                    }
                    LogUtils.d(TAG,"handleMessage mqtt mRoomId->"+ TRTCBaseActivity.this.mRoomId);
                    enterRoom();
                    break;

            }
        }
    }

    /**
     * Called from MSG_JOIN_ROOM and directly when credentials arrive with isEnterRoom true; this
     * class fills mRoomId, mRoomToken, appId and userSig before those calls.
     */
    protected abstract void enterRoom();

    protected abstract String getCallType();

    /**
     * Called only when every permission in the request was granted.
     */
    protected abstract void onPermissionGranted();

    /**
     * Loop -1 repeats until paused or released; both volumes are 1 and rate 1.0 is normal speed.
     * The returned stream id is kept for pauseSound.
     */
    protected void playSound(){
        if(soundId!=-1 && soundPool!=null){
            //循环播放，每次播放声音的频率，范围是0.5–2.0， 0.5为一半的频率，2.0为2倍的频率，1.0为原始频率。
            streamId = soundPool.play(soundId,1,1,0,-1,1);
        }
    }

    protected void pauseSound(){
        if(soundId!=-1 && soundPool!=null){
            soundPool.pause(streamId);
        }
    }

    /**
     * Sets the pool to null so later playSound and pauseSound calls do nothing.
     */
    protected void releaseSoundPool(){
        if(soundPool!=null){
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();//释放资源。
            soundPool = null;
        }
    }

    /**
     * Type 3 marks callState 2 (hung up) and finishes. Type 5 replaces any pending MSG_JOIN_ROOM,
     * such as the 3000 ms one, with an immediate one, but only once a room token exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MessageEvent event) {
        LogUtils.d(TAG,"onMainEvent mqtt: "+isUseJoin+"/"+event.getType());
        if (event.getType() == 3) {
            callState = 2;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else if (event.getType() == 5) {
            if(!TextUtils.isEmpty(mRoomToken)){
                callHandler.removeMessages(MSG_JOIN_ROOM);
                callHandler.sendEmptyMessage(MSG_JOIN_ROOM);
            }
        }
    }

    @Override
    public void notify(int height, int widht, Object obj) {
        switch (height) {
            case 8210:
                if ((obj instanceof String) == false) {
                    return;
                }
                handelMQTT_485_RESPONSE((String) obj);
                break;
        }
    }

    /**
     * Reads type and cmd from the JSON payload; malformed JSON is caught and only printed.
     */
    private void handelMQTT_485_RESPONSE(String paramString) {
        try {
            JSONObject object = new JSONObject(paramString);
            String str1 = object.optString("type");
            String str2 = object.optString("cmd");
            if ("set_device_event_resp".equals(str2)) {
                if (str1.equals("tencent_voice")) {

                } else if (str1.equals("tencent_video")) {

                } else if (str1.equals("tencent_monitor")) {

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the account's device id and user id as JSON. On code 0 it stores roomToken. The caller
     * takes roomId and schedules MSG_JOIN_ROOM at once if tencentCallResp is true, or after 3000
     * ms if not. The callee takes roomId only on a token match and schedules no join. A non-zero
     * code posts MSG_USER_UNBIND_DEVICE after 1000 ms, and a parse error or network failure posts
     * MSG_JOIN_ROOM_FAIL after 1000 ms.
     */
    protected void getTencentP2pRoom(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId",Account.getDeviceId());
            jsonObject.put("userId",Account.getUserId());
            LogUtils.d(TAG,"getTencentP2pRoom mqtt data->" + jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            NetworkClientNew.getInstance().getService(APIService.class).getTencentP2pRoom(body).enqueue(new Callback<ResponseBody>() {
                @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (destroyed) {
                        return;
                    }
                    try {
                        // body() is null on a non-2xx response; the resulting NullPointerException
                        // lands in the catch below and takes the join-failure path.
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if(code == 0){
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            String roomId = jsonData.getString("roomId");
                            mRoomToken = jsonData.getString("roomToken");
                            LogUtils.d(TAG,"getTencentP2pRoom mRoomId->" + called);
                            if(!called){
                                mRoomId = roomId;
                                // Removes any pending join first so that two responses do not
                                // enter the room twice.
                                callHandler.removeMessages(MSG_JOIN_ROOM);
                                if(MainApplication.tencentCallResp){
                                    callHandler.sendEmptyMessage(MSG_JOIN_ROOM);
                                }else{
                                    callHandler.sendEmptyMessageDelayed(MSG_JOIN_ROOM,3000);
                                }
                            } else {
                                if(mRoomToken.equals(calledRoomToken)){
                                    mRoomId = roomId;
                                }
                            }
                            LogUtils.d(TAG,"getTencentP2pRoom mRoomId->"+mRoomId);
                        } else {
                            Message msg1 = callHandler.obtainMessage();
                            msg1.what = MSG_USER_UNBIND_DEVICE;
                            msg1.obj = msg;
                            callHandler.sendMessageDelayed(msg1,1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callHandler.sendEmptyMessageDelayed(TRTCBaseActivity.MSG_JOIN_ROOM_FAIL,1000);
                    }
                }

                @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    LogUtils.d(TAG,"getTencentP2pRoom mqtt onFailure->" + t.getMessage());
                    callHandler.sendEmptyMessageDelayed(TRTCBaseActivity.MSG_JOIN_ROOM_FAIL,1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取腾讯用户签名
     *
     * @param userId 设备id或用户
     */
    public void findtencentusersign(String userId) {
        // Fetches on the io scheduler and handles the result on the main thread. On code 0 the
        // sign goes into the global MainApplication.userSig, not into this activity's userSig
        // field. A non-zero code, a parse error or a network error each show a toast.
        NetworkClientNew.getInstance().getService(APIService.class)
            .findtencentusersign(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {
                String data = response.string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        if (jsonData != null) {
                            MainApplication.userSig = jsonData.getString("sign");
                        }
                    } else {
                        ToastUtils.showToast(this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, "获取腾讯视频通话用户签名失败");
                }
            }, throwable -> {
                LogUtils.d(TAG, "异常: " + throwable.getMessage());
                ToastUtils.showToast(this, "获取腾讯视频通话用户签名失败[" + throwable.getMessage() + "]");
            });
    }

    /**
     * Parses data as a JSON list of TRTCModel; the first entry with appState 1 supplies appId and
     * userSig. With isEnterRoom true it enters the room directly. Otherwise it looks up a room,
     * always for the caller and for the callee only when the Intent carried a token. If no entry
     * has state 1, nothing further happens.
     */
    public void findtencentusersignVer1_1(String userId, boolean isEnterRoom) {
        NetworkClientNew.getInstance().getService(APIService.class).findtencentusersignVer1_1(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> {
            if (destroyed) {
                return;
            }
            String data = response.string();
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                if (code == 0) {
                    String datas = jsonObject.getString("data");
                    Gson gson = new Gson();
                    List<TRTCModel> appList = gson.fromJson(datas, new TypeToken<List<TRTCModel>>() {
                    }.getType());
                    // Gson returns null for a JSON null, so this turns that case into an empty
                    // list and the loop simply does nothing.
                    if (appList == null) {
                        appList = new ArrayList<>();
                    }
                    LogUtils.d(TAG, "findtencentusersign onNext size: " + appList.size());
                    for (TRTCModel app : appList) {
                        if (app.getAppState() == 1) {
                            appId = app.getAppId();
                            userSig = app.getAppSign();
                            if(isEnterRoom){
                                //点击直接连接流程
                                retryCount = 0;
                                enterRoom();
                            }else{
                                //收到设备端返回流程
                                if(!called){
                                    getTencentP2pRoom();
                                }else{
                                    if(!TextUtils.isEmpty(calledRoomToken)){
                                        getTencentP2pRoom();
                                    }
                                }
                            }
                            // Stops at the first active entry, so later entries never override it.
                            break;
                        }
                    }
                } else {
                    ToastUtils.showToast(this, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, "获取腾讯音视频usersig失败");
            }
        }, throwable -> {
            LogUtils.d(TAG, "异常: " + throwable.getMessage());
            ToastUtils.showToast(this, "获取腾讯音视频usersig失败");
        });
    }

}
