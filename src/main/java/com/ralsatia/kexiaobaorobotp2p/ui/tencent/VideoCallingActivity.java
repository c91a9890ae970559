/*
 * Runs a one-to-one Tencent TRTC video call screen for both the calling and the called side. On
 * the called side a ring starts after a delay and keeps going until the user answers, and
 * answering enters the room; enterRoom checks the credentials and the room id, starts local
 * capture and joins. The inner listener turns SDK callbacks into screen state: the first remote
 * arrival starts the call and shows the controls, the remote view gets a rotation chosen per
 * device, and video availability binds remote users to the single remote view. Button handlers
 * switch the audio route, the local preview, the microphone mute, the encoder resolution mode and
 * the remote rotation or mirroring. The screen finishes when the call is ended or rejected, or
 * when no remote video user is left.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCallingActivity extends TRTCBaseActivity implements View.OnClickListener {
    private static final String TAG = "VideoCallingActivity";
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;

    private TXCloudVideoView mTXCVVLocalPreviewView, mTXCVVRemotePreviewView;
    /**
     * The two lists are used in parallel: the uid at index i is rendered in the view at index i.
     * Only the remote preview is ever added as a view, so only the first available remote user is
     * drawn.
     */
    private List<String> mRemoteUidList;
    private List<TXCloudVideoView> mRemoteViewList;
    private boolean mIsFrontCamera = true;
    private int mUserCount = 0;
    private boolean mAudioRouteFlag = true;
    private ImageView ivScale;
    private TXDeviceManager mTXDeviceManager;
    private TextView converse_client;
    private LinearLayout ll_operate_container;
    private AppCompatTextView tv_microphone, tv_speakerphone;
    private TextView converse_information;
    private TextView tv_answer;
    private View v_space2;
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView ivSwitch;
    private ImageView ivRotationMirror;
    /**
     * Remote render rotation in quarter turns, kept in the range 0 to 3 by both the angle mapping
     * and the popup cycle.
     */
    private int remoteRotation = 0;
    /**
     * Mirror toggle for the remote render; the rotation and mirror handlers both turn it into a
     * mirrorType, so each change keeps the other setting.
     */
    private boolean mirrorFlag = false;
    /**
     * Offset from the finger's raw screen position to the preview's position, captured on
     * ACTION_DOWN so the grab point stays under the finger while dragging.
     */
    private float dX;
    private float dY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_tencent);
        getSupportActionBar().hide();
        // initView reads nickName and called, so these must be set before init runs; if permission
        // is still missing, init is deferred to onPermissionGranted.
        checkCall();
        handleIntent();
        if (checkPermission()) {
            init();
        }
    }

    private void init() {
        initView();
        if(called){
            // On the called side the ring starts after 2 seconds, but only if playFlag is still
            // set and the screen is not finishing, so answering or closing within that window
            // stops it from playing.
            converse_client.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playFlag&&!isFinishing()) {
                        playSound();
                    }
                }
            }, 2000);
        }
    }

    private void initView() {
        mTXCVVLocalPreviewView = findViewById(R.id.txcvv_main);
        mTXCVVRemotePreviewView = findViewById(R.id.txcvv_remote);
        mTXCVVLocalPreviewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // For example, a view at x=100 touched at raw x=150 gives dX=-50.
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Continuing the example, a finger at raw x=400 gives newX=350. On a 500
                        // px wide screen a 200 px wide view would end at 550, so newX is clamped
                        // to 300, which keeps the whole view on screen.
                        float newX = event.getRawX() + dX;
                        float newY = event.getRawY() + dY;
                        if (newX < 0) {
                            newX = 0;
                        } else if (newX + view.getWidth() > getResources().getDisplayMetrics().widthPixels) {
                            newX = getResources().getDisplayMetrics().widthPixels - view.getWidth();
                        }
                        if (newY < 0) {
                            newY = 0;
                        } else if (newY + view.getHeight() > getResources().getDisplayMetrics().heightPixels) {
                            newY = getResources().getDisplayMetrics().heightPixels - view.getHeight();
                        }
                        // A zero duration makes the view jump straight to the clamped position on
                        // each move event instead of lagging behind the finger.
                        view.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start();
                        break;
                    // Other actions, ACTION_UP included, are not consumed, so the event can still
                    // be handled elsewhere.
                    default:
                        return false;
                }
                return true;
            }
        });

        mRemoteUidList = new ArrayList<>();
        mRemoteViewList = new ArrayList<>();
        // The remote preview is the only remote slot, which is why refreshRemoteVideoViews shows
        // at most one user.
        mRemoteViewList.add(mTXCVVRemotePreviewView);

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
        // Only the called side gets an answer button and the spacer next to it; the status text is
        // cleared until call time is reported.
        if(called){
            converse_information.setText("");
            tv_answer.setVisibility(View.VISIBLE);
            v_space2.setVisibility(View.VISIBLE);
        }else {
            tv_answer.setVisibility(View.GONE);
            v_space2.setVisibility(View.GONE);
        }
        ivSwitch = findViewById(R.id.iv_switch);
        ivRotationMirror = findViewById(R.id.iv_rotation_mirror);
    }

    @Override
    protected void enterRoom() {
        // The listener holds the activity only weakly, but its callbacks still touch this
        // activity's fields directly.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(VideoCallingActivity.this));
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        LogUtils.d(TAG, "enterRoom mqtt appId " + appId);
        // Without an appId or userSig the room cannot be entered. The check uses retryCount before
        // incrementing, so counts 0, 1 and 2 trigger a signature request and return, while the
        // first call that sees 3 or more shows a toast and finishes after one second.
        if (appId == 0 || TextUtils.isEmpty(userSig)) {
            if (retryCount++ > 2) {
                ToastUtils.showToast(VideoCallingActivity.this, "创建房间失败[应用appId或userSig为空]");
                callHandler.postDelayed(() -> finish(), 1000);
            } else {
                findtencentusersignVer1_1(Account.getUserId(), true);
            }
            return;
        }
        // An empty room id cannot be joined, so the screen shows a toast and closes after one
        // second.
        if (TextUtils.isEmpty(mRoomId)) {
            ToastUtils.showToast(VideoCallingActivity.this, "创建房间失败[roomId为空]");
            callHandler.postDelayed(() -> finish(), 1000);
            return;
        }


        // 初始化房间参数
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = appId;
        params.userId = mUserId;
        // 按呼叫方式选择字符串或数字房间号
        if (!called) {
            // The caller uses a string room id when MainApplication.tencentCallResp is set, and
            // the called side does so when calledRoomToken is non-empty. In every other case
            // mRoomId must be a decimal integer, or Integer.valueOf throws NumberFormatException.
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

        // 启动本地预览
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
        // 启动本地音频
        mTRTCCloud.startLocalAudio(1);
        // 设置关键参数，进入房间
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // The encoder settings are applied before enterRoom so that the first published frames
        // already use them; onScaleClicked later replaces them as a whole.
        param.videoFps = 15;
        param.videoBitrate = 400;
        param.videoResolution = 60;
        param.videoResolutionMode = 1;
        param.enableAdjustRes = true;
        mTRTCCloud.setVideoEncoderParam(param);
        mTRTCCloud.enterRoom(params, 0);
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

    @Override
    protected void onPermissionGranted() {
        init();
    }

    private void switchCamera() {
    }

    private void audioRoute() {
    }

    private void muteVideo() {
    }

    private void muteAudio() {
    }

    @Override
    public void onClick(View view) {
        // Any id not listed here, iv_return included, calls one of the handlers below; ids that
        // match none of the branches are ignored.
        int id = view.getId();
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
        } else if (id == R.id.iv_return) {
            floatViewClick();
        }
    }

    public void onSwitchCameraClicked(View view) {
        // The flag is flipped before the call so the device manager gets the new facing.
        // mTXDeviceManager is only assigned in enterRoom, so this handler depends on the room
        // having been set up.
        mIsFrontCamera = !mIsFrontCamera;
        mTXDeviceManager.switchCamera(mIsFrontCamera);
    }
    public void onRotationMirrorClicked(View view) {
        showPopup();
    }

    /**
     * Despite its name, this handler switches the audio route. The selected state of the view is
     * the memory of the current route: a view that is not selected routes to 0 and becomes
     * selected, and a second tap routes back to 1.
     */
    public void onLocalAudioMuteClicked(View view) {
        if (mTRTCCloud == null)
            return;
        // The clicked view must be an AppCompatTextView, or the cast throws ClassCastException.
        AppCompatTextView textView = ((AppCompatTextView) view);
        boolean isSelected = textView.isSelected();

        // 0 为扬声器，1 为听筒
        if (!isSelected) {
            mTRTCCloud.setAudioRoute(0);
        }else {
            mTRTCCloud.setAudioRoute(1);
        }

        textView.setSelected(!isSelected);
    }

    /**
     * A view that is not selected stops the camera preview and becomes selected, so being selected
     * means the preview is off; the next tap restarts it with the current camera facing.
     */
    public void onLocalVideoMuteClicked(View view) {
        if (mTRTCCloud == null)
            return;
        AppCompatTextView textView = ((AppCompatTextView) view);
        boolean isSelected = textView.isSelected();

        if (!isSelected) {
            mTRTCCloud.stopLocalPreview();
        }else {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
        }
        textView.setSelected(!isSelected);
    }

    /**
     * Despite its name, this handler mutes the local microphone: being selected means muted, and
     * each tap sends the opposite value to muteLocalAudio.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        if (mTRTCCloud == null)
            return;
        AppCompatTextView textView = ((AppCompatTextView) view);
        boolean isSelected = textView.isSelected();

        //静音的状态
        if (!isSelected) {
            mTRTCCloud.muteLocalAudio(true);
        }else {
            mTRTCCloud.muteLocalAudio(false);
        }
        textView.setSelected(!isSelected);
    }

    public void onAnswerCallClicked(View view) {
        LogUtils.d(TAG, "onAnswerCallClicked elapsed: join");
        // callState and playFlag are set before pauseSound so the delayed ring posted in init
        // cannot start after answering. Only then does enterRoom run, and the answer button is
        // hidden.
        callState = 1;
        playFlag = false;
        pauseSound();
        enterRoom();
        tv_answer.setVisibility(View.GONE);
        v_space2.setVisibility(View.GONE);
    }

    public void onEncCallClicked(View view) {
        // Before any remote user has joined, ending the call counts as a rejection and sets
        // callState to 2; after a join it sends a hangup. Both paths send the same event with only
        // the action string changed, then finish.
        if (!isUseJoin()) {
            callState = 2;
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_reject", mRoomToken);
        } else {
            RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_hangup", mRoomToken);
        }
        finish();
    }

    public void onScaleClicked(View view) {
        if (mTRTCCloud == null)
            return;
        ImageView imageView = (ImageView) view;
        boolean isSelected = imageView.isSelected();
        // Every tap sends a complete new encoder parameter set, with a higher bitrate than the one
        // used in enterRoom. Only videoResolutionMode alternates between 0 and 1, following the
        // selected state of the image view.
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoFps = 15;
        param.videoBitrate = 800;
        param.videoResolution = 108;
        param.enableAdjustRes = true;
        LogUtils.d(TAG, "onScaleClicked isSelected: " + isSelected);
        if (!isSelected) {
            param.videoResolutionMode = 0;
        }else {
            param.videoResolutionMode = 1;
        }
        mTRTCCloud.setVideoEncoderParam(param);
        imageView.setSelected(!isSelected);
    }

    @Override
    protected void refreshCallTime(String text) {
        // This may be called before initView has run, for example while permission is pending, so
        // a null view is skipped instead of updated.
        if(converse_information==null) return;
        converse_information.setText(text);
    }

    public void requestDrawOverLays() {
    }

    @Override
    protected String getCallType() {
        return "2";
    }

    private void showFloatingView() {
    }

    private void floatViewClick() {
    }

    private void exitRoom() {
    }

    private void showPopup() {
        // The popup view and window are built once and reused, so the listeners below are attached
        // only on the first show.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_camera_operate, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Any touch down on the popup content dismisses it. Returning false leaves the
                    // event unconsumed, so the child click listeners still fire.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            view.performClick();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            TextView tvRotationView = popupView.findViewById(R.id.tv_rotation);
            TextView tvMirrorView = popupView.findViewById(R.id.tv_mirror);
            tvRotationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    if (mTRTCCloud != null) {
                        // The rotation cycles 0→1→2→3→0, for example from 3 back to 0, and each
                        // step keeps the current mirror setting. The target is remoteUserId, which
                        // is only set in onRemoteUserEnterRoom.
                        remoteRotation++;
                        if (remoteRotation > 3) {
                            remoteRotation = 0;
                        }
                        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
                        params.rotation = remoteRotation;
                        params.mirrorType = mirrorFlag ? 1 : 2;
                        mTRTCCloud.setRemoteRenderParams(remoteUserId, 0, params);
                    }
                }
            });
            tvMirrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    if (mTRTCCloud != null) {
                        // Flips the mirror while reusing the current remoteRotation, so a mirror
                        // change keeps any rotation already chosen.
                        mirrorFlag = !mirrorFlag;
                        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
                        params.rotation = remoteRotation;
                        params.mirrorType = mirrorFlag ? 1 : 2;
                        mTRTCCloud.setRemoteRenderParams(remoteUserId, 0, params);
                    }
                }
            });
        }
        // The popup opens below the rotation/mirror icon, offset 2 px down.
        popupWindow.showAsDropDown(ivRotationMirror, 0, 2);
    }

    /**
     * Receives TRTC SDK callbacks and turns them into call state, view updates and screen closing.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        /**
         * 用于保存 Activity 的弱引用，这样就不会阻碍主体 Activity 被回收
         */
        private WeakReference<VideoCallingActivity> mContext;

        public TRTCCloudImplListener(VideoCallingActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.d(TAG, "onEnterRoom result " + result);
            // A result of 0 or more counts as success. Only the calling side then sends the MQTT
            // message and the "tencent_video" call event that notifies the device.
            if (!called && result >= 0) {
                sendMqttMsg();
                RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), deviceId, mRoomId, "tencent_call", "tencent_video", mRoomToken);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.d(TAG, "onRemoteUserEnterRoom userId " + userId);
            // callState is set to 1 on every arrival, but isUseJoin makes the rest of this setup
            // run only once per call, even if a user enters again.
            callState = 1;
            if (isUseJoin()) {
                return;
            }
            // The timer start is reset and the join is marked before startCall, so the call time
            // is counted from this arrival.
            startCallTime = 0;
            setUseJoin(true);
            removeResp();
            startCall();

            // The initial selected states are set here for the toggle handlers above, whose
            // behavior depends on the current selection.
            tv_microphone.setSelected(true);
            tv_speakerphone.setSelected(false);
            ll_operate_container.setVisibility(View.VISIBLE);

            remoteUserId = userId;
            ivRotationMirror.setVisibility(View.VISIBLE);
            int cameraCount = Camera.getNumberOfCameras();
            LogUtils.d(TAG, "onExitRoom cameraCount " + cameraCount);
            // The camera switch icon is shown only on devices with more than one camera.
            if (cameraCount > 1) {
                ivSwitch.setVisibility(View.VISIBLE);
            }

            // 渲染
            TRTCCloudDef.TRTCRenderParams trtcRenderParams = new TRTCCloudDef.TRTCRenderParams();
            remoteRotation = 0;
            // The remote rotation starts from the device's stored angle, and a value saved under
            // "tencent_angle" for this deviceId overrides it. With no DeviceBean, the angle stays
            // 0.
            DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
            int angle = 0;
            if (deviceBean != null) {
                angle = deviceBean.getRotation_angle();
                HashMap<String, Integer> hashMap = (HashMap<String, Integer>) SpUtil.getHashMapData("tencent_angle", Integer.class);
                if (hashMap != null && hashMap.containsKey(deviceId)) {
                    angle = hashMap.get(deviceId);
                }
            }
            // Only 90, 180 and 270 map to quarter turns 1, 2 and 3; any other angle leaves the
            // rotation at 0. For example, a saved 270 gives rotation 3.
            switch (angle) {
                case 90 : {
                    remoteRotation = 1;
                    break;
                }
                case 180 : {
                    remoteRotation = 2;
                    break;
                }
                case 270 : {
                    remoteRotation = 3;
                    break;
                }
            }
            // Only the rotation is set here, so mirrorFlag applies to the render only after a
            // popup action.
            trtcRenderParams.rotation = remoteRotation;
            mTRTCCloud.setRemoteRenderParams(userId, 0, trtcRenderParams);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.d(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + String.valueOf(available));
            // Duplicate notifications are ignored: an already listed user is not added twice, and
            // an unknown user is not removed.
            int index = mRemoteUidList.indexOf(userId);
            if (available) {
                if (index != -1) {
                    return;
                }
                mRemoteUidList.add(userId);
                refreshRemoteVideoViews();
            } else {
                if (index == -1) {
                    return;
                }
                // 停止观看对应 userId 的视频画面
                mTRTCCloud.stopRemoteView(userId, 0);
                mRemoteUidList.remove(index);
                refreshRemoteVideoViews();
            }
        }

        /**
         * Binds each view slot to the uid at the same index and hides any slot beyond the uid
         * count. Users past the number of slots get no view.
         */
        private void refreshRemoteVideoViews() {
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                if (i < mRemoteUidList.size()) {
                    String userId = mRemoteUidList.get(i);
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    // 开始观看对应 userId 的视频画面
                    mTRTCCloud.startRemoteView(userId, 0, mRemoteViewList.get(i));
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.d(TAG, "onRemoteUserLeaveRoom userId " + userId + ", reason " + reason + ",available " + String.valueOf(63));
            // The String overload removes by value, so a user not in the list is a no-op. Only
            // users whose video became available are listed, so the screen closes once none are
            // left.
            mRemoteUidList.remove(userId);
            if (mRemoteUidList.size() > 0) {
                return;
            }
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.d(TAG, "sdk callback onError");
            // The weak reference is used only for the toast. If the activity is already gone, both
            // the toast and the delayed message are skipped.
            VideoCallingActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "errCode: [" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Message 3 is handed to callHandler one second later, which leaves the toast time
                // to appear first.
                callHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }

    }

}
