/*
 * Fragment for a device's video-call screen. Its view is inflated once and kept behind a weak
 * reference. The bound views are filled in before initView wires the slide pad to camera control,
 * using the DeviceBean that onAttach takes from the hosting CommonActivity. Clicks from the bound
 * views arrive at onClick, which answers or ends the call, captures, records, or switches between
 * a full-screen landscape layout and a portrait layout with a top margin. isAccepted blocks
 * capture and recording until the call has been answered.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.SlideView;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.bean.ipcamera.Control;
import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;

/**
 * 呼叫状态
 */
public class VideoCallFragment extends Fragment {

    ImageView mLandCallEndTv;
    SlideView landSlideView;
    CheckBox mVideoRecord;
    MyChronometer mChronometer;
    LinearLayout landAnswerLl;
    ImageView landRefuseIv;
    ImageView landAnswerIv;
    RelativeLayout cameraControlRl;

    RelativeLayout mHomeFlContent;

    /**
     * Set in onAttach, which runs before onCreateView, so initView already sees it; cameraControl
     * also accepts null here.
     */
    private DeviceBean deviceBean;

    /**
     * Holds the inflated root so a new onCreateView call can reuse it while it is still
     * referenced; once it has been collected, the layout is inflated and bound again.
     */
    private WeakReference<View> reference;

    /**
     * Set to true only by answerCall, and nothing in this class resets it to false.
     */
    private boolean isAccepted = false;

    public VideoCallFragment() {
        // Required empty public constructor

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_home_video_call, container, false);
            // Binding has to come before initView, because initView reads the bound fields.
            ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assumes the host is a CommonActivity; the top bar is made transparent, and the content
        // frame gets full-size params with no margins.
        CommonActivity activity = (CommonActivity) getActivity();
        activity.getImmersionTopView().setBackgGround(R.color.public_color_transparent);
        activity.getImmersionTopView().whitegroundAble(false);
        //回复初始状态
        activity.getContentFl().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView() {
        // deviceBean comes from onAttach, which has already run by this point.
        landSlideView.setSlideCallBack(cameraControl(deviceBean));
        // The call starts with the answer buttons and camera controls hidden and the content panel
        // shown.
        landAnswerLl.setVisibility(View.GONE);
        mHomeFlContent.setVisibility(View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceBean = ((CommonActivity) context).getDeviceBean();
    }

    /**
     * 接听通话
     */
    private void answerCall() {
        isAccepted = true;
        // Hiding the content panel is the only visible change on answering; from then on capture
        // and recording are allowed.
        mHomeFlContent.setVisibility(View.GONE);
    }

    /**
     * 视频对讲拒接点击监听
     */
    private void videoRefuse() {

    }

    /**
     * 通话结束
     */
    private void callEnd() {
        // Stops the call timer before the title is changed to show that the call has ended.
        mChronometer.stop();
        CommonActivity activity = (CommonActivity) getActivity();
        activity.getImmersionTopView().setTitle("结束通话");

    }

//-------------------------------------横屏操作--------------------------------------

    /**
     * 拍照
     */
    private void captureImage() {
        // Until the call is answered, only a hint toast is shown and nothing is captured.
        if (!isAccepted) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.video_capture_hint));
            return;
        }
        DateFormat format = DateFormat.getDateTimeInstance();
        Date date = new Date();
        // The name is the image path followed by the current date and time, formatted by the
        // default locale's date-time format.
        String photoPath = Constants.IMAGE_PATH + format.format(date);
    }

    /**
     * 录像
     */
    private void recordVideo() {
        if (!isAccepted) {
            // Unchecks the box so it does not show recording as on while the call has not been
            // answered.
            mVideoRecord.setChecked(false);
            ToastUtils.showToast(getContext(), getResources().getString(R.string.video_record_hint));
            return;
        }
    }

    /**
     * Invoked by the click listeners installed in VideoCallFragment_ViewBinding, and dispatches on
     * the id of the clicked view.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.home_video_record) {
            recordVideo();
        }
        else if (view.getId() == R.id.home_video_catch) {
            captureImage();
        }
        else if (view.getId() == R.id.home_call_end_tv) {//全屏横屏
            fullSurfaceView();
        }
        else if (view.getId() == R.id.home_record_click_tv) {

        }
        else if (view.getId() == R.id.home_land_record_click_tv) {//全屏切回正常模式
            restoreSurfaceView();
        }
        else if (view.getId() == R.id.home_land_refuse_iv) {
            videoRefuse();
        }
        else if (view.getId() == R.id.home_land_call_end_tv) {
            // The landscape end button is the one that stops the chronometer; the portrait
            // home_call_end_tv switches to full screen instead.
            callEnd();
        }
        else if (view.getId() == R.id.home_land_answer_iv) {
            answerCall();
        }
    }

    public void showMsg(String msg) {
        // Returns quietly when the fragment is detached; posting to the UI thread lets callers on
        // other threads use it.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            ToastUtils.showToastInThread(getActivity(), msg);
        });
    }

    public void showMsg(int rId) {
        if (getActivity() == null) {
            return;
        }
        // The string resource is looked up inside the posted task, so the fragment must still be
        // attached when that task runs.
        getActivity().runOnUiThread(() -> {
            ToastUtils.showToastInThread(getActivity(), getResources().getString(rId));
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 视频全屏横屏
     */
    private void fullSurfaceView() {

        // Full-screen mode shows the camera controls, hides the content panel and removes the
        // frame's margins before switching to landscape.
        cameraControlRl.setVisibility(View.VISIBLE);
        mHomeFlContent.setVisibility(View.GONE);
        FrameLayout framelayout = ((CommonActivity) getActivity()).getContentFl();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        framelayout.setLayoutParams(layoutParams);

        //全屏模式
        ((CommonActivity) getActivity()).setActivityLandscape();

    }

    /**
     * 恢复正常样式
     */
    private void restoreSurfaceView() {

        ((CommonActivity) getActivity()).setActivityPortrait();

        FrameLayout framelayout = ((CommonActivity) getActivity()).getContentFl();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A 73 dp top margin is put back on the content frame; onViewCreated and fullSurfaceView
        // set this margin to zero.
        layoutParams.setMargins(0, UIUtils.dip2px(73), 0, 0);
        framelayout.setLayoutParams(layoutParams);
        mHomeFlContent.setVisibility(View.VISIBLE);
        cameraControlRl.setVisibility(View.GONE);

    }

    /** The slide pad's four directions, each sent to the device's camera (also VideoMonitorFragment's). */
    static SlideView.SlideCallBack cameraControl(DeviceBean deviceBean) {
        // All four callbacks share one Control, and only direction changes between sends; up sends
        // "3", down "4", left "1" and right "2".
        return new SlideView.SlideCallBack() {
            Control control = new Control();

            {
                // This initializer runs once, when the callback is created; if deviceBean is null,
                // deviceId and deviceTypeId stay unset for every later send.
                control.userId = Account.getUserId();
                if (null != deviceBean) {
                    control.deviceId = deviceBean.getDeviceId();
                    control.deviceTypeId = deviceBean.getDeviceTypeId();
                }
            }

            @Override
            public void up() {
                control.direction = "3";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void down() {
                control.direction = "4";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void left() {
                control.direction = "1";
                RalsatiaSDK.getInstance().controlIpc(control);
            }

            @Override
            public void right() {
                control.direction = "2";
                RalsatiaSDK.getInstance().controlIpc(control);
            }
        };
    }
}
