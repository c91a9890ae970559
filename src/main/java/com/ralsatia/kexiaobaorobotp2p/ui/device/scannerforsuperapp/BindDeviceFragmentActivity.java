/*
 * Shows the details of a device passed in the "model" intent extra and leads the user to the next
 * step of binding it. The activity registers as a PRClien observer in onCreate and undoes that in
 * onDestroy, so every PRClien message in between arrives through notify. An authorization response
 * parsed in receiveDeviceAuthorizeResp stores the device and shows a confirm dialog. Confirming
 * calls sendaddFamily, and a later success code opens MainActivity. tempDeviceBean, read once in
 * initView, feeds the button handler, the add-family request and the final navigation, while
 * progressDialog is shared by the request and the notify handlers that dismiss it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IObserver so PRClien can deliver its message codes to notify while the activity is
 * registered.
 */
public class BindDeviceFragmentActivity extends MvpAppCompatActivity implements IObserver{
    private static final String TAG = BindDeviceFragmentActivity.class.getSimpleName();

    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.device_name_tv)
    TextView mDevicename;
    @BindView(R.id.baby_name_tv)
    TextView mBabyName;
    @BindView(R.id.baby_birthday_tv)
    TextView mBabyBitthday;
    @BindView(R.id.admin_phone_tv)
    TextView mAdminPhone;
    @BindView(R.id.btn_bind_device_button)
    Button mBtnBindDevice;

    /**
     * Device read from the "model" extra. It stays null when the extra is missing, and
     * clickBindDevice, sendaddFamily and startMainActivity then return without doing anything.
     */
    private DeviceBean tempDeviceBean;
    /**
     * Built lazily by showProgressDialog and set back to null by dismissLoadDialog, so at most one
     * dialog instance exists at a time.
     */
    protected LoadDialog progressDialog;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_bind_babyinfo_layout);
        ButterKnife.bind(this);
        initView();
        // Both steps run only when the PRClien singleton exists, and onDestroy repeats the same
        // check before undoing them.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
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


    private void initView() {
        top_view.setTitle(getString(R.string.bind_device_info));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> {
            onBackPressed();
        });
        // The device name falls back to the device type name. Missing alias, birthday and username
        // show as empty text instead of keeping the layout's default text.
        if(getIntent().hasExtra("model")){
            tempDeviceBean = (DeviceBean)getIntent().getSerializableExtra("model");
            if(tempDeviceBean != null )
            {
                if(tempDeviceBean.getDeviceName() != null){
                    mDevicename.setText(tempDeviceBean.getDeviceName());
                }else{
                    mDevicename.setText(tempDeviceBean.getDeviceTypeName());
                }
                if(tempDeviceBean.getAlias_name() != null){
                    mBabyName.setText(tempDeviceBean.getAlias_name());
                }else {
                    mBabyName.setText("");
                }
                if(tempDeviceBean.getBirthday() != null){
                    mBabyBitthday.setText(tempDeviceBean.getBirthday());
                }else {
                    mBabyBitthday.setText("");
                }
                if(tempDeviceBean.getUsername() != null){
                    mAdminPhone.setText(tempDeviceBean.getUsername());
                }else {
                    mAdminPhone.setText("");
                }
            }
        }


    }

    @OnClick(R.id.btn_bind_device_button)
    public void clickBindDevice() {
        // Without a device bean there is nothing to pass on, so the click is ignored.
        if (tempDeviceBean == null) {
            return;
        }
        // Hands the same bean to the relationship screen and finishes this one, so Back from there
        // does not return here.
        Intent intent = new Intent(this, Relation0fBabyFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("model", tempDeviceBean);
        startActivity(intent);
        finish();

    }


    // Message codes sent by PRClien
    @Override
    public void notify(int type, int arg1, Object param) {
        // Only the codes listed below cause any action, and every other code is ignored.
        switch (type) {
            // Dismisses the progress shown by sendaddFamily, shows any text sent with the message,
            // and then moves on to MainActivity.
            case 8211: {
                LogUtils.d(TAG, "onResponse sendAddFamily mqtt:--0000");
                dismissLoadDialog();
                if (param != null) {
                    ToastUtils.showToast(this, param.toString());
                }
                startMainActivity();
            }
            break;
            // Dismisses the progress and shows the message text, but stays on this screen so the
            // user can see it.
            case 8212:
                dismissLoadDialog();
                if (param != null) {
                    ToastUtils.showToast(this, param.toString());
                }
                break;
            case 258:
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 263:
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            // The payload is passed on as JSON text, and nothing happens when it is null.
            case 8194: {
                LogUtils.d(TAG, "mqtt 963拒绝mqtt_server: 3333");
                if (param != null) {
                    receiveDeviceAuthorizeResp(param.toString());
                }
            }
            break;
            case 262: {
                finish();
            }
            break;
            default:
                break;

        }
    }

    private void receiveDeviceAuthorizeResp(String str) {
        if (str == null) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // error_no is read as a string and then parsed. For example, "0" takes the success
            // branch, while a non-numeric value throws NumberFormatException, which the general
            // catch below only logs. A missing key throws JSONException, so no toast appears.
            int error_no = Integer.valueOf(jSONObject.getString("error_no")).intValue();
            String error_msg = jSONObject.getString("error_msg");
            if (error_no == 0) {
                DeviceBean deviceBean = new DeviceBean();
                // The whole response string is mapped by Gson into a DeviceBean. A result without
                // a device id is silently ignored.
                deviceBean = GsonUtils.getSingleBean(str, DeviceBean.class);
                if (deviceBean == null || deviceBean.getDeviceId() == null || deviceBean.getDeviceId().length() <= 0) {
                } else {
                    // The bean returned by PRClien becomes the account's device id and the
                    // application's current device, and it is saved under the user id with the
                    // "user_device" key.
                    DeviceBean mDeviceBean = PRClien.getInstance().getDeviceBean(deviceBean);
                    Account.setDeviceId(mDeviceBean.getDeviceId());
                    MainApplication.getInstance().setmDeviceBean(mDeviceBean);
                    DeviceRepository.saveDevice(Account.getUserId(), "user_device", mDeviceBean);
                    showAuthDialogResp(this, getString(R.string.admin_agree_your_request_text));
                }
            } else {
                if (error_msg != null) {
                    ToastUtils.showToast(this, error_msg);
                } else {
                    ToastUtils.showToast(this, getString(R.string.admin_refuse_your_request_text));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showAuthDialogResp(Context context, String str) {
        // The dialog can be closed only by its confirm button, because cancel and outside touches
        // are disabled below, so closing it always leads to sendaddFamily.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.public_reminder)).setMessage(str).setPositiveButton(getString(R.string.public_confirm), (DialogInterface dialog, int which) -> {
            sendaddFamily();
        }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        DialogUtils.show(alertDialog);

    }


    public void sendaddFamily() {
        // The progress is shown before the request, and codes 8211 and 8212 in notify dismiss it.
        // The request sends 0, the user id, the device id, the account's mobile number, the
        // relationship and this activity.
        showProgressDialog( getString(R.string.add_family_member_text) );
        if(tempDeviceBean == null ){
            return;
        }
        PRClien.getInstance().sendAddFamily( 0, Account.getUserId(), tempDeviceBean.getDeviceId(), Account.getUser().getMobile(),
                tempDeviceBean.getRelationship(), this );
    }


    private void startMainActivity(){
        if(tempDeviceBean == null ){
            return;
        }
        // The bean is added to the application's device list before MainActivity starts, so it is
        // there when that screen appears.
        MainApplication.getInstance().addDeviceBeanList(tempDeviceBean);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed first so it does not outlive the activity's window. PRClien is
        // then unregistered and released, and the listener started in onCreate is stopped.
        dismissLoadDialog();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    /**
     * An existing dialog is reused. The message is only set when the dialog is not already
     * showing, so a second call during display keeps the old text. On timeout the dialog is
     * dismissed and cleared, just like a normal dismiss.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, msg, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> {
                dismissLoadDialog();
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(msg);
        }

    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        // Clearing the field makes the next showProgressDialog build a fresh dialog, including a
        // new timeout listener.
        progressDialog = null;
    }


    @Override
    public void onBackPressed () {
        // Resets the application's current device before the screen closes.
        MainApplication.getInstance().setCurrentDevice();
        finish();
        super.onBackPressed();
    }


}
