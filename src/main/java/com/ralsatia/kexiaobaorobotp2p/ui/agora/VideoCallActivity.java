/*
 * Runs a one-to-one video call screen on the Agora RTC engine, either as the caller or as the
 * callee, chosen by the "called" intent extra. onCreate checks the call data, builds the views
 * and, once the three permissions are held, creates the engine, sets the video profile and local
 * preview. A caller joins the channel at once, while a callee rings and joins only after tapping
 * answer. Engine callbacks arrive through mRtcEventHandler and are posted to the UI thread to
 * attach remote video, react to mutes, start the call timer or close the screen. Call state, flags
 * and the token fetch are shared with BaseCallActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.Manifest;
import android.content.Context;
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

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoCallActivity extends BaseCallActivity {

    // 预加载本地音效
    public static final String EFFECT_FILE_PATH = "/assets/shaonian.mp3";
    // 预加载在线音乐
    public static final String URL_PLAY_AUDIO_FILES = "https://webdemo.agora.io/mTrack.m4a";

    public static final String WATER_MARK_FILE_PATH = "/assets/agora-logo.png";

    private static final String TAG = VideoCallActivity.class.getSimpleName();

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * must stay equal or the result is ignored and the engine never starts.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Order matters: onCreate checks indices 0 to 2 one by one, and onRequestPermissionsResult
     * expects the grant results at the same three positions.
     */
    private final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    private TextView converse_client, converse_information;
    private LinearLayout ll_operate_container;
    private AppCompatTextView tv_microphone, tv_speakerphone;
    private TextView tv_answer;
    private View v_space2;

    private String currentMusic = "https://webdemo.agora.io/mTrack.m4a";

    /**
     * Steps run in a fixed order: validate the call, read the role flag, inflate the layout, bind
     * views, then start the engine only if permissions are already granted; otherwise the start is
     * deferred to onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkCall is inherited; a result of 0 ends the screen before any view or engine exists.
        if (checkCall() == 0) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.d(TAG, "deviceId is empty: ");
            finish();
            return;
        }
        // Must run before initView, which shows or hides the answer button from this flag; a
        // missing extra keeps the inherited value.
        called = getIntent().getBooleanExtra("called", called);
        setContentView(R.layout.activity_video_call_agora);

        initView();
        // The && chain stops at the first missing permission, whose check has already requested
        // the whole set, so only one permission dialog is raised.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initAgoraEngineAndJoinChannel();

        }
        LogUtils.d(TAG, "onJoinChannelSuccess called: " + called);

    }

    /**
     * Binds views and applies the starting audio state; the call controls stay invisible until
     * onUserJoined shows them.
     */
    private void initView() {
        converse_client = findViewById(R.id.converse_client);
        converse_information = findViewById(R.id.converse_information);
        converse_client.setText(nickName);

        ll_operate_container = findViewById(R.id.ll_operate_container);
        tv_microphone = findViewById(R.id.tv_microphone);
        tv_speakerphone = findViewById(R.id.tv_speakerphone);
        tv_answer = findViewById(R.id.tv_answer);
        v_space2 = findViewById(R.id.v_space2);
        ll_operate_container.setVisibility(View.INVISIBLE);
        // A callee sees the answer button and its spacer and an empty status text; a caller gets
        // neither.
        if (called) {
            converse_information.setText("");
            tv_answer.setVisibility(View.VISIBLE);
            v_space2.setVisibility(View.VISIBLE);
        } else {
            tv_answer.setVisibility(View.GONE);
            v_space2.setVisibility(View.GONE);
        }
        // The selected microphone view mirrors the speakerphone being on, which is the state
        // onLocalAudioMuteClicked toggles from.
        tv_microphone.setSelected(true);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        // The voice call stream is pushed to its maximum; for example a maximum of 7 sets the
        // volume to 7.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0);
    }

    /**
     * Shared by onCreate and the permission result, so it can run from either path; the callee
     * skips joinChannel here and joins later in onAnswerCallClicked.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        if (!called) {
            joinChannel();
        }
    }

    /**
     * Returns true when the permission is held; otherwise asks for all of REQUESTED_PERMISSIONS,
     * not just this one, and returns false.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        LogUtils.d(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult " + grantResults.length + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                // All three permissions must be granted; a shorter result array, such as an empty
                // one from a cancelled dialog, counts as a denial and closes the screen.
                if (grantResults.length >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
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
     * Flips the view's selected state and drives the speakerphone from it: selected turns the
     * speaker on at full voice volume, unselected turns it off and sets the volume to 0.
     */
    public void onLocalAudioMuteClicked(View view) {
        AppCompatTextView tv = (AppCompatTextView) view;
        if (tv.isSelected()) {
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(tv.isSelected());
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int STREAM_VOICE = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + maxVolume + "/" + STREAM_VOICE);

        // With a maximum of 7, a selected view gives volume 7 and an unselected one gives 0.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, !tv.isSelected() ? 0 : maxVolume, 0);
    }

    /**
     * Selected mutes the microphone and turns the speaker off; unselected unmutes it and turns the
     * speaker on. The communication mode is set again on every tap.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        AppCompatTextView tv = (AppCompatTextView) view;
        if (tv.isSelected()) {
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(tv.isSelected());
        audioManager.setSpeakerphoneOn(!tv.isSelected());
    }

    /**
     * Selected means the local stream is muted; the engine call is skipped if no engine exists,
     * but the preview is still hidden.
     */
    public void onLocalVideoMuteClicked(View view) {
        AppCompatTextView iv = (AppCompatTextView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(iv.isSelected());
        }

        YZXDragLinearLayout container = (YZXDragLinearLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        // The preview surface is the first child added by setupLocalVideo; it is hidden and
        // dropped from the media overlay layer while muted, and shown on top again when unmuted.
        surfaceView.setZOrderMediaOverlay(!iv.isSelected());
        surfaceView.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Answer path for a callee: marks the call active, clears playFlag so the delayed ring in
     * initializeAgoraEngine will not start, stops any ringing, joins the channel and removes the
     * answer button.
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

    // 设备拒绝 发送拒绝消息
    public void onEncCallClicked(View view) {

        // The reject event is sent only while no remote user has joined; once the call is
        // connected, hanging up just closes the screen.
        if (!isUseJoin()) {
            callState = 2;
            LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(),
                    "call", "call", "reject");
        }
        finish();
    }

    /**
     * An engine creation failure is rethrown as a RuntimeException, so the screen cannot continue
     * without an engine.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // For a callee the ring starts 2000 ms later on converse_client's handler, and only if
        // playFlag is still set, so answering before then means no ring.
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

    /**
     * Turns on video and fixes encoding at 640x360, 15 fps, portrait orientation; does nothing
     * without an engine.
     */
    private void setupVideoProfile() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Adds a renderer surface to the draggable container even when the engine is missing, so the
     * container holds one child for onLocalVideoMuteClicked to read.
     */
    private void setupLocalVideo() {
        YZXDragLinearLayout container = (YZXDragLinearLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Placing the local surface in the media overlay layer draws the small preview above the
        // full-screen remote surface.
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        if (mRtcEngine != null) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 4, 0));
        }
    }

    /**
     * The channel name is deviceId and 0 is passed as the uid. A stored token is used directly; an
     * empty one triggers fetchToken instead of a join from here.
     */
    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }
        LogUtils.d(TAG, "joinChannel deviceId: " + deviceId);
        mRtcEngine.setChannelProfile(0);
        LogUtils.d("TAG", "joinChannel->" + Account.getUserId() + " / " + Account.getDeviceId());

        String token = SpUtil.readString("agora_token", "");
        LogUtils.d(TAG, "joinChannel->" + token);
        if (TextUtils.isEmpty(token)) {
            fetchToken(0, deviceId, 1);
        } else {
            mRtcEngine.joinChannel(token, deviceId, "Extra Optional Data", 0);
        }
    }

    /**
     * Only the first decoded remote video is shown: once the container has a child, later uids are
     * ignored.
     */
    private void setupRemoteVideo(int uid) {
        if (mRtcEngine == null) {
            return;
        }
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        if (container.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 4, uid));
        // The uid tag lets onRemoteUserVideoMuted match mute events to this surface.
        surface.setTag(uid); // for mark purpose

        // The remote surface is shown through the rotate_180 animation resource.
        RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        surface.setAnimation(rotate);
        rotate.start();
    }

    /**
     * Any remote user going offline clears the remote view and ends the screen.
     */
    private void onRemoteUserLeft() {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        finish();
    }

    /**
     * Hides or shows the remote surface only when its tag equals the uid from the event, so events
     * for other users leave it unchanged.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        if (surfaceView != null) {
            Object tag = surfaceView.getTag();
            if (tag != null && (Integer) tag == uid) {
                surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * Guards against the call timer firing before initView has bound the view, such as after
     * onCreate returned early.
     */
    @Override
    protected void refreshCallTime(String time) {
        if (null == converse_information) return;
        converse_information.setText(time);
    }


    /**
     * Engine callbacks; each one that touches views posts the work with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded uid: " + uid);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded width: " + width);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded height: " + height);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded elapsed: " + elapsed);

            // setupRemoteVideo only adds a surface once, so repeated decode events for the same
            // call do not stack views.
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

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.d(TAG, "onJoinChannelSuccess uid: " + uid);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only the caller announces the call after joining: it sends the MQTT message
                    // and a "video" device event; a callee sends nothing here.
                    if (!called) {
                        sendMqttMsg();
                        LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
                        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(),
                                "call", "call", "video");
                    }
                }


            });
        }

        // callState becomes 1 on every join, but the isUseJoin flag limits the rest to the first
        // remote join, which clears the pending response, starts the call timer and reveals the
        // call controls.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            callState = 1;
            if (isUseJoin()) {
                return;
            }
            setUseJoin(true);

            //收到join 让界面上图标可以开始点击了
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

        // A new token is requested through fetchToken before the current one expires, using the
        // same deviceId channel.
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d(TAG, "onTokenPrivilegeWillExpire: " + token);
            fetchToken(0, deviceId, 1);
            super.onTokenPrivilegeWillExpire(token);
        }

        // Sets joined to 1 and then requests a fresh token through the same fetchToken call used
        // when no token is stored.
        @Override
        public void onRequestToken() {
            LogUtils.d(TAG, "onRequestToken: token");
            joined = 1;
            fetchToken(0, deviceId, 1);
            super.onRequestToken();
        }

    };

    /**
     * Logs every event; only event code 16385 acts, clearing the pending response through
     * removeResp.
     */
    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        LogUtils.d(TAG, "notify iEvent: " + iEvent);
        LogUtils.d(TAG, "notify iResultCode: " + iResultCode);
        LogUtils.d(TAG, "notify aData: " + aData);
        if (iEvent == 16385) {
            LogUtils.d(TAG, "notify: 客户端已回复消息");
            removeResp();
        }

    }

    /**
     * Preloads the local effect under id 0 and plays it with a loop count of -1, which repeats it
     * until stopped.
     */
    private void preloadAudioEffect() {
        IAudioEffectManager effectManager = mRtcEngine.getAudioEffectManager();
        effectManager.preloadEffect(0, EFFECT_FILE_PATH);
        // 循环播放本地音效文件
        effectManager.playEffect(0, EFFECT_FILE_PATH, -1, 1.0, 0.0, 100.0, true, 0);
    }

    /**
     * Returns the fixed call type "2" to BaseCallActivity.
     */
    @Override
    protected String getCallType() {
        return "2";
    }

    public final void showLongToast(String msg) {
    }
}
