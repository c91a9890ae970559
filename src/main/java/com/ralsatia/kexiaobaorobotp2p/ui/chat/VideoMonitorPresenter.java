/*
 * Starts camera watching, camera audio, or a video call for a device through RalsatiaSDK and
 * reports the result to the view. Each start method records the requested videoType and then sends
 * its request. The SDK replies through the listener registered in attachView. parseJson turns each
 * reply into startCall(videoType) or showMsg. There is one videoType field, so a reply is always
 * paired with the type from the most recent start call.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.doorbell.BaseMqttRequest;
import com.belritia.mqttserve.sdk.bean.doorbell.OpenCameraAudio;
import com.belritia.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMonitorPresenter extends MvpPresenter<VideoMonitorView> {


    /**
     * Stays -1 until a start method runs, and is handed back to the view unchanged in startCall.
     */
    private int videoType = -1;

    @Override
    public void attachView(VideoMonitorView view) {
        super.attachView(view);
        //设置呼叫回调
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(VideoMonitorView view) {
        super.destroyView(view);
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
    }

    /**
     * 视频监控
     */
    protected void startVoideoMonitor(DeviceBean deviceBean,int videoType) {
        // Stored before the request goes out, so the reply handled in parseJson finds the type
        // already set.
        this.videoType = videoType;
        BaseMqttRequest request = new BaseMqttRequest();
        request.userId = Account.getUserId();
        request.deviceId = deviceBean.getDeviceId();
        request.deviceTypeId = deviceBean.getDeviceTypeId();
        RalsatiaSDK.getInstance().startWatchCamera(request);
    }

    /**
     * 视频语音监控
     */
    protected void startVideoVoice(DeviceBean deviceBean,int videoType ) {
        this.videoType = videoType;
        OpenCameraAudio audio = new OpenCameraAudio();
        audio.userId = Account.getUserId();
        audio.deviceId = deviceBean.getDeviceId();
        audio.deviceTypeId = deviceBean.getDeviceTypeId();
        audio.avServerUid = "";
        RalsatiaSDK.getInstance().openCameraAudio(audio);
    }

    /**
     * 视频对讲
     */
    protected void startVideoCall( DeviceBean deviceBean,int videoType){
        this.videoType = videoType;
        BaseIpcamera baseIpcamera = new BaseIpcamera();
        baseIpcamera.userId = Account.getUserId();
        baseIpcamera.deviceId = deviceBean.getDeviceId();
        baseIpcamera.deviceTypeId = deviceBean.getDeviceTypeId();
        RalsatiaSDK.getInstance().videoCall(baseIpcamera);
    }

    /**
     * All three SDK reply types go to the same parser, so success and failure are handled the same
     * way for each.
     */
    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void startWatchCamera(String msg) {
            super.startWatchCamera(msg);
            parseJson(msg);
        }

        @Override
        public void openCameraAudio(String msg) {
            super.openCameraAudio(msg);
            parseJson(msg);
        }

        @Override
        public void videoCall(String msg) {
            super.videoCall(msg);
            parseJson(msg);
        }

    };

    /**
     * 解析回调结果，成功则开始通话，否则提示错误信息
     */
    private void parseJson(String msg){
        JSONObject obj;
        try {
            obj = new JSONObject(msg);
            // optString returns an empty string when the key is missing, so a reply without
            // error_no counts as a failure.
            String errorNo = obj.optString("error_no");
            String errorMsg = obj.optString("error_msg");
            // For example, {"error_no":"0"} calls startCall(videoType), while
            // {"error_no":"5","error_msg":"x"} shows "x".
            if (errorNo.equals("0")) {
                getViewState().startCall(videoType);
            } else {
                getViewState().showMsg(errorMsg);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed here, and the view gets no message.
            e.printStackTrace();
        }
    }
}
