/*
 * Activity version of the habit page: it loads the "url" intent extra into the same layout and
 * adds a "control" bridge with more commands. Those commands cover user and device info, sharing
 * through the Umeng social library, and star events sent over the SDK. onCreate binds the views,
 * loads the page and sets up UMShareAPI, and onActivityResult hands share results to that library
 * so they reach shareListener. onDestroy destroys the WebView, clears the SDK listener and
 * releases the share API. onResume takes the listener back if another screen holds it, and closes
 * the page when the application reports a kick-off.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CustomWebView;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGoodHabitFragmentActivity extends MvpAppCompatActivity implements com.belritia.mqttserve.sdk.H5Control {
    private static final String TAG = "FormGoodHabitFragmentActivity";
    CustomWebView mWebView;
    private String mUrlStr;

    @Override
    public void onResume() {
        super.onResume();
        // If another screen took the H5 listener while this one was paused, it is registered again
        // here.
        if (!(RalsatiaSDK.getInstance().getH5ControlListener() instanceof FormGoodHabitFragmentActivity)) {
            RalsatiaSDK.getInstance().setH5ControlListener(this);
        }
        // The check runs on every resume, so the page closes when the user comes back to it after
        // the session was ended elsewhere.
        if (MainApplication.getInstance().isKickedOff()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_form_good_habit);
        // The one-argument binding looks views up in the window's decor view, so this call must
        // come after setContentView.
        ButterKnife.bind(this);
        mUrlStr = getIntent().getStringExtra("url");
        initView();
        // UMShareAPI is set up for this activity before any share can start. It is released in
        // onDestroy.
        UMShareAPI.get(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        RalsatiaSDK.getInstance().setH5ControlListener(this);
        H5Control h5Control = new H5Control();
        mWebView.addJavascriptInterface(h5Control, "control");
        mWebView.loadUrl(mUrlStr);
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        RalsatiaSDK.getInstance().setH5ControlListener(null);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void h5Callback(String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share platforms report back through activity results. Without this forwarding,
        // shareListener would never hear the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //与WebView商量的接口
    private class H5Control {
        @JavascriptInterface
        public void receiveInfo() {
            // When no device is selected, the page gets no reply at all. The device is read on the
            // bridge thread and captured by the UI-thread task.
            DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
            if (deviceBean == null) {
                return;
            }
            runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject();
                    Account.getUserId();
                    Account.getUserName();

                    jsonObject.put("user_id", Account.getUserId());
                    jsonObject.put("user_name", Account.getUserName());
                    jsonObject.put("baby_name", "");
                    jsonObject.put("baby_picture", "");
                    // Unlike the fragment's reply, this one adds device_id. It still answers
                    // through the page's getUserInfo function.
                    jsonObject.put("device_id", deviceBean.getDeviceId());
                    String jsonString = jsonObject.toString();
                    mWebView.loadUrl("javascript:getUserInfo(" + jsonString + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void jsOnclick(String msg) {
            // No detach check is needed here because the activity itself posts the work to its UI
            // thread.
            runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject.optString("cmd");
                    if (jsonObject.optString("cmd").equals("openNativePage")) {
                        //打开原生页面，此页面不处理
                    } else if (jsonObject.optString("cmd").equals("sharePage")) {
                        // For sharePage, a web card is built from "url", with the app name as
                        // title and a fixed drawable as thumbnail. Its description is the device
                        // alias plus the reward text, with an empty alias when there is no device.
                        String url = jsonObject.optString("url");
                        UMWeb umWeb = new UMWeb(url);
                        UMImage image = new UMImage(FormGoodHabitFragmentActivity.this, R.drawable.baby_info_head);//资源文件
                        umWeb.setTitle(getString(R.string.app_name));//标题
                        umWeb.setThumb(image);  //缩略图
                        DeviceBean shareDevice = MainApplication.getInstance().getmDeviceBean();
                        umWeb.setDescription((shareDevice != null ? shareDevice.getAlias_name() : "") + getString(R.string.family_baby_reward_text));//描述
                        //分享到朋友
                        if (jsonObject.optString("data").equals("1")) {// 分享的平台由"1","2","3","4"决定
                            new ShareAction(FormGoodHabitFragmentActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(umWeb)
                                    .setCallback(shareListener)
                                    .share();
                        } else if (jsonObject.optString("data").equals("2")) {
                            //分享到朋友圈
                            new ShareAction(FormGoodHabitFragmentActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(umWeb)
                                    .setCallback(shareListener).share();
                            //分享到qq空间
                        } else if (jsonObject.optString("data").equals("3")) {
                            new ShareAction(FormGoodHabitFragmentActivity.this)
                                    .setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(umWeb)
                                    .setCallback(shareListener).share();
                        } else if (jsonObject.optString("data").equals("4")) {
                            //分享到新浪微博
                            new ShareAction(FormGoodHabitFragmentActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(umWeb)
                                    .setCallback(shareListener).share();
                        }
                    } else if (jsonObject.optString("cmd").equals("finish")) {
                        finish();//点击爸妈经:关闭页面

                    } else if (jsonObject.optString("cmd").equals("back")) {
                        finish();//点击爸妈经:关闭页面
                    } else if (jsonObject.optString("cmd").equals("star")) {
                        // The page sends the star time in "name", and it is passed on as a
                        // clickstar device event for the current user and device.
                        String time = jsonObject.optString("name");
                        if (RalsatiaSDK.getInstance().isConnected()) {
                            RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), time, "clickstar", "clickstar");
                        } else {
                            // When the SDK is offline, only a reconnect is started. This click is
                            // not sent, and it is not queued for later.
                            ReconnectionMqtt.getInstance().connectMqttServer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The listener is created with the activity, so it exists before any share starts. It shows
     * one toast for success, failure or cancel, and nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share succcess");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            ToastUtils.showToastInThread(FormGoodHabitFragmentActivity.this, "share cancel");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };


}
