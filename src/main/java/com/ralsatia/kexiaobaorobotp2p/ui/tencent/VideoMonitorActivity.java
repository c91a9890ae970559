/*
 * Shows a remote device's video in a TRTC room as a monitoring call and lets the user steer the
 * device and adjust how its picture is drawn. onCreate builds the views once permissions are held,
 * either directly or later through onPermissionGranted. enterRoom fills the TRTC parameters from
 * state kept by the base activity and joins the room. The inner listener starts the call on the
 * first remote user, applies a rotation taken from the stored device angle, and tracks users with
 * video in mRemoteUidList, binding them to mRemoteViewList. Direction and stop commands go out as
 * device events over the MQTT SDK, and a popup rotates or mirrors the remote picture through the
 * shared remoteRotation and mirrorFlag fields.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol.DirectControlCiclrImageView;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoMonitorActivity extends TRTCBaseActivity implements View.OnClickListener {
    /**
     * Direction pad whose PublishListener, SportControlListener, turns presses into movement
     * commands and releases into a stop command.
     */
    DirectControlCiclrImageView mSportImg;
    private static final String TAG = "VideoMonitorActivity";
    private TXCloudVideoView mTXCVVRemotePreviewView;
    private boolean mIsFrontCamera = true;
    /**
     * Render surfaces matched by position to mRemoteUidList. initView puts only the main preview
     * in it, so at most one remote stream is drawn.
     */
    private List<TXCloudVideoView> mRemoteViewList;
    private TXDeviceManager mTXDeviceManager;
    /**
     * Ids of remote users whose video is available, in the order they became available.
     * onUserVideoAvailable checks indexOf before adding, so an id is never stored twice.
     */
    private List<String> mRemoteUidList;

    private static final int REFRESH_TEXT_VIEW      = 1;
    // 用户数量
    private int mUserCount = 0;
    private boolean mAudioRouteFlag = true;

    /**
     * Handler on the main looper. sendDeviceSportCmd and sendDeviceCmd post each outgoing command
     * to it, with what set to REFRESH_TEXT_VIEW and the command string as obj.
     */
    Handler mControlhandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private TextView converse_client;
    private TextView converse_information;
    private TextView converse_time;
    private ImageButton tv_microphone;
    private ImageButton tv_speakerphone;
    private LinearLayout layout_call_speaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videomonitor_activity_calling);
        //隐藏标题栏
        getSupportActionBar().hide();
        checkCall();
        handleIntent();
        // If checkPermission reports that the permissions are not yet held, init is skipped here
        // and runs from onPermissionGranted instead. Until then the view fields stay null.
        if (checkPermission()) {
            init();
        }
    }

    private void init() {
        initView();
    }


    private void initView() {
        mTXCVVRemotePreviewView = (TXCloudVideoView) findViewById(R.id.txcvv_main);
        mRemoteUidList = new ArrayList<>();
        mRemoteViewList = new ArrayList<>();
        // The main preview is the single entry of the view list, so refreshRemoteVideoViews
        // renders the first tracked user into it.
        mRemoteViewList.add(mTXCVVRemotePreviewView);

        converse_client = findViewById(R.id.converse_client);
        converse_information = findViewById(R.id.converse_information);
        converse_time = findViewById(R.id.converse_time);

        converse_client.setText(nickName);
        converse_information.setText("请稍后，正在连接...");
        converse_time.setText("");
        tv_microphone = findViewById(R.id.converse_call_mute);
        tv_speakerphone = findViewById(R.id.converse_call_speaker);
        layout_call_speaker = findViewById(R.id.layout_call_speaker);
        // Both buttons start selected, and each click handler reads the selected state and then
        // flips it. A first click routed to onSwitchSpeakerphoneClicked therefore unmutes, and one
        // routed to onLocalAudioMuteClicked switches to the earpiece.
        tv_microphone.setSelected(true);

        tv_speakerphone.setSelected(true);
        // The speaker control is shown only when voiceOutput is 1, the same condition under which
        // enterRoom restarts local audio.
        if(MainApplication.voiceOutput == 1){
            layout_call_speaker.setVisibility(View.VISIBLE);
        }

        mSportImg = (DirectControlCiclrImageView) this.findViewById(R.id.sport_action_control);
        mSportImg.initDataView(2);
        mSportImg.setListener(new SportControlListener());

        // The rotation/mirror icon is made visible in onRemoteUserEnterRoom and serves as the
        // anchor for the popup in showPopup.
        ivRotationMirror = findViewById(R.id.iv_rotation_mirror);
    }

    @Override
    protected void onPermissionGranted() {
        init();
    }

    @Override
    protected void enterRoom() {
        // Registers the listener before enterRoom so that room callbacks reach it, and keeps the
        // device manager for onSwitchCameraClicked, which needs enterRoom to have run first.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(VideoMonitorActivity.this));

        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        LogUtils.d(TAG, "enterRoom mqtt appId "+appId);
        // Missing credentials: the comparison uses the count before incrementing, so counts 0, 1
        // and 2 request a new signature. The call that sees 3 shows the error and finishes one
        // second later.
        if (appId == 0 || TextUtils.isEmpty(userSig)) {
            // 重新获取签名，超过次数后退出
            if(retryCount++ > 2){
                ToastUtils.showToast(this, "创建房间失败[应用appId或userSig为空]");
                callHandler.postDelayed(() -> finish(), 1000);
            }else {
                findtencentusersignVer1_1(Account.getUserId(), true);
            }
            // In both branches the room is not entered on this pass.
            return ;

        }

        if (TextUtils.isEmpty(mRoomId)) {
            ToastUtils.showToast(this, "创建房间失败[roomId为空]");
            callHandler.postDelayed(() -> finish(), 1000);
            return;
        }

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = appId;
        params.userId = mUserId;
        // The caller side (called false) uses the string room id when the tencentCallResp flag is
        // set. The called side uses it when calledRoomToken is non-empty. Otherwise the id is
        // parsed as an integer, and Integer.valueOf throws NumberFormatException for a non-numeric
        // id such as "abc".
        if (!called) {
            if (MainApplication.tencentCallResp) {
                params.strRoomId = mRoomId;
            } else {
                params.roomId = Integer.valueOf(mRoomId);
            }
        } else {
            if (!TextUtils.isEmpty(calledRoomToken)) {
                params.strRoomId = mRoomId;
            } else {
                params.roomId = Integer.valueOf(mRoomId);
            }
        }
        params.userSig = userSig;
        LogUtils.d(TAG, "enterRoom voiceOutput "+MainApplication.voiceOutput);
        // When voiceOutput is 1, local audio is stopped and started again with argument 1 before
        // entering.
        if(MainApplication.voiceOutput == 1) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.startLocalAudio(1);
        }
        // Local audio is muted before joining, so the monitor begins by only listening until a
        // button unmutes it.
        mTRTCCloud.muteLocalAudio(true);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void exitRoom() {
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed are ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {

            finish();
        } else if (id == R.id.btn_mute_video) {
            muteVideo();
        } else if (id == R.id.btn_mute_audio) {
            muteAudio();
        } else if (id == R.id.btn_switch_camera) {
            switchCamera();
        } else if (id == R.id.btn_audio_route) {
            audioRoute();
        } else if(id == R.id.iv_return){
            floatViewClick();
        }
    }


    private void muteVideo() {
    }

    private void muteAudio() {
    }

    private void switchCamera() {
    }

    private void audioRoute() {
    }

    private void floatViewClick() {
    }

    private void showFloatingView() {
    }


    /**
     * Receives TRTC room events for this activity. The weak reference supplies the toast context
     * in onError without holding the activity.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<VideoMonitorActivity> mContext;

        public TRTCCloudImplListener(VideoMonitorActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            LogUtils.d(TAG, "onEnterRoom result " + elapsed);
            super.onEnterRoom(elapsed);
            // Only the calling side reacts, and only on success. A negative elapsed value is an
            // error code from the SDK. It sends the MQTT message and then a "tencent_monitor"
            // device event carrying the room id and token.
            if (!called && elapsed >= 0) {
                sendMqttMsg();
                LogUtils.d("TAG", "buttonClick->" + Account.getUserId() + " / " +  Account.getDeviceId());
                RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), mRoomId, "tencent_call", "tencent_monitor",mRoomToken);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.d(TAG, "onRemoteUserEnterRoom userId " + userId);
            // isUseJoin guards this handler, so a second remote user arriving later does not
            // restart the call or reset the render settings.
            if (isUseJoin()) {
                return;
            }
            startCallTime = 0;
            setUseJoin(true);
            startCall();
            converse_information.setVisibility(View.GONE);
            remoteUserId = userId;
            ivRotationMirror.setVisibility(View.VISIBLE);
            TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();

            int current_angle = 0;
            DeviceBean mBean = MainApplication.getInstance().getmDeviceBean();
            if(mBean != null){
                current_angle = mBean.getRotation_angle();
            }

            // 设备角度转换为渲染旋转值
            switch (current_angle) {
                case 90:
                    current_angle = 1;
                    break;
                case 180:
                    current_angle = 2;
                    break;
                case 270:
                    current_angle = 3;
                    break;
                default:
                    current_angle = 0;
                    break;
            }

            param.rotation = current_angle;
            // The index is also kept in remoteRotation, so the popup's rotate option continues
            // from it. With a stored 270, the first tap gives 3+1=4, which wraps to 0.
            remoteRotation = current_angle;
            // Only rotation is set here, so mirroring stays at the default until the popup changes
            // it.
            mTRTCCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, param);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.d(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount "+ mUserCount + ",available " + available);
            // Duplicate notifications are no-ops: "available" for a tracked id and "unavailable"
            // for an untracked id both return early.
            int i = mRemoteUidList.indexOf(userId);
            if (available) {
                if (i != -1) {
                    return;
                }
                mRemoteUidList.add(userId);
                refreshRemoteVideoViews();
            } else {
                if (i == -1) {
                    return;
                }
                mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                mRemoteUidList.remove(i);
                refreshRemoteVideoViews();
            }
        }

        /**
         * Pairs views and ids by index. Views without an id are hidden, and ids beyond the number
         * of views are not rendered. With ids [A, B] and the single main view, A is shown and B is
         * not.
         */
        private void refreshRemoteVideoViews() {
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                if (i < mRemoteUidList.size()) {
                    String userId = mRemoteUidList.get(i);
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mRemoteViewList.get(i));
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.d(TAG, "onRemoteUserLeaveRoom userId " + userId);
            // Removal by value does nothing if the id was never tracked, for example a user whose
            // video never became available. The activity finishes as soon as no tracked user with
            // video remains.
            mRemoteUidList.remove(userId);
            if(mRemoteUidList.size() >0){
                return ;
            }

            finish();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.d(TAG, "sdk callback onError");
            VideoMonitorActivity activity = mContext.get();
            if (activity != null) {
                // Shows the error code, then posts what 3 to callHandler after one second.
                Toast.makeText(activity, "errCode: [" + errCode + "]", Toast.LENGTH_SHORT).show();
                callHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }

    }

    /**
     * Flips between the front and back camera through the device manager that enterRoom assigns.
     */
    public void onSwitchCameraClicked(View view) {
        mIsFrontCamera = !mIsFrontCamera;
        mTXDeviceManager.switchCamera(mIsFrontCamera);
    }

    public void onRotationMirrorClicked(View view) {
        showPopup();
    }

    /**
     * Despite the name, this changes the audio route: an unselected button switches to the
     * speaker, a selected one to the earpiece. The selection is then flipped to match.
     */
    public void onLocalAudioMuteClicked(View view) {
        if (mTRTCCloud == null) {
            return;
        }
        ImageButton imageButton = (ImageButton) view;

        boolean isSelected = imageButton.isSelected();
        if (!isSelected) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
        imageButton.setSelected(!isSelected);
    }

    public void onLocalVideoMuteClicked(View view) {
    }

    /**
     * A selected button unmutes the microphone and an unselected one mutes it. The flipped
     * selection state records whether audio is now muted.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        if (mTRTCCloud == null) {
            return;
        }
        ImageButton imageButton = (ImageButton) view;
        boolean isSelected = imageButton.isSelected();
        if (!isSelected) {
            mTRTCCloud.muteLocalAudio(true);
        } else {
            mTRTCCloud.muteLocalAudio(false);
        }
        imageButton.setSelected(!isSelected);
    }

    public void onEncCallClicked(View view) {
        // Sends the hangup event with the base activity's deviceId before closing.
        RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId,  mRoomId, "tencent_call", "tencent_hangup",mRoomToken);
        finish();
    }

    /**
     * Forwards pad presses as movement commands. Any exception from sending is swallowed, so a
     * failed send does not reach the direction view.
     */
    private class SportControlListener implements DirectControlCiclrImageView.PublishListener {
        @Override
        public void publishToDevice(int dataType) {
            try {
                sendDeviceSportCmd(dataType);
            } catch (Exception e) {
            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    @Override
    protected void refreshCallTime(String timeStr) {
        // converse_time is assigned only in initView, which waits for permissions, so a time
        // update can arrive before it exists.
        if(converse_time == null){
            return;
        }
        converse_time.setText(timeStr);
    }


    private void sendDeviceSportCmd(int mState) {
        // Pad codes 1 to 4 map to front, right, behind and left. Any other code leaves the command
        // empty, and it is still sent, e.g. dataType 5 sends "".
        String mSendCmd = "";
        switch (mState) {
            case 1:
                mSendCmd = "movetofront";
                break;
            case 2:
                mSendCmd = "movetoright";
                break;
            case 3:
                mSendCmd = "movetobehind";
                break;
            case 4:
                mSendCmd = "movetoleft";
                break;

        }
        // The network is checked first, then the MQTT connection. If the broker is disconnected, a
        // reconnect starts and a toast is shown, but the command is dropped rather than queued.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if(RalsatiaSDK.getInstance().isConnected()){
                if(mControlhandler != null){
                    Message msg = mControlhandler.obtainMessage();
                    msg.what = REFRESH_TEXT_VIEW;
                    msg.arg1 = 0;
                    msg.obj = mSendCmd;
                    mControlhandler.sendMessage(msg);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), mSendCmd,mSendCmd , mSendCmd);
            }else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Follows the same checks as sendDeviceSportCmd with a raw command such as "stop", passing it
     * as all three event fields.
     */
    private void sendDeviceCmd(String cmd) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if(RalsatiaSDK.getInstance().isConnected()){
                if(mControlhandler != null){
                    Message msg = mControlhandler.obtainMessage();
                    msg.what = REFRESH_TEXT_VIEW;
                    msg.arg1 = 0;
                    msg.obj = cmd;
                    mControlhandler.sendMessage(msg);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), cmd, cmd, cmd);
            }else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }

        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    @Override
    protected String getCallType() {
        return "3";//监控
    }


    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public void requestDrawOverLays() {
    }


    private PopupWindow popupWindow;
    private View popupView;
    private ImageView ivRotationMirror;
    /**
     * This starts at 0, is set to the angle applied on remote join and changes through the rotate
     * option.
     */
    private int remoteRotation = 0;
    /**
     * Starts false and is flipped by the mirror option. Both popup options send the current
     * rotation and mirror together, so neither option resets the other's setting.
     */
    private boolean mirrorFlag = false;
    /**
     * The popup view and window are created on the first call and reused afterwards, so the
     * listeners are attached once.
     */
    private void showPopup() {
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_camera_operate, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Touches that reach the popup's root, rather than being consumed by an
                    // option, dismiss it on ACTION_DOWN. Returning false leaves the event
                    // unconsumed.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            v.performClick();
                            break;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });
            TextView tvRotation = popupView.findViewById(R.id.tv_rotation);
            TextView tvMirror = popupView.findViewById(R.id.tv_mirror);
            tvRotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    if (mTRTCCloud != null) {
                        // Steps the rotation index and wraps after 270: 2 becomes 3, and 3 becomes
                        // 4, which resets to 0.
                        if (++remoteRotation > TRTCCloudDef.TRTC_VIDEO_ROTATION_270) {
                            remoteRotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
                        }
                        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
                        param.rotation = remoteRotation;
                        param.mirrorType = mirrorFlag ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
                        // Applies to remoteUserId, which onRemoteUserEnterRoom sets when the
                        // remote user joins.
                        mTRTCCloud.setRemoteRenderParams(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, param);
                    }
                }
            });

            tvMirror.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    if (mTRTCCloud != null) {
                        mirrorFlag = !mirrorFlag;
                        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
                        param.rotation = remoteRotation;
                        param.mirrorType = mirrorFlag ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
                        mTRTCCloud.setRemoteRenderParams(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, param);
                    }
                }
            });
        }

        // Opens the popup below the rotation/mirror icon, offset 2 pixels downward.
        popupWindow.showAsDropDown(ivRotationMirror, 0, 2);
    }
}
