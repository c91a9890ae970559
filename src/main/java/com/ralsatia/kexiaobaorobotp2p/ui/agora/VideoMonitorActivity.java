/*
 * Runs a remote monitoring screen. It continues only when checkCall is not 0 and deviceId is not
 * empty; it then inflates the layout and checks three permissions. Once they are granted, either
 * at once or in onRequestPermissionsResult, it creates the RTC engine, sets a 640x360, 15 fps,
 * fixed-portrait encoder and joins the channel named by deviceId with a stored token or through
 * fetchToken. Engine callbacks that change views are posted with runOnUiThread to attach the first
 * remote stream, hide it on mute, or close the screen when a remote user goes offline.
 * Direction-pad events become movement command strings, sent through RalsatiaSDK only when both
 * the network and the SDK connection are up.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Video monitor screen. It joins the Agora channel named by deviceId, renders at most one remote
 * stream, and sends movement commands to the device through RalsatiaSDK.
 */
public class VideoMonitorActivity extends BaseCallActivity {
    private static final String TAG = VideoMonitorActivity.class.getSimpleName();
    /**
     * Request code shared by every permission request here; onRequestPermissionsResult acts only
     * on this value.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * onCreate checks indexes 0 to 2 one by one and onRequestPermissionsResult checks grantResults
     * by the same indexes, so this order must stay in step with both.
     */
    private final String[] REQUESTED_PERMISSIONS = {
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REFRESH_TEXT_VIEW = 1;

    private TextView converse_client, converse_information, converse_time;
    private ImageButton tv_microphone, tv_speakerphone;
    /**
     * Direction pad whose publish callback sends a movement command and whose stop callback sends
     * "stop".
     */
    DirectControlCiclrImageView mSportImg;

    /**
     * Handles RTC engine events; handlers that touch views post their work with runOnUiThread,
     * while the token and logging handlers run on the thread the engine calls them on.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded uid: " + uid);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded width: " + width);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded height: " + height);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded elapsed: " + elapsed);
            // Only the first decoded stream gets a view, because setupRemoteVideo returns early
            // once the container has a child.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtils.d(TAG, "onUserOffline uid: " + uid);
            LogUtils.d(TAG, "onUserOffline reason: " + reason);
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Any remote user going offline clears the video and closes the screen,
                    // whichever uid left.
                    onRemoteUserLeft();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            LogUtils.d(TAG, "onUserMuteVideo uid: " + uid);
            LogUtils.d(TAG, "onUserMuteVideo muted: " + muted);
            runOnUiThread(new Runnable() {
                @Override public void run() {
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
        public void onJoinChannelSuccess(String s, int i, int i1) {
            super.onJoinChannelSuccess(s, i, i1);
            LogUtils.d(TAG, "onJoinChannelSuccess uid: " + i);
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The call event goes out only when the intent did not set called, and only
                    // after this side has joined the channel; the "monitor" argument marks the
                    // request type.
                    if (!called) {//呼叫才发
                        LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " + Account.getDeviceId() );
                        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), "call", "call","monitor");
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // isUseJoin makes the first onUserJoined the only one that calls startCall and hides
            // the status text; later joins return here.
            if (isUseJoin() == true) {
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
        public void onError(int err) {
            super.onError(err);
            LogUtils.d(TAG, "onError err: " + err);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d(TAG, "onTokenPrivilegeWillExpire: " + token);
            // Requests a fresh token for the same channel with the same arguments that joinChannel
            // uses when no token is stored.
            fetchToken(0, deviceId, 1);
            super.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            LogUtils.d(TAG, "onRequestToken: token");
            // Unlike onTokenPrivilegeWillExpire, this path sets joined to 1 before fetching a
            // token.
            joined = 1;
            fetchToken(0, deviceId, 1);
            super.onRequestToken();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both exits run before any layout or engine exists; an empty deviceId is rejected because
        // it is the channel name.
        if (checkCall() == 0) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.d(TAG, "deviceId is empty: ");
            finish();
            return;
        }
        // The intent extra overrides called and falls back to its current value when absent. It is
        // read before the join starts because onJoinChannelSuccess reads it.
        called = getIntent().getBooleanExtra("called", called);
        setContentView(R.layout.activity_video_protect_converse_agora);
        initView();
        // The && short-circuits and each miss requests the whole array, so at most one request is
        // made here. If any permission is missing, setup continues in onRequestPermissionsResult
        // instead.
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
        // The mute button starts selected to match the speakerphone-on, full-volume state set
        // below; onLocalAudioMuteClicked treats selected as audible.
        tv_microphone.setSelected(true);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        mSportImg = (DirectControlCiclrImageView) findViewById(R.id.sport_action_control);
        mSportImg.initDataView(2);
        mSportImg.setListener(new SportControlListener());
    }

    private class SportControlListener implements DirectControlCiclrImageView.PublishListener {
        @Override
        public void publishToDevice(int direction) {
            // Exceptions from sending are swallowed, so a send failure never reaches the control
            // view's callback.
            try {
                sendDeviceSportCmd(direction);
            } catch (Exception e) {
            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    /**
     * Order matters: setupVideoProfile and joinChannel act only when mRtcEngine is non-null, so
     * the engine has to be created first.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it requests all of
     * REQUESTED_PERMISSIONS under requestCode and returns false, leaving the answer to
     * onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        LogUtils.d(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission) !=
                PackageManager.PERMISSION_GRANTED) {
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
                // All three results must be granted. For example, a grantResults of length 2 or a
                // denied CAMERA goes to the else branch and closes the screen without joining.
                if (grantResults.length >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO +
                            "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    finish();
                }
                break;
            }
        }
    }

    public void onSwitchCameraClicked(View v) {
        // The null check covers clicks made before permissions are granted, when no engine has
        // been created yet.
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    public void onLocalAudioMuteClicked(View v) {
        // Selected means audible. Selected turns the speakerphone on and sets the voice-call
        // stream to its maximum; deselected turns it off and sets volume 0. With a maximum of 5,
        // selected gives 5 and deselected gives 0.
        ImageButton iv = (ImageButton) v;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(iv.isSelected());
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int status = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtils.d(TAG, "onLocalAudioMuteClicked elapsed: " + max + "/" + status);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, !iv.isSelected() ? 0 : max, 0);
    }

    public void onSwitchSpeakerphoneClicked(View v) {
        // Selected mutes the microphone and turns the speakerphone off; deselected unmutes it and
        // turns the speakerphone on. The audio mode is set again on every click before these are
        // applied.
        ImageButton iv = (ImageButton) v;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(3);
        audioManager.setMicrophoneMute(iv.isSelected());
        audioManager.setSpeakerphoneOn(!iv.isSelected());
    }

    public void onLocalVideoMuteClicked(View v) {
        AppCompatTextView iv = (AppCompatTextView) v;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        // Selected mutes the local stream and shows converse_video; deselected shows
        // converse_video_down and resumes sending.
        Drawable drawable = ContextCompat.getDrawable(this, !iv.isSelected() ?
                R.drawable.converse_video_down : R.drawable.converse_video);
        iv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(iv.isSelected());
        }
    }

    public void onEncCallClicked(View view) {
        finish();
    }

    private void initializeAgoraEngine() {
        try {
            // Any failure to create the engine is rethrown as a RuntimeException carrying the
            // stack trace, so the activity stops instead of running without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        if (mRtcEngine != null) {
            mRtcEngine.enableVideo();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }

    private void setupLocalVideo() {

    }

    private void joinChannel() {
        LogUtils.d(TAG, "joinChannel deviceId: " + deviceId);
        if (mRtcEngine != null) {
            // The channel profile is set before joinChannel so it applies to the channel about to
            // be joined.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            LogUtils.d("TAG", "joinChannel->" + Account.getUserId() + " / " + Account.getDeviceId() );
            // A token cached under agora_token is used directly; an empty or missing one sends the
            // flow to fetchToken instead of joining here.
            String token = SpUtil.readString("agora_token", "");
            LogUtils.d(TAG, "joinChannel->" +token );
            if (TextUtils.isEmpty(token)) {
                fetchToken(0, deviceId, 1);
            } else {
                // Joins the channel named by deviceId with uid 0, which lets the engine assign a
                // uid.
                mRtcEngine.joinChannel(token, deviceId, "Extra Optional Data", 0);
            }
        }
    }
    private void preloadAudioEffect() {
    }

    private void setupRemoteVideo(int uid) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // At most one remote view is shown: a stream decoded while the container has a child is
        // ignored, and onRemoteUserLeft clears the container.
        if (container.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 4, uid));
            // The uid tag lets onRemoteUserVideoMuted check that a mute event belongs to the shown
            // stream.
            surface.setTag(uid);
            // The rotate_180 animation is attached to the surface and started right after the view
            // is added.
            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_180);
            surface.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }
    }

    private void onRemoteUserLeft() {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        finish();
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        // Checking only child 0 is enough, because setupRemoteVideo never adds a second view.
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        if (surfaceView != null) {
            Object tag = surfaceView.getTag();
            // A mute hides the surface with GONE and an unmute shows it again; events for other
            // uids change nothing.
            if (tag != null && (int) tag == uid) {

                surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void refreshCallTime(String time) {
        // Returns without effect while converse_time has not been looked up, for example when
        // onCreate finished early.
        if (converse_time == null) {
            return;
        }
        converse_time.setText(time);
    }

    @Override
    protected String getCallType() {
        return "3";
    }

    @Override
    public void notify(int iEvent, int iResultCode, Object aData) {
        LogUtils.d(TAG, "notify iEvent: " + iEvent);
        LogUtils.d(TAG, "notify iResultCode: " + iResultCode);
        LogUtils.d(TAG, "notify aData: " + aData);
        // Event 16385 clears the pending response through removeResp; any other event is only
        // logged.
        if (iEvent == 16385) {
                LogUtils.d(TAG, "notify: 客户端已回复消息");
                removeResp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void sendDeviceSportCmd(final int direction) {
        // Directions 1, 2, 3 and 4 map to front, right, behind and left; any other value keeps the
        // empty string.
        String cmd = "";
        switch (direction) {
            case 1:
                cmd = "movetofront";
                break;
            case 2:
                cmd = "movetoright";
                break;
            case 3:
                cmd = "movetobehind";
                break;
            case 4:
                cmd = "movetoleft";
                break;
        }
        // The network is checked before the SDK connection. With no network, only a toast is
        // shown. With a network but no SDK connection, a reconnect starts and the command for this
        // event is not sent.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                // The command is first posted to mControlhandler as message 1, with the command
                // string in obj, and then sent to the device.
                if (mControlhandler != null) {
                    Message msg = mControlhandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 0;
                    msg.obj = cmd;//点击事件按钮标志
                    mControlhandler.sendMessage(msg);
                }
                // The command string fills all three event arguments.
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), cmd, cmd, cmd);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Same checks and message flow as sendDeviceSportCmd, but it takes the command string
     * directly; the direction pad's stop callback uses it for "stop".
     */
    private void sendDeviceCmd(final String cmd) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msg = mControlhandler.obtainMessage();//获取一个消息
                    msg.what = 1;//消息标志类型
                    msg.arg1 = 0;
                    msg.obj = cmd;//点击事件按钮标志
                    mControlhandler.sendMessage(msg);//发送消息
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), cmd, cmd, cmd);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    public final void showLongToast(final String msg) {
    }

    /**
     * Bound to the main looper, so messages from the send methods are handled on the UI thread in
     * the order they were posted.
     */
    Handler mControlhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int disId = msg.what;//消息ID
            Object obj = msg.obj;//发送信息
        }
    };
}
