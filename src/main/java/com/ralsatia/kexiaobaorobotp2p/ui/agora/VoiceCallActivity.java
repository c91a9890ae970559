/*
 * Runs a voice-only call over the Agora RTC engine on the channel named by deviceId, either as the
 * caller or as the callee answering. onCreate checks the call with the base class, builds the view
 * and, once microphone permission is held, creates the engine. The caller joins at once, while the
 * callee hears a ring after a delay and joins only when answer is tapped. Engine callbacks track
 * remote uids, show the controls on the first remote join, announce the call once the local join
 * succeeds, and close the screen when the last remote user leaves. Hanging up before anyone joined
 * sends a reject event.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

public class VoiceCallActivity extends BaseCallActivity {
    private static final String TAG = VoiceCallActivity.class.getSimpleName();
    private TextView converse_client;
    private TextView converse_information;
    //语音通话相关组件
    private LinearLayout ll_operate_container;
    //麦克风控制组件
    private AppCompatTextView tv_microphone;
    //扬声器控制组件
    private AppCompatTextView tv_speakerphone;
    //应答组件
    private TextView tv_answer;

    private View v_space2;
    /**
     * Remote user ids as strings. onUserJoined adds one per join and onUserOffline removes one,
     * and the screen closes only when the list becomes empty.
     */
    private List<String> uids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero result from the base class's checkCall ends the screen before any layout is set.
        if (checkCall() == 0) {
            finish();
            return;
        }
        // deviceId is the channel name passed to joinChannel and fetchToken, so without it no call
        // can be placed.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.d(TAG, "deviceId is empty: ");
            finish();
            return;
        }
        // When the intent has no "called" extra, the value already held by the base class is kept.
        called = getIntent().getBooleanExtra("called", called);
        setContentView(R.layout.activity_voice_call_agora);

        // initView must run before the engine starts, because initializeAgoraEngine posts its
        // delayed ring on converse_client.
        initView();
            // 检查麦克风权限
            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO, 22)) {
                initAgoraEngineAndJoinChannel();
            }

        uids = new ArrayList<>();
    }

    /**
     * 初始化
     */
    private void initView() {
        converse_client = (TextView) findViewById(R.id.converse_client);
        converse_information = (TextView) findViewById(R.id.converse_information);
        converse_client.setText(nickName);

        ll_operate_container = (LinearLayout) findViewById(R.id.ll_operate_container);
        tv_microphone = (AppCompatTextView) findViewById(R.id.tv_microphone);
        tv_speakerphone = (AppCompatTextView) findViewById(R.id.tv_speakerphone);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        v_space2 = (View) findViewById(R.id.v_space2);

        // The call controls stay hidden but keep their space until onUserJoined reveals them on
        // the first remote join.
        ll_operate_container.setVisibility(View.INVISIBLE);

        // Only the callee gets the answer button and its spacer. The caller joins without
        // answering.
        if (called) {
            converse_information.setText("");
            tv_answer.setVisibility(View.VISIBLE);
            v_space2.setVisibility(View.VISIBLE);
        } else {
            tv_answer.setVisibility(View.GONE);
            v_space2.setVisibility(View.GONE);
        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The call starts on the speakerphone with the voice-call stream at its maximum volume.
        audioManager.setSpeakerphoneOn(true);

        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamMaxVolume, 0);
    }

    /**
     * The callee creates the engine here but joins only in onAnswerCallClicked.
     */
    private void initAgoraEngineAndJoinChannel() {
        //初始化声网引擎
        initializeAgoraEngine();     // Set up the Agora RTC engine context
        //加入频道
        if (!called)
            joinChannel();
    }

    /**
     * 检查权限
     *
     * @param permission     权限
     * @param requestCode    请求码
     * @return 是否已授权
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        LogUtils.d(TAG, "checkSelfPermission " + permission + " " + requestCode);
        // Returns false right after asking, so the caller must not start the engine. The outcome
        // arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }

        return true;
    }

    /**
     * 请求权限结果
     * @param requestCode 请求码
     * @param permissions   申请的权限
     * @param grantResults  授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none") + " " + requestCode);

        // Only request code 22 is handled. An empty grantResults or a denial ends the screen, and
        // since showLongToast is empty, no message is shown.
        switch (requestCode) {
            case 22: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * 本地音频设置
     * @param view  回调试图
     */
    public void onLocalAudioMuteClicked(View view) {
        // Flips the button's selected state and uses it for speaker routing and volume. Selected
        // turns the speaker on at the stream maximum, while unselected turns it off and sets the
        // volume to 0.
        AppCompatTextView button = (AppCompatTextView) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }

        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + button.isSelected());

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        audioManager.setSpeakerphoneOn(button.isSelected());
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + streamMaxVolume + "/" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // The last argument 0 passes no flags, so no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, button.isSelected() ? streamMaxVolume : 0, 0);
    }

    /**
     * 切换播放声音
     * @param view  回调试图
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        // Selected mutes the microphone and turns the speaker off. Unselected unmutes and turns it
        // back on. Communication mode is set each time before routing.
        AppCompatTextView button = (AppCompatTextView) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        LogUtils.d(TAG, "onSwitchSpeakerphoneClicked elapsed: " + button.isSelected());

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(button.isSelected());
        audioManager.setSpeakerphoneOn(!button.isSelected());
    }

    /**
     * 点击应答
     * @param view  回调试图
     */
    public void onAnswerCallClicked(View view) {
        LogUtils.d(TAG, "onAnswerCallClicked elapsed: " + "join");
        // Clearing playFlag keeps the ring posted in initializeAgoraEngine from starting if its
        // 2000 ms have not passed yet. pauseSound stops a ring already playing.
        callState = 1;
        playFlag = false;
        pauseSound();

        joinChannel();
        tv_answer.setVisibility(View.GONE);
        v_space2.setVisibility(View.GONE);
    }

    /**
     * 挂断电话
     * @param view  回调试图
     */
    public void onEncCallClicked(View view) {
        // A reject event is sent only while no remote user has joined, since onUserJoined sets the
        // use-join flag. Once joined, the screen just finishes.
        if (!isUseJoin()) {
            callState = 2;
            LogUtils.d(TAG, "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(
                    Account.getUserId(),
                    Account.getDeviceId()
                    , "call"
                    , "call"
                    , "reject"
            );
        }
        finish();
        return;
    }

    /**
     * 初始化引擎
     */
    private void initializeAgoraEngine() {
        try {
            // If creation throws, the error is logged and the screen finishes. mRtcEngine then
            // stays null, so joinChannel returns early and no ring is scheduled.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            finish();
        }
        // For the callee, the ring starts after 2000 ms only if playFlag is still true, that is,
        // if answer was not tapped in the meantime.
        if (mRtcEngine != null && called)
            converse_client.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playFlag)
                        playSound();
                }
            }, 2000);
    }

    /**
     * 加入频道
     */
    private void joinChannel() {
        // Guards against an engine that failed to create.
        if (mRtcEngine == null) return;
        // 设置默认为语音频道,要在加入频道之前（0 为通信场景）
        mRtcEngine.setChannelProfile(0);
        LogUtils.d(TAG, "joinChannel deviceId: " + deviceId);

        LogUtils.d("TAG", "joinChannel->" + Account.getUserId() + " / " + Account.getDeviceId());
        String agoraToken = SpUtil.readString("agora_token", "");
        LogUtils.d(TAG, "joinChannel-> token empty: " + TextUtils.isEmpty(agoraToken));
        // A cached token under "agora_token" is used directly. When it is empty, the base class's
        // fetchToken is asked for one instead of joining with no token.
        if(TextUtils.isEmpty(agoraToken)){
            fetchToken(0, deviceId, 1);
        }else{
            // Uid 0 lets the Agora SDK assign the local uid.
            mRtcEngine.joinChannel(agoraToken, deviceId, "Extra Optional Data", 0);
        }
    }

    /**
     * 远程用户离开
     * @param uid   对方用户id
     * @param reason    原因
     */
    private void onRemoteUserLeft(int uid, int reason) {
        // Both arguments are ignored, and any departure that leaves no tracked remote user closes
        // the call.
        finish();
    }

    /**
     * 远程用户静音状态改变
     * @param uid   对方用户id
     * @param muted 是否静音
     */
    private void onRemoteUserVoiceMuted(int uid, boolean muted) {
    }

    /**
     * 事件回调对象
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        /**
         *连接丢失
         */
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            LogUtils.d(TAG, "onConnectionLost: ");
        }

        /**
         * 重新加入通道成功回调
         * @param s 频道号
         * @param i 用户id
         * @param i1    耗时
         */
        @Override
        public void onRejoinChannelSuccess(String s, int i, int i1) {
            super.onRejoinChannelSuccess(s, i, i1);

            LogUtils.d(TAG, "onRejoinChannelSuccess channel: " + s + "/" + i);
        }

        /**
         * 远程用户静音状态改变
         * @param uid   用户id
         * @param muted 是否静音
         */
        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            LogUtils.d(TAG, "onUserMuteAudio uid: " + uid);
            LogUtils.d(TAG, "onUserMuteAudio muted: " + muted);
            // Agora delivers these callbacks off the main thread, so view work is posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVoiceMuted(uid, muted);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            LogUtils.d(TAG, "onUserOffline uid: " + uid);
            LogUtils.d(TAG, "onUserOffline reason: " + reason);
            LogUtils.d(TAG, "onUserOffline size: " + uids.size());
            // Converting to String makes this List.remove(Object), which removes one matching
            // entry. Passing the int would remove by index instead.
            uids.remove(String.valueOf(uid));
            // If other remote users remain, the call stays open. For example, with uids ["5","7"],
            // losing 5 leaves one entry and returns here.
            if(uids.size()>0)return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft(uid, reason);
                }
            });
        }

        /**
         * 离开频道回调
         * @param stats 状态
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            LogUtils.d(TAG, "onLeaveChannel stats: " + stats.users);
        }

        /**
         * 音频路由发生更改
         * @param routing 音频路由
         */
        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            LogUtils.d(TAG, "onAudioRouteChanged routing: " + routing);
        }

        /**
         * 错误回调
         * @param err 错误码
         */
        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtils.d(TAG, "onError err: " + err);
        }

        /**
         * 本地用户加入频道成功
         * @param channel   通道号
         * @param uid   用户id
         * @param elapsed   耗时
         */
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {//本地

            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.d(TAG, "onJoinChannelSuccess uid: " + uid);
            LogUtils.d(TAG, "onJoinChannelSuccess channel: " + channel);
            LogUtils.d(TAG, "onJoinChannelSuccess elapsed: " + elapsed);
            LogUtils.d(TAG, "onJoinChannelSuccess elapsed: " + called);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the caller announces the call, after its own join succeeds. It calls
                    // sendMqttMsg and sends the "voice" event, while the callee's join sends
                    // nothing.
                    if (!called) {
                        sendMqttMsg();
                        LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
                        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(
                                Account.getUserId()
                                , Account.getDeviceId()
                                , "call"
                                , "call"
                                , "voice"
                        );
                    }
                }
            });
        }

        /**
         * 用户加入回调
         * @param uid   用户id
         * @param elapsed   耗时
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {//对方
            super.onUserJoined(uid, elapsed);
            LogUtils.d(TAG, "onUserJoined uid: " + uid);
            LogUtils.d(TAG, "onUserJoined elapsed: " + elapsed);
            callState = 1;
            // Every join is added, so a uid that rejoins appears once per join.
            uids.add(String.valueOf(uid));
            // Only the first remote join sets the flag, calls removeResp, starts the call timer
            // via startCall and shows the controls. Later joins are only counted.
            if (isUseJoin()) return;
            setUseJoin(true);
            removeResp();
            startCall();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_operate_container.setVisibility(View.VISIBLE);
                }
            });

        }

        /**
         * 需要重新获取 token
         */
        @Override
        public void onRequestToken() {
            LogUtils.d(TAG, "onRequestToken: token");
            // Sets joined to 1 before asking the base class for a new token with the same
            // arguments joinChannel uses.
            joined = 1;
            fetchToken(0, deviceId, 1);
            super.onRequestToken();
        }

        /**
         * 秘钥将要过期
         * @param token token
         */
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d(TAG, "onTokenPrivilegeWillExpire");
            // A fresh token is requested ahead of expiry through the same fetchToken path that
            // joinChannel uses.
            fetchToken(0, deviceId, 1);

            super.onTokenPrivilegeWillExpire(token);
        }
    };

    @Override
    protected void refreshCallTime(String time) {
        // The update is skipped while converse_information is not yet set, for example before
        // initView runs.
        if (null == converse_information) return;
        converse_information.setText(time);
    }

    /**
     * 获取通话类型
     * @return 通话类型
     */
    @Override
    protected String getCallType() {
        //语音通话
        return "1";
    }

    /**
     * 长提示消息，当前为空实现
     * @param msg  消息
     */
    public final void showLongToast(String msg) {
    }

    /**
     * 消息通知回调
     * @param iEvent    事件
     * @param iResultCode   结果码
     * @param aData 数据
     */
    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        LogUtils.d(TAG, "notify iEvent: " + iEvent);
        LogUtils.d(TAG, "notify iResultCode: " + iResultCode);
        LogUtils.d(TAG, "notify aData: " + aData);
        // Event code 16385 is the only one acted on, and it calls removeResp. All other events are
        // only logged.
        if (iEvent == 16385) {
            LogUtils.d(TAG, "notify: 客户端已回复消息");
            removeResp();
        }
    }
}
