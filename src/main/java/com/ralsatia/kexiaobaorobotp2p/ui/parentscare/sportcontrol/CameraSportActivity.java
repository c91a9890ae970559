/*
 * Drives a device from a DirectControlCiclrImageView. onCreate binds the view, attaches
 * SportControlListener, and registers with the PRClien singleton, starting its client and
 * user-state listening. onDestroy undoes these steps. Each press maps a direction code to an
 * action string, and releasing the control sends "stop". Every command first checks the network,
 * then the SDK's connection, and only then calls adultSetDeviceEvent. notify turns PRClien message
 * types into toasts or closes the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote-control screen. Presses on the direction view become action strings sent to the device
 * through RalsatiaSDK.adultSetDeviceEvent. PRClien reports connection and result messages back
 * through notify.
 */
public class CameraSportActivity extends MvpAppCompatActivity implements IObserver{
    /**
     * The what value that tags the message posted to mControlhandler before each command is sent.
     */
    private static final int REFRESH_TEXT_VIEW = 1;

    @BindView(R.id.sport_action_control)
    DirectControlCiclrImageView mSportImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_sport_layout);
        ButterKnife.bind(this);
        initView();
        // If PRClien returns null, no observer is registered and no client is started. onDestroy
        // makes the same check.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initView(){

        // Only SportControlListener is attached here, so presses on the view produce movement
        // commands.
        mSportImg.initDataView(2);
        mSportImg.setListener(new SportControlListener());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Main-thread handler that receives each action string under REFRESH_TEXT_VIEW. handleMessage
     * reads what and obj and does nothing further.
     */
    Handler mControlhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object text = msg.obj;
        }
    };

    /**
     * Codes 1 to 4 map to front, right, behind and left, so 2 becomes "movetoright". Any other
     * code leaves the action empty, and the empty string still goes through the send path.
     * adultSetDeviceEvent gets the user and device ids from Account and the action in all three of
     * its last arguments.
     */
    private void sendDeviceSportCmd(int sportType){
        String actionStr = "";
        switch (sportType) {
            case 2:
                actionStr = "movetoright";
                break;
            case 4:
                actionStr = "movetoleft";
                break;
            case 1:
                actionStr = "movetofront";
                break;
            case 3:
                actionStr = "movetobehind";
                break;
            default:
                break;
        }
        // With no network, only a toast is shown. With a network but no SDK connection, a
        // reconnection to the MQTT server starts and a toast is shown; nothing here resends the
        // command afterwards.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msgControl = mControlhandler.obtainMessage();
                    msgControl.what = REFRESH_TEXT_VIEW;
                    msgControl.arg1 = 0;
                    msgControl.obj = actionStr;
                    mControlhandler.sendMessage(msgControl);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(),Account.getDeviceId(),actionStr,actionStr,actionStr);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Same send path as sendDeviceSportCmd, with head actions: 1 up, 2 right, 3 down, 4 left.
     * Other codes send an empty action.
     */
    private void sendDeviceHeadCmd(int headType){
        String actionStr = "";
        switch (headType) {
            case 2:
                actionStr = "headtoright";
                break;
            case 4:
                actionStr = "headtoleft";
                break;
            case 1:
                actionStr = "headtoup";
                break;
            case 3:
                actionStr = "headtodown";
                break;
            default:
                break;
        }
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msgControl = mControlhandler.obtainMessage();
                    msgControl.what = REFRESH_TEXT_VIEW;
                    msgControl.arg1 = 0;
                    msgControl.obj = actionStr;
                    mControlhandler.sendMessage(msgControl);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(),Account.getDeviceId(),actionStr,actionStr,actionStr);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Sends a literal action, such as "stop" on release, through the same checks with no code
     * mapping.
     */
    private void sendDeviceCmd(String actionStr){
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                if (mControlhandler != null) {
                    Message msgControl = mControlhandler.obtainMessage();
                    msgControl.what = REFRESH_TEXT_VIEW;
                    msgControl.arg1 = 0;
                    msgControl.obj = actionStr;
                    mControlhandler.sendMessage(msgControl);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(),Account.getDeviceId(),actionStr,actionStr,actionStr);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Any exception thrown while sending a press is caught and the press is dropped, so it never
     * reaches the view that called the listener.
     */
    private class SportControlListener implements DirectControlCiclrImageView.PublishListener{

        @Override
        public void publishToDevice(int sportType) {
            try {
                sendDeviceSportCmd(sportType);
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    /**
     * Head-direction variant of the listener, which maps codes through sendDeviceHeadCmd. On
     * release it sends the same "stop".
     */
    private class HeadControlListener implements DirectControlCiclrImageView.PublishListener{

        @Override
        public void publishToDevice(int headType) {
            try {
                sendDeviceHeadCmd(headType);
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    @Override
    public void notify(int msgType, int state, Object obj) {
        if (msgType == 258) {
            ToastUtils.showToast(CameraSportActivity.this, R.string.connect_fail);
        } else if (msgType == 8210) {
            String msg = obj.toString();
            if (msg == null) {
                return;
            }
            // error_no is read with optString, so a missing field gives "" and falls to the last
            // branch, and a numeric 5 still matches "5". For example, {"error_no":"5"} shows
            // device_is_right_now, and {"error_no":"0","error_msg":"ok"} shows "ok". A missing
            // error_msg throws JSONException, which is printed, and no toast appears.
            try {
                JSONObject info = new JSONObject(msg);
                if (info.optString("error_no").equals("0")) {
                    String content = info.getString("error_msg");
                    ToastUtils.showToast(this, content);
                } else if (info.optString("error_no").equals("5")) {
                    ToastUtils.showToast(this, this.getString(R.string.device_is_right_now));
                } else {
                    String content = info.getString("error_msg");
                    ToastUtils.showToast(this, content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 262) {
            finish();
        } else if (msgType == 263) {
            ToastUtils.showToast(CameraSportActivity.this, R.string.connect_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed first, then the client and the user-state listener started in
        // onCreate are released.
        super.onDestroy();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }
}
