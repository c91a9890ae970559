/*
 * Runs a live video monitoring session with a remote device over the Agora RTC engine, together
 * with on-screen direction controls that send movement commands to that device through the
 * Ralsatia SDK connection. onCreate checks the call and deviceId and builds the views. Once all
 * three permissions are granted, either right away or in onRequestPermissionsResult, it creates
 * the engine, configures video and joins a channel named after deviceId. Engine callbacks post
 * their view work with runOnUiThread to show, hide or tear down the single remote video view. The
 * engine, deviceId, the called flag and the token and join state are inherited and shared between
 * these callbacks and the setup methods.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol.DirectControlCiclrImageView;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoMonitorActivity1 extends BaseCallActivity {

    private static final String TAG = VideoMonitorActivity1.class.getSimpleName();

    /**
     * Request code used for every permission request here; onRequestPermissionsResult only acts on
     * results that carry it.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final int REFRESH_TEXT_VIEW = 1;
    private TextView converse_information;
    private TextView converse_client;
    private TextView converse_time;
    private ImageButton tv_microphone, tv_speakerphone;
    /**
     * Order matters: onCreate checks entries by index 0 to 2, and onRequestPermissionsResult
     * compares grantResults index by index against this array.
     */
    private final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    protected String getCallType() {
        return "3";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero from checkCall ends the activity before any layout is set, so no view or engine
        // is created.
        if (checkCall() == 0) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.d(TAG, "deviceId is empty: ");
            finish();
            return;
        }
        // The extra defaults to the inherited value, so a missing extra keeps whatever called
        // already held; when called is false, onJoinChannelSuccess later sends the call event to
        // the device.
        called = getIntent().getBooleanExtra("called", called);
        setContentView(R.layout.activity_video_protect_converse_agora);
        initView();
        // The && chain short-circuits: the first missing permission requests the whole array and
        // stops the chain. The engine is therefore started here only when all three are already
        // held; otherwise onRequestPermissionsResult starts it.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initAgoraEngineAndJoinChannel();
        }
        LogUtils.d(TAG, "onJoinChannelSuccess called: " + called);
    }
    private void initView() {
        converse_client = (TextView) findViewById(R.id.converse_client);
        converse_information = (TextView) findViewById(R.id.converse_information);
        converse_time = (TextView) findViewById(R.id.converse_time);
        converse_client.setText(nickName);
        tv_microphone = (ImageButton) findViewById(R.id.converse_call_mute);
        tv_speakerphone = (ImageButton) findViewById(R.id.converse_call_speaker);
        // The mute button starts selected to match speakerphone on at full voice-call volume,
        // which is the state onLocalAudioMuteClicked treats as sound on.
        tv_microphone.setSelected(true);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        // maximum volume
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                0);

        // Movement gestures on this view reach the device through SportControlListener.
        mSportImg = (DirectControlCiclrImageView) findViewById(R.id.sport_action_control);
        mSportImg.initDataView(2);
        mSportImg.setListener(new SportControlListener());
    }

    /**
     * Order is required: the engine must exist before video is configured and before joining. Each
     * later step skips its work when mRtcEngine is null, while initializeAgoraEngine throws rather
     * than returning quietly.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it requests all three
     * permissions, not just the one checked, and returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        LogUtils.d(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult " + grantResults.length + " " + requestCode);
        if (requestCode ==  PERMISSION_REQ_ID) {
            // Checking the length first keeps the index reads in range; for example, an empty
            // grantResults (length 0 < 3) goes straight to the failure branch, and any single
            // denial also finishes the activity.
            if (grantResults.length < REQUESTED_PERMISSIONS.length ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO +
                        "/" + Manifest.permission.CAMERA+
                        "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                finish();
                return;
            }
            // All three granted: this is the same startup path onCreate takes when the permissions
            // were already held.
            initAgoraEngineAndJoinChannel();
        }
    }

    public void onSwitchCameraClicked(View view) {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    /**
     * Toggles the button's selected state and drives playback from it. Selected turns speakerphone
     * on at maximum voice-call volume; unselected turns it off and sets the volume to 0. For
     * example, with a maximum of 7, a click from selected gives speakerphone off and volume 0, and
     * the next click restores 7.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageButton iv = (ImageButton) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(iv.isSelected());
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + maxVolume + "/" + volume);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                !iv.isSelected() ? 0 : maxVolume, 0);
    }

    /**
     * Selected mutes the microphone and turns speakerphone off; unselected unmutes it and routes
     * sound to the speaker. The audio mode is set to MODE_IN_COMMUNICATION on every click, before
     * mute and routing change.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        final ImageButton iv = (ImageButton) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(iv.isSelected());
        audioManager.setSpeakerphoneOn(!iv.isSelected());
    }

    /**
     * The clicked view must be an AppCompatTextView or the cast throws. Selected stops sending
     * local video, and the top drawable is swapped to show the current state.
     */
    public void onLocalVideoMuteClicked(View view) {
        AppCompatTextView iv = (AppCompatTextView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        iv.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this,
                        iv.isSelected() ? R.drawable.converse_video : R.drawable.converse_video_down),
                null, null);
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(iv.isSelected());
        }
    }

    /**
     * Ends the call by finishing the activity.
     */
    public void onEncCallClicked(View view) {
        finish();
    }

    private void preloadAudioEffect() {
    }

    private void initializeAgoraEngine() {
        try {
            // mRtcEventHandler is an instance field set at construction, so it already exists when
            // onCreate reaches this call.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // A failed engine creation is rethrown unchecked, which stops the activity instead of
            // letting it continue without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        if (mRtcEngine != null) {
            mRtcEngine.enableVideo();
            // Video is encoded at 640x360 and 15 fps with a fixed portrait orientation.
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }

    private void setupLocalVideo() {
    }

    private void joinChannel() {
        LogUtils.d(TAG, "joinChannel deviceId: "+deviceId);
        if (mRtcEngine != null) {
            mRtcEngine.setChannelProfile(0);
            LogUtils.d("TAG", "joinChannel->" + Account.getUserId() + " / " + Account.getDeviceId());
            // A token cached in preferences is used if present. An empty value, which is also the
            // default when nothing is stored, calls fetchToken instead of joining here.
            String token = SpUtil.readString("agora_token", "");
            LogUtils.d(TAG, "joinChannel-> token empty: " + TextUtils.isEmpty(token));
            if (TextUtils.isEmpty(token)) {
                fetchToken(0, deviceId, 1);
            } else {
                // The channel name is deviceId; uid 0 lets the engine assign this side's uid.
                mRtcEngine.joinChannel(token, deviceId, "Extra Optional Data", 0);
            }
        }
    }

    private void setupRemoteVideo(int uid) {
        FrameLayout parent = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // Only one remote view is ever shown: once the container has a child, later decoded
        // streams, whether from other uids or repeated events, are ignored.
        if (parent.getChildCount() >= 1) {
            return;
        }

        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        parent.addView(surface);
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(
                    new VideoCanvas(surface, 4, uid));
            // The uid tag lets onRemoteUserVideoMuted match mute events to this view.
            surface.setTag(uid);

            // The remote view is played through the rotate_180 animation resource.
            RotateAnimation mRotateAnim =
                    (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_180);
            surface.setAnimation(mRotateAnim);
            mRotateAnim.start();
        }
    }

    /**
     * Any remote user going offline ends the whole session, not just that user's view.
     */
    private void onRemoteUserLeft() {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        finish();
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        // Only the first child is checked, which fits setupRemoteVideo adding at most one; before
        // any stream is decoded this is null and the event is ignored.
        SurfaceView surface = (SurfaceView) container.getChildAt(0);
        if(surface!=null){
            Object tag = surface.getTag();
            // The tag is unboxed and compared with uid, so mute events for any other uid leave the
            // view unchanged; GONE hides the view without removing it, so an unmute can show it
            // again.
            if (tag != null && (Integer) tag == uid) {
                surface.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
        }
    }


    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded uid: "+uid);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded width: "+width);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded height: "+height);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded elapsed: "+elapsed);
            // setupRemoteVideo touches views, so its work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtils.d(TAG, "onUserOffline uid: "+uid);
            LogUtils.d(TAG, "onUserOffline reason: "+reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted like the other view work, because onRemoteUserLeft clears the
                    // container and finishes the activity.
                    onRemoteUserLeft();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            LogUtils.d(TAG, "onUserMuteVideo uid: "+uid);
            LogUtils.d(TAG, "onUserMuteVideo muted: "+muted);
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
            LogUtils.d(TAG, "onUserMuteAudio uid: "+uid);
            LogUtils.d(TAG, "onUserMuteAudio muted: "+muted);
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.d(TAG, "onJoinChannelSuccess uid: "+uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The device call event is sent after joining only when called is false;
                    // otherwise the session just joins and waits.
                    if (!called) {
                        LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId());
                        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), "call", "call","monitor");
                    }
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // isUseJoin and setUseJoin make this run once even if several users join. startCall
            // runs on the callback's own thread; only hiding the information text is posted to the
            // UI thread.
            if (isUseJoin()) {
                return;
            }
            setUseJoin(true);
            startCall();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    converse_information.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onError(final int err) {
            super.onError(err);
            LogUtils.d(TAG, "onError err: "+err);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d(TAG, "onTokenPrivilegeWillExpire");
            // Token renewal reuses the same fetchToken call that the initial join uses when no
            // token is cached.
            fetchToken(0, deviceId, 1);
            super.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            LogUtils.d(TAG, "onRequestToken: token");
            // joined is set to 1 before a new token is fetched for the join.
            joined = 1;
            fetchToken(0, deviceId, 1);
            super.onRequestToken();
        }
    };
    @Override
    protected void refreshCallTime(String time) {
        // Can be called before initView has run, or after onCreate finished early, while
        // converse_time is still null.
        if (converse_time == null) {
            return;
        }
        converse_time.setText(time);
    }


    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        LogUtils.d(TAG, "notify iEvent: " + iEvent);
        LogUtils.d(TAG, "notify iResultCode: " + iResultCode);
        LogUtils.d(TAG, "notify aData: " + aData);
        // Only event 0X4001 is handled, by calling removeResp; every other event is only logged.
        if (iEvent == 0X4001) {
            LogUtils.d(TAG, "notify: 客户端已回复消息");
            removeResp();
        }
    }
    /**
     * Maps the control view's direction code to a command: 1 front, 2 right, 3 behind, 4 left. Any
     * other code leaves position empty, and the empty string is still sent.
     */
    private void sendDeviceSportCmd(int action) {
        String position = "";
        switch (action) {
            case 1:
                position = "movetofront";
                break;
            case 2:
                position = "movetoright";
                break;
            case 3:
                position = "movetobehind";
                break;
            case 4:
                position = "movetoleft";
                break;
        }
        // Requires both a network connection and a connected SDK. When the SDK is not connected, a
        // reconnect is started and this command is dropped rather than queued.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msg = mControlhandler.obtainMessage();
                    msg.what = REQUEST_SEND_SPORT;
                    msg.arg1 = 0;
                    msg.obj = position;
                    mControlhandler.sendMessage(msg);
                }
                // The same position string is passed as all three event arguments.
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), position, position, position);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }
    /**
     * Same send path as sendDeviceSportCmd, taking a ready-made command string; used here for
     * stop.
     */
    private void sendDeviceCmd(String position) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msg = mControlhandler.obtainMessage();
                    msg.what = REQUEST_SEND_SPORT;
                    msg.arg1 = 0;
                    msg.obj = position;
                    mControlhandler.sendMessage(msg);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), position, position, position);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    public final void showLongToast(String msg) {
    }

    private class SportControlListener implements DirectControlCiclrImageView.PublishListener{

        @Override
        public void publishToDevice(int action) {
            // Exceptions from sending are caught here, so a failed command does not propagate out
            // of the control view's callback.
            try {
                sendDeviceSportCmd(action);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void stopPublishtoDevice() {
            // Sends the literal stop command when the control view reports that publishing has
            // ended.
            sendDeviceCmd("stop");
        }
    };
    DirectControlCiclrImageView mSportImg;
    static final int REQUEST_SEND_SPORT = 1;
    Handler mControlhandler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SEND_SPORT:
                    try {

                    } catch (Exception ignored) {}
                    break;
            }
         }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }
}
