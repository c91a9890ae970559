/*
 * Shows a two-button confirmation dialog driven by the intent extras "msg" and "type". Type 0 asks
 * the user to approve or decline a named user's request for a named device. Type 1 shows a safety
 * notice whose confirm or back press logs the user out. For type 0, receiveDeviceAuthorize parses
 * the JSON message into fields that onClick later hands to deviceAuthorizeResp, which replies
 * either over MQTT or through an HTTP forwarding call depending on the parsed authorize value. The
 * views are bound in onCreate and must be set before initView writes text to them.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.request.RequestHelper;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopDlgActivity extends Activity {
    private final static String TAG = "PopDlgActivity";

    /**
     * Assigned by the binding class during ButterKnife.bind; they are null before that.
     */
    TextView mTitle,mContent,mCancel,mBtnConfirm;

    /**
     * Read from the "type" extra; getInt yields 0 when the key is absent, so a missing type takes
     * the authorization path.
     */
    private int type;
    private String userName,fromId,deviceId,deviceName,userId;
    /**
     * Stays 0 unless the message carries an authorize key; any nonzero value picks the forwarding
     * branch in deviceAuthorizeResp.
     */
    private int authorize = 0;//0 通过MQTT回复  其他通过服务器转发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_confirm_layout);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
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
        // Touching outside the window does not close it, so the user must pick a button or press
        // back.
        this.setFinishOnTouchOutside(false);
        final Bundle bundle = getIntent().getExtras();
        // Without extras or a msg string there is nothing to show, so the activity closes at once.
        if (bundle == null){
            finish();
            return;
        }
        final String msg = bundle.getString("msg");
        type = bundle.getInt("type");
        if (msg == null){
            finish();
            return;
        }

        LogUtils.d(TAG,"device_authorize cmd mqtt type: "+type);
        LogUtils.d(TAG,"device_authorize cmd mqtt str: "+msg);
        if (type == 0) {
            // Parsing runs first because the content line below reads userName and deviceName; a
            // malformed msg calls finish() in there, but this method still fills in the texts.
            receiveDeviceAuthorize(msg);
            mTitle.setText(getString(R.string.public_reminder));
            String content = userName + getResources().getString(R.string.scene_apply) + deviceName + getString(R.string.scene_apply_device);
            mContent.setText(content);
            mCancel.setText(getString(R.string.public_cancell));
            mBtnConfirm.setText(getString(R.string.public_confirm));
        }else{
            // Any type other than 0 or 1 leaves the layout's default texts in place.
            if (type ==1){
               // Only the confirm button stays visible, so this notice can only be acknowledged or
               // backed out of, and both lead to logout.
               mCancel.setVisibility(View.GONE);
               mTitle.setText(getString(R.string.public_reminder));
               String content = getString(R.string.service_hint_safe);
               mContent.setText(content);
               mCancel.setText(getString(R.string.public_cancell));
               mBtnConfirm.setText(getString(R.string.public_confirm));
           }
        }
    }

    @Override
    public void onBackPressed() {
        // On the type 1 notice, back does the same as confirm: it sends the push message and logs
        // out. For other types it simply closes.
        if (type ==1){
            PRClien.getInstance().sendPushMessage((char) (0x0100 | 0x06), null);
            logout();
        }
        finish();
        super.onBackPressed();
    }

    private void receiveDeviceAuthorize(String msg) {
        if (msg == null){
            return;
        }
        try {
            // optString gives an empty string for a missing key, so these fields stay null only if
            // the JSON fails to parse before they are assigned.
            JSONObject alarm_json = new JSONObject(msg);
            userName = alarm_json.optString("user_name");
            fromId = alarm_json.optString("from_id");
            deviceId = alarm_json.optString("device_id");
            deviceName = alarm_json.optString("device_name");
            userId = alarm_json.optString("user_id");
            if (alarm_json.has("authorize")) {
                authorize = alarm_json.getInt("authorize");
            }
        } catch (JSONException e) {
            // Closes the dialog on bad input; the caller keeps running after this returns.
            finish();
            e.printStackTrace();
        }
    }

    /**
     * The binding class attaches this to both buttons; every branch ends in finish(), so each tap
     * closes the dialog.
     */
    public void onClick(android.view.View v){
        switch (v.getId()) {
            case R.id.btn_yes:
                if (type == 0) {
                    // The null check skips the reply when parsing never set the fields, yet the
                    // dialog still closes.
                    if (fromId != null && deviceId != null && deviceName != null && userId != null && userName != null) {
                        // Confirm replies with error number "0"; cancel below sends "1".
                        deviceAuthorizeResp(fromId, deviceId, deviceName, userId, userName, "0");
                    }
                }else if (type ==1){
                    PRClien.getInstance().sendPushMessage((char) (0x0100 | 0x06), null);
                    logout();
                }
                finish();
                break;
            case R.id.btn_cancle:
                if (type == 0) {
                    if (fromId != null && deviceId != null && deviceName != null && userId != null && userName != null) {
                        deviceAuthorizeResp(fromId, deviceId, deviceName, userId, userName, "1");
                    }
                }
                finish();
                break;
        }
    }
    /**
     * Builds the same reply JSON on both branches. With authorize 0 it publishes the reply
     * directly on the server topic over MQTT. With any other value it adds to_id and posts the
     * reply to the HTTP forwarding endpoint. Example: cancel on a message with authorize 2 sends
     * error_no "1", error_msg "cancel" and to_id equal to user_id.
     */
    private void deviceAuthorizeResp(String from_id, String device_id, String device_name, String user_id, String user_name, String error_no) {
        LogUtils.d(TAG, "device_authorize cmd mqtt authorize: " + authorize);
        if (authorize == 0) {
            try {
                JSONObject _Cmd = new JSONObject();
                // _Cmd goes to the helper first, together with from_id and the command name, and
                // the reply fields are put on top of whatever it writes.
                RequestHelper.userToServerUserPublicString(_Cmd, from_id, "device_authorize_resp");
                _Cmd.put("device_id",device_id);
                _Cmd.put("device_name", device_name);
                _Cmd.put("user_id", user_id);
                _Cmd.put("user_name", user_name);
                _Cmd.put("owner_id", Account.getUserId());
                _Cmd.put("error_no", error_no);
                _Cmd.put("error_msg", error_no.equals("0") ? "OK" : "cancel");

                RalsatiaSDK.getInstance().publish("ralsatia/server/user/1.1/", _Cmd.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject _Cmd = new JSONObject();
                RequestHelper.userToServerUserPublicString(_Cmd, from_id, "device_authorize_resp");
                _Cmd.put("device_id", device_id);
                _Cmd.put("device_name", device_name);
                _Cmd.put("user_id", user_id);
                _Cmd.put("user_name", user_name);
                _Cmd.put("owner_id", Account.getUserId());
                _Cmd.put("error_no", error_no);
                if (error_no.equals("0")){
                    _Cmd.put("error_msg", "OK");
                }else{
                    _Cmd.put("error_msg", "cancel");
                }
                // Only the forwarded form names a recipient, the requesting user.
                _Cmd.put("to_id", user_id);
                String mqtt = _Cmd.toString();
                LogUtils.d(TAG, "forwardMqttPayload 636 mqtt msg: " + mqtt);
                final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mqtt);
                // enqueue runs the call asynchronously, so the callbacks arrive after onClick has
                // already called finish() on this activity; they only show toasts.
                RxOkhttpUtils.getInstance().getApiService().forwardMqttPayload(body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body, as Retrofit returns for an unsuccessful response, or
                            // JSON without code or msg, throws here and lands in the catch, which
                            // shows the fixed failure toast.
                            String mqtt = response.body().string();
                            LogUtils.d(TAG, "forwardMqttPayload mqtt body: " + mqtt);
                            JSONObject object = new JSONObject(mqtt);
                            int errCode = object.getInt("code");
                            String msg = object.getString("msg");
                            // Code 0 means success and stays silent; any other code shows the
                            // server's msg.
                            switch (errCode) {
                                case 0:
                                    break;
                                default:
                                    ToastUtils.showToast(PopDlgActivity.this, msg);
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(PopDlgActivity.this, "回复申请授权失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d(TAG, "forwardMqttPayload onFailure: " + t.getMessage());
                        ToastUtils.showToast(PopDlgActivity.this, "回复申请授权失败");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Tears down local state before opening the login screen; the stored device record is deleted
     * only when a current device is known.
     */
    private void logout(){
        MainApplication.getInstance().setKickedOff(true);
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean !=null) {
            DeviceRepository.deleteSingleModle(Account.getUserId(),deviceBean.getDeviceId(),"user_device");
        }
        Account.setLogin(false);
        RalsatiaSDK.getInstance().disConnect();
        Intent mintent = new Intent(PopDlgActivity.this, LoginActivity.class);
        // With CLEAR_TOP, a LoginActivity already in the task is brought forward and the
        // activities above it are closed.
        mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mintent);
    }

}
