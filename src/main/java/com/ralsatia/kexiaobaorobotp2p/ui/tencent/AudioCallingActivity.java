package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

/**
 * The voice call over TRTC: VideoCallingActivity without the pictures. A caller enters the room
 * and announces the call to the robot ("tencent_voice"); a callee answers first.
 */
public class AudioCallingActivity extends TRTCBaseActivity {
    private static final String TAG = "AudioCallingActivity";
    /** TRTC's scene for a voice call. */
    private static final int APP_SCENE_AUDIOCALL = 2;

    private TextView converse_client;
    private TextView converse_information;
    private LinearLayout ll_operate_container;
    private AppCompatTextView tv_microphone, tv_speakerphone;
    private TextView tv_answer;
    private View v_space2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call_tencent);
        checkCall();
        handleIntent();
        if (checkPermission()) {
            init();
        }
    }

    private void init() {
        converse_client = findViewById(R.id.converse_client);
        converse_information = findViewById(R.id.converse_information);
        converse_client.setText(nickName);
        ll_operate_container = findViewById(R.id.ll_operate_container);
        tv_microphone = findViewById(R.id.tv_microphone);
        tv_speakerphone = findViewById(R.id.tv_speakerphone);
        tv_answer = findViewById(R.id.tv_answer);
        v_space2 = findViewById(R.id.v_space2);

        // The call controls stay hidden until a remote user enters the room.
        ll_operate_container.setVisibility(View.INVISIBLE);
        if (called) {
            converse_information.setText("");
            tv_answer.setVisibility(View.VISIBLE);
            v_space2.setVisibility(View.VISIBLE);
            converse_client.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playFlag && !isFinishing()) {
                        playSound();
                    }
                }
            }, 2000);
        } else {
            tv_answer.setVisibility(View.GONE);
            v_space2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void enterRoom() {
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(AudioCallingActivity.this));
        if (appId == 0 || TextUtils.isEmpty(userSig)) {
            if (retryCount++ > 2) {
                ToastUtils.showToast(AudioCallingActivity.this, "创建房间失败[应用appId或userSig为空]");
                callHandler.postDelayed(() -> finish(), 1000);
            } else {
                findtencentusersignVer1_1(Account.getUserId(), true);
            }
            return;
        }
        if (TextUtils.isEmpty(mRoomId)) {
            ToastUtils.showToast(AudioCallingActivity.this, "创建房间失败[roomId为空]");
            callHandler.postDelayed(() -> finish(), 1000);
            return;
        }

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = appId;
        params.userId = mUserId;
        // 按呼叫方式选择字符串或数字房间号, as VideoCallingActivity does
        if (!called) {
            if (MainApplication.tencentCallResp)
                params.strRoomId = mRoomId;
            else
                params.roomId = Integer.valueOf(mRoomId);
        } else {
            if (!TextUtils.isEmpty(calledRoomToken)) {
                params.strRoomId = mRoomId;
            } else {
                params.roomId = Integer.valueOf(mRoomId);
            }
        }
        params.userSig = userSig;

        mTRTCCloud.startLocalAudio(1);
        mTRTCCloud.enterRoom(params, APP_SCENE_AUDIOCALL);
    }

    @Override
    protected void onPermissionGranted() {
        init();
    }

    public void onLocalAudioMuteClicked(View view) {
        if (mTRTCCloud == null)
            return;
        AppCompatTextView textView = ((AppCompatTextView) view);
        boolean isSelected = textView.isSelected();
        // 0 为扬声器，1 为听筒
        mTRTCCloud.setAudioRoute(isSelected ? 1 : 0);
        textView.setSelected(!isSelected);
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        if (mTRTCCloud == null)
            return;
        AppCompatTextView textView = ((AppCompatTextView) view);
        boolean isSelected = textView.isSelected();
        //静音的状态
        mTRTCCloud.muteLocalAudio(!isSelected);
        textView.setSelected(!isSelected);
    }

    public void onAnswerCallClicked(View view) {
        callState = 1;
        playFlag = false;
        pauseSound();
        enterRoom();
        tv_answer.setVisibility(View.GONE);
        v_space2.setVisibility(View.GONE);
    }

    public void onEncCallClicked(View view) {
        if (!isUseJoin()) {
            callState = 2;
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_reject", mRoomToken);
        } else {
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_hangup", mRoomToken);
        }
        finish();
    }

    @Override
    protected void refreshCallTime(String text) {
        if (converse_information == null) return;
        converse_information.setText(text);
    }

    @Override
    protected String getCallType() {
        //语音通话
        return "1";
    }

    /**
     * Receives TRTC room, user and error events and drives the call UI from them.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<AudioCallingActivity> mContext;

        TRTCCloudImplListener(AudioCallingActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.d(TAG, "onEnterRoom result " + result);
            if (!called && result >= 0) {
                sendMqttMsg();
                RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_voice", mRoomToken);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            callState = 1;
            if (isUseJoin()) {
                return;
            }
            startCallTime = 0;
            setUseJoin(true);
            removeResp();
            startCall();
            tv_microphone.setSelected(true);
            tv_speakerphone.setSelected(false);
            ll_operate_container.setVisibility(View.VISIBLE);
            remoteUserId = userId;
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            AudioCallingActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "errCode: [" + errCode + "]", Toast.LENGTH_SHORT).show();
                callHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }
}
