package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YZXDragLinearLayout;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * <p>
 * 描述：用声网技术来进行通话
 */
public class VideoCallActivity1 extends BaseCallActivity {
    private static final String TAG = VideoCallActivity1.class.getSimpleName();
    private final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int PERMISSION_REQ_ID = 22;
    public static final String EFFECT_FILE_PATH = "/assets/shaonian.mp3";
    public static final String URL_PLAY_AUDIO_FILES = "https://webdemo.agora.io/mTrack.m4a";
    public static final String WATER_MARK_FILE_PATH = "/assets/agora-logo.png";

    private LinearLayout ll_operate_container;
    private AppCompatTextView tv_microphone;
    private AppCompatTextView tv_speakerphone;
    private TextView converse_client;
    private TextView converse_information;
    private TextView tv_answer;
    private View v_space2;
    private String currentMusic = URL_PLAY_AUDIO_FILES;

    /**
     * The engine calls these methods on its own thread, so every view change below is posted
     * through runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded uid: " + uid);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded width: " + width);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded height: " + height);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded elapsed: " + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtils.d(TAG, "onUserOffline uid: " + uid);
            LogUtils.d(TAG, "onUserOffline reason: " + reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            LogUtils.d(TAG, "onUserMuteVideo uid: " + uid);
            LogUtils.d(TAG, "onUserMuteVideo muted: " + muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            LogUtils.d(TAG, "onUserMuteAudio uid: " + uid);
            LogUtils.d(TAG, "onUserMuteAudio muted: " + muted);
        }

        // Only the calling side (called == false) announces the call over MQTT after joining. The
        // answering side joins only after its user taps answer, so it sends nothing here.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.d(TAG, "onJoinChannelSuccess uid: " + uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!called) {
                        sendMqttMsg();
                        LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
                        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), "call", "call", "video");
                    }
                }
            });
        }

        // Only the first remote join starts the call timer and shows the controls. Later joins
        // only set callState to 1, because isUseJoin() is already true.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            callState = 1;
            if (isUseJoin()) {
                return;
            }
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

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtils.d(TAG, "onError err: " + err);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d(TAG, "onTokenPrivilegeWillExpire: " + token);
            fetchToken(0, deviceId, 1);
            super.onTokenPrivilegeWillExpire(token);
        }

        // The channel is joined without a cached token, so a new one is fetched for deviceId.
        // joined is set to 1 before the fetch.
        @Override
        public void onRequestToken() {
            LogUtils.d(TAG, "onRequestToken: " + "token");
            joined = 1;
            fetchToken(0, deviceId, 1);
            super.onRequestToken();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkCall() == 0) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.d(TAG, "deviceId is empty: ");
            finish();
            return;
        }
        Intent intent = getIntent();
        // The extra defaults to the current value of called, so an intent without it leaves that
        // value unchanged.
        called = intent.getBooleanExtra("called", called);
        setContentView(R.layout.activity_video_call_agora);
        // initView must run before the engine starts. initializeAgoraEngine posts its delayed ring
        // through converse_client, and the join callbacks touch ll_operate_container.
        initView();
        // Ask for permissions at runtime.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initAgoraEngineAndJoinChannel();
        }
        LogUtils.d(TAG, "onJoinChannelSuccess called: " + called);
    }

    private void initView() {
        converse_client = (TextView)findViewById(R.id.converse_client);
        converse_information = (TextView)findViewById(R.id.converse_information);
        converse_client.setText(nickName);
        ll_operate_container = (LinearLayout) findViewById(R.id.ll_operate_container);
        tv_microphone = (AppCompatTextView) findViewById(R.id.tv_microphone);
        tv_speakerphone = (AppCompatTextView) findViewById(R.id.tv_speakerphone);
        tv_answer = (TextView)findViewById(R.id.tv_answer);
        v_space2 = findViewById(R.id.v_space2);
        ll_operate_container.setVisibility(View.INVISIBLE);
        if (called) {
            converse_information.setText("");
            tv_answer.setVisibility(View.VISIBLE);
            v_space2.setVisibility(View.VISIBLE);
        } else {
            tv_answer.setVisibility(View.GONE);
            v_space2.setVisibility(View.GONE);
        }
        // A selected microphone button matches the state set below: speaker on and voice-call
        // volume at its maximum.
        tv_microphone.setSelected(true);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        int distanceAudio = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, distanceAudio, 0);
    }

    public boolean checkSelfPermission(String permission, int requestCode) {
        LogUtils.d(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult " + grantResults.length + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                // The grant results follow the order of REQUESTED_PERMISSIONS. All three must be
                // granted or the screen closes.
                if (grantResults.length >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    finish();
                }
                break;
            }
        }
    }

    public void onSwitchCameraClicked(View view) {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    /**
     * Selected means speaker on at maximum voice-call volume. Deselected turns the speaker off and
     * sets that volume to 0. The 0 flags show no volume UI.
     */
    public void onLocalAudioMuteClicked(View view) {
        AppCompatTextView button = (AppCompatTextView) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(button.isSelected());
        int distanceAudio = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int value = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + distanceAudio + "/" + value);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, button.isSelected() ? distanceAudio : 0, 0);
    }

    /**
     * Selected mutes the microphone and turns the speaker off. Deselected unmutes it and routes
     * audio to the speaker. The mode is set to in-communication on every tap.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        AppCompatTextView button = (AppCompatTextView) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(button.isSelected());
        audioManager.setSpeakerphoneOn(!button.isSelected());
    }

    /**
     * Selected means local video is muted. The preview is hidden and loses its overlay z-order, so
     * it cannot cover the remote view.
     */
    public void onLocalVideoMuteClicked(View view) {
        AppCompatTextView button = (AppCompatTextView) view;
        if (button.isSelected()) {
            button.setSelected(false);
        } else {
            button.setSelected(true);
        }
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(button.isSelected());
        }
        YZXDragLinearLayout container = (YZXDragLinearLayout) findViewById(R.id.local_video_view_container);
        // Child 0 is the renderer view added in setupLocalVideo.
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        surfaceView.setZOrderMediaOverlay(!button.isSelected());
        surfaceView.setVisibility(button.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Setting playFlag to false before joining stops the 2000 ms delayed ring from starting if it
     * has not fired yet.
     */
    public void onAnswerCallClicked(View view) {
        LogUtils.d(TAG, "onAnswerCallClicked elapsed: " + "join");
        callState = 1;
        playFlag = false;
        pauseSound();
        joinChannel();
        tv_answer.setVisibility(View.GONE);
        v_space2.setVisibility(View.GONE);
    }

    /**
     * A reject event goes out only while no remote user has joined. Hanging up always closes the
     * screen.
     */
    public void onEncCallClicked(View view) {
        if (!isUseJoin()) {
            callState = 2;
            LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), "call", "call", "reject");
        }

        finish();
    }

    /**
     * The engine must exist before the profile and local video are set up, because both return
     * early or skip work when mRtcEngine is null. The caller joins at once, while the answering
     * side waits for onAnswerCallClicked.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        if (!called) {
            joinChannel();
        }
    }

    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // On the answering side, ringing starts 2000 ms after the engine is created, and only if
        // the call has not been answered by then.
        if (mRtcEngine != null && called) {
            converse_client.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playFlag) {
                        playSound();
                    }
                }
            }, 2000);
        }
    }

    private void preloadAudioEffect() {
        IAudioEffectManager mAudioEffectManager = mRtcEngine.getAudioEffectManager();

        mAudioEffectManager.preloadEffect(0, EFFECT_FILE_PATH);
        mAudioEffectManager.playEffect(0, EFFECT_FILE_PATH, -1, 1, 0, (double) 100, true, 0);
    }

    private void setupVideoProfile() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.enableVideo();

        // The encoder uses 640x360 at 15 fps, with orientation fixed to portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {
        YZXDragLinearLayout container = (YZXDragLinearLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        if (mRtcEngine != null) {
            // uid 0 in the canvas denotes the local user.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 4, 0));
        }
    }

    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }
        LogUtils.d(TAG, "joinChannel deviceId: " + deviceId);
        // The communication profile must be set before joinChannel.
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        LogUtils.d("TAG", "joinChannel->" + Account.getUserId() + " / " + Account.getDeviceId());
        String agoraToken = SpUtil.readString("agora_token", "");
        LogUtils.d(TAG, "joinChannel->" + agoraToken);
        // 没有缓存的token时先获取token
        if (TextUtils.isEmpty(agoraToken)) {
            fetchToken(0, deviceId, 1);
        } else {
            // uid 0 asks the SDK to assign this user's uid.
            mRtcEngine.joinChannel(agoraToken, deviceId, "Extra Optional Data", 0);
        }
    }

    private void setupRemoteVideo(int uid) {
        if (mRtcEngine == null) {
            return;
        }
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // Only the first remote video is rendered. Once the container holds a view, later users'
        // first frames are ignored.
        if (container.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 4, uid));
        // onRemoteUserVideoMuted compares this tag with the uid to decide which view to hide.
        surface.setTag(uid); // for mark purpose
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        surface.setAnimation(animation);
        animation.start();
    }

    /**
     * Any remote user going offline ends the whole call.
     */
    private void onRemoteUserLeft() {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        finish();
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        if (surfaceView == null) {
            return;
        }

        Object tag = surfaceView.getTag();
        // Mute events from a uid other than the rendered one are ignored.
        if (tag != null && (Integer) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void refreshCallTime(String time) {
        // converse_information is still null if onCreate finished before initView ran.
        if (converse_information == null) {
            return;
        }
        converse_information.setText(time);
    }

    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        LogUtils.d(TAG, "notify iEvent: " + iEvent);
        LogUtils.d(TAG, "notify iResultCode: " + iResultCode);
        LogUtils.d(TAG, "notify aData: " + aData);
        // The call to removeResp() runs only when iEvent is 16385. Every other event is only
        // logged.
        if (iEvent == 16385) {
            LogUtils.d(TAG, "notify: 客户端已回复消息");
            removeResp();
        }
    }

    @Override
    protected String getCallType() {
        return "2";
    }

    public final void showLongToast(String msg) {
    }
}
