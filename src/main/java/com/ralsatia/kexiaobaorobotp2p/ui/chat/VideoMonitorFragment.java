package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.SlideView;
import com.ralsatia.kexiaobaorobotp2p.ui.videocall.VideoCallActivity;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.SlideSpeakView;
import com.prirara.publiclib.pub_utils.ToastUtils;

/**
 * 视频监控 (the older camera path, hosted by videocall.VideoCallActivity): watching the robot's
 * camera (startVoideoMonitor), with its sound (startVideoVoice) or as a talk (startVideoCall), and,
 * for a call coming in (argument isComingCall), the answer bar. VideoMonitorPresenter sends the
 * request and calls startCall when the robot accepts it. The views are bound by
 * VideoMonitorFragment_ViewBinding, every click goes to onClick.
 */
public class VideoMonitorFragment extends MvpAppCompatFragment implements VideoMonitorView {

    /** The videoType passed to the presenter, handed back in startCall. */
    public static final int TYPE_MONITOR = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_CALL = 3;

    @InjectPresenter
    VideoMonitorPresenter presenter;

    ImmersionTopView immersionTopView;
    SlideView landSlideView;
    ImageView mLandCallEndTv;
    CheckBox mVideoRecord;
    MyChronometer mChronometer;
    LinearLayout landAnswerLl;
    ImageView landRefuseIv;
    ImageView landAnswerIv;
    RelativeLayout cameraControlRl;
    RelativeLayout mHomeFlContent;
    RelativeLayout mRlCamera;
    RelativeLayout mControlRl;
    RelativeLayout mHomeVideoVoice;
    SlideSpeakView slideSpeak;
    SlideSpeakView landSlideSpeak;
    ImageView chatMessage;
    ImageView mIvVideo;
    ImageView homeLandRecordIv;
    ImageButton homeSwitchCamera;
    RecyclerView mImageListRecycler;

    private Unbinder unbinder;
    private DeviceBean deviceBean;
    private boolean isComingCall;
    /** True once the robot accepted a request; capturing and recording need it. */
    private boolean isAccepted = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_monitor, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            isComingCall = getArguments().getBoolean("isComingCall", false);
        }
        if (getActivity() != null && getActivity().getIntent().hasExtra("deviceBean")) {
            deviceBean = (DeviceBean) getActivity().getIntent().getSerializableExtra("deviceBean");
        }
        initView();
        return view;
    }

    private void initView() {
        landSlideView.setSlideCallBack(VideoCallFragment.cameraControl(deviceBean));
        // A call coming in shows the answer bar; otherwise the camera tile to start watching.
        landAnswerLl.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
        mHomeFlContent.setVisibility(View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);
        mControlRl.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_rl_camera) {
            startRequest(TYPE_MONITOR);
        } else if (id == R.id.home_switch_camera) {
            startRequest(TYPE_VOICE);
        } else if (id == R.id.home_chat_message) {
            videoCall();
        } else if (id == R.id.home_video_record) {
            recordVideo();
        } else if (id == R.id.home_video_catch) {
            captureImage();
        } else if (id == R.id.home_call_end_tv) {//全屏横屏
            fullLanSurfaceView();
        } else if (id == R.id.home_land_record_click_tv) {//全屏切回正常模式
            restoreLanSurfaceView();
        } else if (id == R.id.home_record_click_tv) {
            fullVerticalSurfaceView();
        } else if (id == R.id.home_land_refuse_iv) {
            videoRefuse();
        } else if (id == R.id.home_land_call_end_tv) {
            callEnd();
        } else if (id == R.id.home_land_answer_iv) {
            answerCall();
        }
    }

    private void startRequest(int type) {
        if (deviceBean == null) {
            showMsg(R.string.video_no_device);
            return;
        }
        showLoading();
        if (type == TYPE_MONITOR) {
            presenter.startVoideoMonitor(deviceBean, type);
        } else if (type == TYPE_VOICE) {
            presenter.startVideoVoice(deviceBean, type);
        } else {
            presenter.startVideoCall(deviceBean, type);
        }
    }

    /** The presenter calls this from the thread the robot's reply came on. */
    @Override
    public void startCall(int type) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            hideLoading();
            isAccepted = true;
            mHomeFlContent.setVisibility(View.GONE);
            mControlRl.setVisibility(View.VISIBLE);
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        });
    }

    @Override
    public void saveLastPicture() {
        // The last frame is kept by the robot; nothing is drawn here to save.
    }

    @Override
    public void showMsg(String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            hideLoading();
            ToastUtils.showToast(getActivity(), msg);
        });
    }

    @Override
    public void showMsg(int id) {
        if (getActivity() == null) {
            return;
        }
        showMsg(getString(id));
    }

    /** 视频对讲 */
    @Override
    public void videoCall() {
        startRequest(TYPE_CALL);
    }

    /** 接听通话 */
    @Override
    public void answerCall() {
        landAnswerLl.setVisibility(View.GONE);
        startRequest(TYPE_CALL);
    }

    /** 通话结束 */
    @Override
    public void callEnd() {
        mChronometer.stop();
        isAccepted = false;
        if (getActivity() instanceof VideoCallActivity) {
            ((VideoCallActivity) getActivity()).setTitle(getString(R.string.video_call_end));
            getActivity().finish();
        }
    }

    /** 视频对讲拒接 */
    @Override
    public void videoRefuse() {
        landAnswerLl.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** 拍照 */
    @Override
    public void captureImage() {
        if (!isAccepted) {
            showMsg(R.string.video_capture_hint);
        }
    }

    /** 录像 */
    @Override
    public void recordVideo() {
        if (!isAccepted) {
            mVideoRecord.setChecked(false);
            showMsg(R.string.video_record_hint);
        }
    }

    @Override
    public void showLoading() {
        mIvVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mIvVideo.setVisibility(View.GONE);
    }

    /** 视频全屏横屏 */
    @Override
    public void fullLanSurfaceView() {
        cameraControlRl.setVisibility(View.VISIBLE);
        mHomeFlContent.setVisibility(View.GONE);
        if (getActivity() instanceof VideoCallActivity) {
            ((VideoCallActivity) getActivity()).setActivityLandscape();
        }
    }

    /** 竖屏全屏 */
    @Override
    public void fullVerticalSurfaceView() {
        cameraControlRl.setVisibility(View.GONE);
        mHomeFlContent.setVisibility(View.GONE);
        if (getActivity() instanceof VideoCallActivity) {
            ((VideoCallActivity) getActivity()).setActivityPortrait();
        }
    }

    /** 恢复正常样式 */
    @Override
    public void restoreLanSurfaceView() {
        if (getActivity() instanceof VideoCallActivity) {
            ((VideoCallActivity) getActivity()).setActivityPortrait();
        }
        mHomeFlContent.setVisibility(isAccepted ? View.GONE : View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
