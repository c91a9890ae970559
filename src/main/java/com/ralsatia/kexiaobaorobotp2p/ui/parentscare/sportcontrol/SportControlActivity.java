/*
 * Screen that drives a robot's movement and head by turning presses on two direction-control views
 * into command strings sent through RalsatiaSDK. Each listener maps its control's direction number
 * to a command name, or sends "stop" when the press ends. Every send passes the same two gates:
 * device network first, then the SDK's connection. Every command actually sent is also posted
 * through a main-looper Handler so the message text shows it. The activity registers with PRClien
 * as an observer in onCreate and undoes that registration in onDestroy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.UnitUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SportControlActivity extends MvpAppCompatActivity implements IObserver{

    /**
     * Only "what" code the handler acts on; the three send methods post it with the command name
     * as obj.
     */
    private static final int REFRESH_TEXT_VIEW = 1;
    @BindView(R.id.move_control_img)DirectControlCiclrImageView mSportImg;
    @BindView(R.id.head_control_img) DirectControlCiclrImageView mHeadImg;

    @BindView(R.id.message_text) TextView mMessageText;

    /**
     * Bound to the main looper, so the TextView is always written on the UI thread whichever
     * thread posts the message.
     */
    Handler mControlhandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            int messageId = msg.what;
            Object objs = msg.obj;
            switch (messageId){
                case REFRESH_TEXT_VIEW:
                    // Messages with a null obj are dropped, so the text keeps its last command.
                    if(objs != null){
                        mMessageText.setText(objs.toString());
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sport_control_layout);

        ButterKnife.bind(this);
        initView();

        // Observer registration comes before initClient and initUserStateListen, so notify can
        // receive events those calls raise.
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();

    }
    private void initView(){
        // The move control gets 2 and the head control gets 1; each gets its own listener, so the
        // same direction number maps to different commands.
        mSportImg.initDataView(2);
        mSportImg.setListener(new SportControlListener());

        mHeadImg.initDataView(1);
        mHeadImg.setListener(new HeadControlListener());

        // When UnitUtil reports no head support, the head control is removed from layout, so no
        // head commands can be produced.
        if(!UnitUtil.isSupportHead()){
            mHeadImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed(){
        this.finish();
        super.onBackPressed();
    }

    /**
     * Maps button ids to actions: charge-return and head-reset send fixed command strings, and the
     * back image button closes the screen.
     */
    public void onClick(View view){
        if(view.getId() == R.id.back_charge_battery_btn){
            sendDeviceCmd("movetocharge");
        }else if(view.getId() == R.id.back_origin_btn){
            sendDeviceCmd("headtoinit");
        } else if(view.getId() == R.id.back_img_btn){
            finish();
        }
    }

    /**
     * Bridges the movement control to sendDeviceSportCmd; releasing the control sends "stop".
     */
    private class SportControlListener implements DirectControlCiclrImageView.PublishListener{

        @Override
        public void publishToDevice(int direction) {
            // Any exception from building or sending the command is caught here, so it never
            // reaches the control view.
            try {
                sendDeviceSportCmd(direction);
            }catch (Exception e){

            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    /**
     * Same bridge for the head control, routed to sendDeviceHeadCmd; its release also sends the
     * shared "stop" command.
     */
    private class HeadControlListener implements DirectControlCiclrImageView.PublishListener{

        @Override
        public void publishToDevice(int direction) {
            try {
                sendDeviceHeadCmd(direction);
            }catch (Exception e){

            }
        }

        @Override
        public void stopPublishtoDevice() {
            sendDeviceCmd("stop");
        }
    }

    /**
     * Maps 1 to 4 clockwise from forward, for example 2 becomes "movetoright". Any other value
     * leaves cmdName empty, and it still goes through the send path below.
     */
    private void sendDeviceSportCmd(int direction){
        String cmdName = "";
        switch (direction) {
            case 1:
                cmdName = "movetofront";
                break;
            case 2:
                cmdName = "movetoright";
                break;

            case 3:
                cmdName = "movetobehind";
                break;
            case 4:
                cmdName = "movetoleft";
                break;
        }

        // Without a device network only the "unavailable" toast is shown, and no reconnect is
        // attempted.
        if(NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext()))  {
            if(RalsatiaSDK.getInstance().isConnected()){
                // The text update happens only inside the connected branch, so the label shows
                // commands that were passed to the SDK, not ones rejected by the gates.
                if(mControlhandler != null){
                    Message message = mControlhandler.obtainMessage();
                    message.what = REFRESH_TEXT_VIEW;
                    message.arg1 = 0;
                    message.obj = cmdName;
                    mControlhandler.sendMessage(message);
                }
                // The same command name fills all three event arguments, together with the stored
                // user and device ids.
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(),cmdName,cmdName,cmdName);
            }else{
                // When the network is up but the SDK is disconnected, a reconnect is started and
                // this command is not queued, so the user must press again.
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }

        }else{
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }

    }

    /**
     * Head mapping in the same clockwise order: 1 up, 2 right, 3 down, 4 left.
     */
    private void sendDeviceHeadCmd(int direction){
        String cmdName = "";
        switch (direction) {
            case 1:
                cmdName = "headtoup";
                break;
            case 2:
                cmdName = "headtoright";
                break;

            case 3:
                cmdName = "headtodown";
                break;
            case 4:
                cmdName = "headtoleft";
                break;
        }

        if(NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext()))  {
            if(RalsatiaSDK.getInstance().isConnected()){
                if(mControlhandler != null){
                    Message message = mControlhandler.obtainMessage();
                    message.what = REFRESH_TEXT_VIEW;
                    message.arg1 = 0;
                    message.obj = cmdName;
                    mControlhandler.sendMessage(message);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(),cmdName,cmdName,cmdName);
            }else{
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }

        }else{
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }

    }

    /**
     * Sends an already-named command through the same network and connection gates used for
     * direction commands.
     */
    private void sendDeviceCmd(String cmdName){
        if(NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext()))  {
            if(RalsatiaSDK.getInstance().isConnected()){
                if(mControlhandler != null){
                    Message message = mControlhandler.obtainMessage();
                    message.what = REFRESH_TEXT_VIEW;
                    message.arg1 = 0;
                    message.obj = cmdName;
                    mControlhandler.sendMessage(message);
                }
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(),cmdName,cmdName,cmdName);
            }else{
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }

        }else{
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }

    }

    @Override
    public void notify(int key, int code, Object object) {
        switch (key) {
            case 258:
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 8210:
                String objs = object.toString();
                if(objs == null){
                    return;
                }
                JSONObject jsonmessage;
                try {
                    // optString returns an empty string when "error_no" is missing, so the equals
                    // checks cannot throw on an absent field. Malformed JSON is caught and
                    // printed.
                    jsonmessage = new JSONObject(objs);
                    String error_no = jsonmessage.optString("error_no");
                    if (error_no.equals("0")) {

                    } else if (error_no.equals("5")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 263:
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 262:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy(){
        // Mirrors onCreate: unregister first so no notify arrives during release, then release the
        // client and the user-state listening.
        super.onDestroy();
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }
}
