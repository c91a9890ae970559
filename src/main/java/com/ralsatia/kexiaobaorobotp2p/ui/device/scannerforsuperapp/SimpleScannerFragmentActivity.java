/*
 * Drives the device-binding screen: it asks for the camera permission, listens for binding events
 * through the PRClien observer, and walks a bound device through server registration and family
 * enrolment. A device authorization payload arrives through notify and is parsed in
 * receiveDeviceAuthorizeResp. On success it posts the device to the HTTP API in addUserDevice,
 * then sends an add-family request. The add-family reply opens MainActivity. The steps share state
 * through MainApplication's current DeviceBean, the relationship field and one progress dialog,
 * which is created on demand and dropped on dismiss.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.utils.JumpPermissionDialog;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleScannerFragmentActivity extends AppCompatActivity implements IObserver {
    private static final String TAG = "SimpleScannerFragmentActivity";
    private static final int PERMISSION_CAMERA = 1000;
    private static final int SEND_ADD_FAMILY = 0x200;
    /**
     * Created lazily by showProgressDialog and set back to null by dismissLoadDialog, so the next
     * show builds a fresh dialog.
     */
    protected LoadDialog progressDialog;
    RxPermissions rxPermissions;
    private String[] perms = {Manifest.permission.CAMERA};
    private AlertDialog alertDialog;
    /**
     * Relationship taken from the intent's device in the addUserDevice callback; when non-empty it
     * overrides the relationship of the application's current device in sendaddFamily.
     */
    private String relationship = "";

    private void mqttResponse(String content) {
        ToastUtils.showToast(this,content);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_scanner);
        ImmersionTopView immersionTopView = (ImmersionTopView) findViewById(R.id.top_view);
        immersionTopView.setBackIconEnable(this);
        immersionTopView.setTitle(getString(R.string.bind_device_text));

        Button buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(SimpleScannerFragmentActivity.this, getString(R.string.smartrobot_buy_robot_text));
            }
        });
        // Registering here is what routes the binding events into notify; onDestroy undoes it.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
        }
        // The explain dialog is shown before any system prompt, and only when the camera is not
        // yet granted; with the permission already held nothing is asked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            showPermissionsExplainDialog();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadDialog();
        // Besides unregistering, the shared client is released, so it is not reused after this
        // screen closes.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
        }
    }

    /**
     * Appends the application's current device to its device list before navigating; CLEAR_TOP
     * reuses an existing MainActivity in the back stack and drops the screens above it.
     */
    public void startMainActivity() {
        DeviceBean bean = MainApplication.getInstance().getmDeviceBean();
        MainApplication.getInstance().addDeviceBeanList(bean);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void notify(int type, int i, Object object) {
        // Event codes are matched by value: 262 closes the screen, 8212 shows the payload as a
        // toast, and the other two start or finish the binding steps.
        switch (type) {
            case 262:
                finish();
                break;
            // device authorization response
            case 8194:
                LogUtils.d(TAG, "mqtt 963拒绝mqtt_server: 8888");
                if (object != null) {
                    receiveDeviceAuthorizeResp(object.toString());
                }
                break;
            case 8212:

                dismissLoadDialog();
                if (object != null) {
                    ToastUtils.showToast(this, object.toString());
                }
                break;
            // add family response
            case 8211: {
                LogUtils.d(TAG, "onResponse sendAddFamily mqtt:--7777");
                dismissLoadDialog();
                if (object != null) {
                    ToastUtils.showToast(this, object.toString());
                }
                // Runs even when the payload is null, so any add-family reply ends on the main
                // screen.
                startMainActivity();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Updates the application's current device before closing; finish is called ahead of the
        // default back handling.
        MainApplication.getInstance().setCurrentDevice();
        finish();
        super.onBackPressed();
    }

    public void ApplyCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value doNext checks, so the two must stay equal for the result
            // to be handled.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, permissions, grantResults);
    }

    private void doNext(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial of request 1 is acted on; a grant or an empty result array falls through
        // and the screen stays open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // When no rationale should be shown, the user has turned off further prompts, so the
            // user is sent to the permission settings dialog instead of being asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                try {
                    JumpPermissionDialog.jumpPermissionDialog(this, true);
                } catch (WindowManager.BadTokenException e) {

                    Log.e("TAG", "BadTokenException: ");
                }

            } else {
                // When the rationale may still be shown, the user only denied once; a long toast
                // tells them to enable the permission later and the screen closes.
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: ");
    }

    public void showPermissionsExplainDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("申请权限");
        alertDialogBuilder.setMessage("相机权限使用说明：\n用于扫描二维码绑定设备");
        // Both buttons close the dialog through the alertDialog field, which is assigned by create
        // below before the dialog can be clicked.
        alertDialogBuilder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                alertDialog.dismiss();
                ApplyCamera();
            }
        });
        alertDialogBuilder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog = alertDialogBuilder.create();
        // Back may cancel the dialog, and then neither button runs, so no permission is requested
        // and the screen stays open.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    public void sendaddFamily() {


        // The dialog stays up until an add-family reply (8211 or 8212), the load dialog's timeout
        // or onDestroy dismisses it.
        showProgressDialog(this.getString(R.string.add_family_member_text));
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Example: the intent's device says "mother" and the current bean has none, so "mother" is
        // written onto the bean and sent.
        if (!TextUtils.isEmpty(relationship)) {
            deviceBean.setRelationship(relationship);
        }
        PRClien.getInstance().sendAddFamily(0, Account.getUserId(), deviceBean.getDeviceId(), Account.getUser().getMobile(),deviceBean.getRelationship(),this);
        sendADDBabyInfoRequest(Account.getUserId(), deviceBean.getDeviceId(), "", 0, "", MainApplication.getInstance().getmDeviceBean().getRelationship());


    }

    private void showProgressDialog(String message) {
        // An existing dialog is reused, so its message only changes when it is shown again here.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            // On timeout the dialog is dismissed and the field cleared, the same path as a normal
            // dismiss.
            progressDialog.setTimeOutListener(dialog -> dismissLoadDialog());
        }
        // A dialog that is already showing keeps its first message; a failed show is only printed.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
                progressDialog.setMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    /**
     * Handles the device authorization payload. On error_no 0 the bean comes from Gson and then
     * has its key fields overwritten from the raw JSON. On any other value the MQTT server address
     * may be switched. Parse errors are caught here, reset the add-device flag and show a failure toast.
     */
    private void receiveDeviceAuthorizeResp(String data) {
        //校验设备绑定

        try {
            JSONObject dataObject = new JSONObject(data);


            // error_no is read as a string and parsed, so both "0" and 0 give zero; a non-numeric
            // value throws and ends in the generic catch with the failure toast.
            int error_no = Integer.valueOf(dataObject.getString("error_no"));
            if (error_no == 0) {
                DeviceBean deviceBean = new DeviceBean();//保存设备绑定信息；
                // Gson builds the bean from the whole payload; the explicit setters below then
                // take the listed keys from the JSON, and a missing required key throws
                // JSONException.
                deviceBean = GsonUtils.getSingleBean(data, DeviceBean.class);
                deviceBean.setOwner_id(dataObject.getString("owner_id"));
                deviceBean.setDeviceName(dataObject.getString("device_name"));
                deviceBean.setUserId(dataObject.getString("user_id"));
                deviceBean.setDeviceId(dataObject.getString("device_id"));
                if (dataObject.has("user_name")) {
                    deviceBean.setUsername(dataObject.getString("user_name"));
                }
                // When both names are present, owner_name is applied last and is the one kept.
                if (dataObject.has("owner_name")) {
                    deviceBean.setUsername(dataObject.getString("owner_name"));
                }

                if (deviceBean != null && deviceBean.getDeviceId() != null && deviceBean.getDeviceId().length() > 0) {
                    // addUserDevice only enqueues its HTTP call, so the cache writes below
                    // normally happen before its callback runs sendaddFamily, which reads the
                    // current bean set here.
                    addUserDevice();
                    //保存设备信息到缓存中
                    Account.setDeviceId(deviceBean.getDeviceId());
                    MainApplication.getInstance().setmDeviceBean(deviceBean);
                    DeviceRepository.saveDevice(Account.getUserId(), "user_device", deviceBean);
                }
            } else {//admin拒绝绑定通知
                // A non-zero error_no only touches the MQTT server when an alternative address is
                // set; either way the refusal toast follows.
                String s = ApiConstants.New_SERVER_URL;
                if (!TextUtils.isEmpty(s)) {
                    List<DeviceBean> deviceLists = MainApplication.getInstance().getmDeviceBeanList();
                    boolean isAddDevice = deviceLists!=null&&deviceLists.size()>0;
                    // With devices already bound, the client switches to the alternative address
                    // and reconnects; on a first-ever bind the alternative address is cleared
                    // instead.
                    if (isAddDevice) {//是否添加过设备
                        ApiConstants.SERVER_URL = s;
                        if (RalsatiaSDK.getInstance().isConnected())
                            RalsatiaSDK.getInstance().disConnect();
                        ReconnectionMqtt.getInstance().connectMqttServer();
                    } else {//如果是安装后第一次添加设备失败，清空默认服务器地址
                        ApiConstants.New_SERVER_URL = "";
                    }
                }
                ToastUtils.showToast(this, getString(R.string.admin_refuse_your_request_text));
            }
            // Reset on every path, including the two catch blocks, so another bind attempt can
            // start.
            MainApplication.addDeviceFlag = false;

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            MainApplication.addDeviceFlag = false;
            ToastUtils.showToast(this, "扫码添加设备失败");
        } catch (Exception e) {
            e.printStackTrace();
            MainApplication.addDeviceFlag = false;
            ToastUtils.showToast(this, "扫码添加设备失败");
        }
    }

    private void showAuthDialogResp(Context context, String content) {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.public_reminder))
                .setMessage(content)
                .setPositiveButton(getString(R.string.public_confirm), (dialog1, which) -> {
                    sendaddFamily();

                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void sendADDBabyInfoRequest(String user_id, String device_id, String birthday, int gender, String name, String relationship) {
     
    }



    private void addUserDevice() {
        // The request is built from the device passed in the launching intent under "model", not
        // from the parsed payload; without that extra no request is sent.
        final DeviceBean deviceBean = (DeviceBean) getIntent().getSerializableExtra("model");
        if (deviceBean == null) return;
        String content = "";
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceBean.getDeviceId());
            object.put("userId", Account.getUserId());
            object.put("deviceTypeId", deviceBean.getDeviceTypeId());
            object.put("deviceName", deviceBean.getDeviceTypeName());
            object.put("aliasName", deviceBean.getAlias_name());
            object.put("birthday", deviceBean.getBirthday());
            object.put("gender", deviceBean.getGender());
            object.put("relationship", deviceBean.getRelationship());
            object.put("userName", Account.getUserMobileNum());
            object.put("versionCode", deviceBean.getVersionCode());
            object.put("source","android");

            content = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON body is posted with a UTF-8 JSON content type; the result arrives
        // asynchronously in the callback below.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
        RxOkhttpUtils.getInstance().getApiService().addUserDevice(body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadDialog();
                try {
                    // For an unsuccessful HTTP status Retrofit gives a null body, so this throws
                    // and is reported by the catch as a failed bind.
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int errorId = json.getInt("code");
                    String errMsg = json.getString("msg");
                    // Codes 0 and 0x200 both count as success; any other code shows the server's
                    // msg text.
                    if(errorId==0||errorId==0x200){
                        // The confirmation is hand-built JSON carrying the device's robot type and
                        // id with error_no "0"; it is sent before the family request starts.
                        String content = "{\"robot_type\": " + deviceBean.getRobot_type() + ", \"device_id\": \"" + deviceBean.getDeviceId() + "\", \"error_no\": \"0\", \"cmd\": \"add_robot_info_resp\", \"error_msg\": \"ok\"}";
                        PRClien.getInstance().sendPushMessage('\u2022', content);
                        relationship = deviceBean.getRelationship();
                        sendaddFamily();
                    }else {
                        ToastUtils.showToast(SimpleScannerFragmentActivity.this,errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(SimpleScannerFragmentActivity.this, "扫码添加设备失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "addUserDevice onFailure: " + t.getMessage());
                // A transport failure clears the progress dialog and shows the same failure toast
                // as a parse error.
                dismissLoadDialog();
                ToastUtils.showToast(SimpleScannerFragmentActivity.this, "扫码添加设备失败");
            }
        });
    }
}
