/*
 * Collects a baby's name, birthday and sex for a device bean passed in the intent extra "model",
 * checks them, and hands them with the robot type to Relation0fBabyActivity. The activity also
 * registers as a PRClien observer and an SDK response listener in onCreate, and undoes both in
 * onDestroy. Incoming operation codes drive the rest. The first 257 sends an add-device request,
 * 8194 carries an authorization reply that is stored and confirmed in a dialog, and a successful
 * baby-info reply updates the bean and sends add-family. 8211 then adds the bean to the
 * application list and returns to MainActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DevilUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.profession.AddDeviceRequest;
import com.belritia.mqttserve.utils.Check;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_customview.loopview.CalenderDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBabyInfoDeviceActivity extends MvpAppCompatActivity implements IObserver {

    private final static String TAG = SetBabyInfoDeviceActivity.class.getSimpleName();
    ImmersionTopView top_view;
    Button mSetBtn;
    TextView mDataTimeText;
    CheckBox mBoyIsSelect;
    CheckBox mGirlIsSelect;
    EditText mBabyNameText;

    /**
     * Nulled on each dismiss, so the next showProgressDialog call builds a fresh dialog.
     */
    protected LoadDialog progressDialog;
    public DeviceBean deviceBean;
    /**
     * Created on first use and reused for later birthday picks.
     */
    private CalenderDialog calenderDialog;
    private String mBabyName;
    /**
     * Set only when a date that is not in the future is confirmed; while it is empty,
     * clickSetBabyDevice refuses to continue.
     */
    private String mTimeData;
    /**
     * 1 means the boy box is checked and 0 any other state; the default of 1 matches the boy box
     * that initView pre-checks.
     */
    private int mSex = 1;
    /**
     * Makes sure only the first 257 notification triggers addDevice for this activity instance.
     */
    private boolean isConnected = false;
    private AddDeviceRequest addDeviceRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_set_baby_info_layout);
        ButterKnife.bind(this);

        initView();
        // Paired with removeIRalsatiaListener in onDestroy, so responses stop reaching this
        // activity once it is destroyed.
        RalsatiaCallback.getInstance().setIRalsatiaListener(liserner);
        // When PRClien has no instance, no observer is registered and notify is never driven by
        // it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog so it is not left showing after the activity is destroyed.
        dismissLoadDialog();
        RalsatiaCallback.getInstance().removeIRalsatiaListener(liserner);
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        top_view.setTitle(getString(R.string.babyinfo_title_text));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> {
            onBackPressed();
        });
        mGirlIsSelect.setChecked(false);
        mBoyIsSelect.setChecked(true);

        final String userId = Account.getUserId();
        final String deviceID = Account.getDeviceId();
        // A null bean makes both navigation methods return without starting anything, and it makes
        // operation 257 skip addDevice.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("model");
        if (deviceBean != null) {
            final String deviceId = deviceBean.getDeviceId();
            final String mRealDeviceName = deviceBean.getDeviceName();
        }
    }

    public void clickSetBabyDevice() {

        // Checks run in order: empty name, then the nickname rule, then a missing birthday. Each
        // failure shows its own toast and stops here.
        mBabyName = mBabyNameText.getText().toString();
        LogUtils.d(TAG, "mBabyName===" + mBabyName);
        if (TextUtils.isEmpty(mBabyName)) {
            ToastUtils.showToast(this, R.string.input_babyinfo_name_text);
            return;
        }

        if (!StringUtils.checkNickname(mBabyName)) {
            ToastUtils.showToast(this, R.string.input_babyinfo_name_text_tip);
            return;
        }

        if (TextUtils.isEmpty(mTimeData)) {
            ToastUtils.showToast(this, R.string.input_baby_birthday_text);
            return;
        }

        // A checked boy box gives "1", and anything else gives "0". onClick keeps exactly one box
        // checked.
        mSex = 1;
        if (mBoyIsSelect.isChecked()) {
            mSex = 1;
        } else {
            mSex = 0;
        }
        // Defaults to 0 when the caller put no robot type in the intent.
        int robotType = getIntent().getIntExtra("robotType", 0);
        startRelationShipActivity(mBabyName, mTimeData, String.valueOf(mSex), robotType);
    }

    private void startToMainActivity() {
        if (deviceBean == null) return;
        // The bean is added to the application's list before navigating, so MainActivity can
        // already see it.
        MainApplication.getInstance().addDeviceBeanList(deviceBean);
        Intent intent = new Intent(SetBabyInfoDeviceActivity.this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity, and finish closes this one
        // in case it is not among them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void startRelationShipActivity(String name, String time, String sex, int robotType) {
        if (deviceBean == null) return;
        Intent intent = new Intent(this, Relation0fBabyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Relation0fBabyActivity must read these same keys: "model", "babyname", "birthday", "sex"
        // and "robotType".
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", deviceBean);
        bundle.putString("babyname", name);
        bundle.putString("birthday", time);
        bundle.putString("sex", sex);
        bundle.putInt("robotType", robotType);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down, hides the soft keyboard when DevilUtil reports that the touch falls
        // outside the focused input. The event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DevilUtil.isShouldHideInput(v, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                DevilUtil.hideSoftInput(v.getWindowToken(), inputMethodManager);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_info_birthday_text:
                showTimeSelect();
                break;
            case R.id.baby_sex_boy_select_cb:
                // A CheckBox toggles before its click handler runs. Tapping the checked boy box
                // turns it off, and the else branch turns it back on, so a choice can be switched
                // but never cleared.
                if (mBoyIsSelect.isChecked()) {
                    mGirlIsSelect.setChecked(false);
                } else {
                    mBoyIsSelect.setChecked(true);
                    mGirlIsSelect.setChecked(false);
                }
                break;
            case R.id.baby_sex_girl_select_cb:
                // Same rule as the boy box: checking the girl box unchecks the boy box, and
                // unchecking it is undone.
                if (mGirlIsSelect.isChecked()) {
                    mBoyIsSelect.setChecked(false);
                } else {
                    mGirlIsSelect.setChecked(true);
                    mBoyIsSelect.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    private void showTimeSelect() {
        if (calenderDialog == null) {
            calenderDialog = new CalenderDialog(SetBabyInfoDeviceActivity.this);
        }

        // Starts the picker at the current time when no birthday is shown; otherwise it starts at
        // the shown yyyy-MM-dd date. A parse failure leaves the picker at its previous setting.
        if (TextUtils.isEmpty(mDataTimeText.getText().toString())) {
            calenderDialog.initCalender(System.currentTimeMillis());
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calenderDialog.initCalender(format.parse(mDataTimeText.getText().toString()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Hides the time-of-day part, so only a day is chosen.
        calenderDialog.setTimeLayoutVisibility(View.GONE);
        calenderDialog.setListener(new CalenderDialog.OnClickListener() {
            @Override
            public void confirm(Dialog dialog, String date) {
                try {
                    long aLong = System.currentTimeMillis();
                    // SimpleDateFormat.parse reads a yyyy-MM-dd prefix and ignores any trailing
                    // text, so a date string that also carries a time still parses.
                    long timeMillis = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
                    // A future birthday is rejected with a toast, and the dialog stays open for
                    // another pick.
                    if (timeMillis > aLong) {
                        ToastUtils.showToast(SetBabyInfoDeviceActivity.this, getString(R.string.youth_baby_info_birthday_hint));
                    } else {
                        // Keeps only the text before the first space, so the stored birthday is
                        // just the yyyy-MM-dd day.
                        String[] split = date.split(" ");
                        String dayDate = split[0];
                        mDataTimeText.setText(dayDate);
                        mTimeData = dayDate;
                        DialogUtils.dismiss(calenderDialog);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        DialogUtils.show(calenderDialog);
    }


    /**
     * 添加扫描设备。
     * 这是管理员第一次添加设备，所以成功之后本地数据、服务器数据。
     * 需要添加管理员数据
     *
     * @param deviceId
     * @param deviceTypeId
     * @param deviceName
     */
    public void addDevice(String deviceId, String deviceTypeId, String deviceName, String relation) {
        // A fresh request is built on every call and kept in the field that sendAddDeviceRequest
        // reads.
        addDeviceRequest = new AddDeviceRequest();
        String userId = Account.getUserId();
        String userMobileNum = Account.getUserMobileNum();
        addDeviceRequest.setDeviceId(deviceId);
        // The user-name field carries the account's mobile number.
        addDeviceRequest.setUserName(userMobileNum);
        addDeviceRequest.setUserId(userId);
        addDeviceRequest.setDeviceTypeId(deviceTypeId);
        addDeviceRequest.setDeviceName(deviceName);
        sendAddDeviceRequest();

    }

    private void sendAddDeviceRequest() {
        // Sends nothing when no request has been built yet.
        if (Check.isNull(addDeviceRequest)) {
            return;
        }
        RalsatiaSDK.getInstance().addDevice(addDeviceRequest);
    }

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
        // Nulling the field lets the dialog be rebuilt on its next use and lets the old one be
        // collected.
        progressDialog = null;
    }

    @Override
    public void notify(int operateId, int resultCode, Object zabava) {
        // Dispatches on the operation code. 258 and 263 show the same connect-failure toast, 262
        // finishes the activity, and codes not listed here are ignored.
        switch (operateId) {
            case 259:
                dismissLoadDialog();
                break;
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 257:
                // Later repeats of 257 are ignored once the flag is set.
                if (!isConnected) {
                    isConnected = true;
                    if (deviceBean != null) {
                        String relation = getString(R.string.baby_relation_admin);
                        // The device type name is passed as the deviceName argument.
                        addDevice(deviceBean.getDeviceId(), deviceBean.getDeviceTypeId(), deviceBean.getDeviceTypeName(), relation);
                    }
                }
                break;
            case 262:
                finish();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 8212:
                dismissLoadDialog();
                if (zabava != null) {
                    ToastUtils.showToast(this, zabava.toString());
                }
                break;
            case 8211:
                LogUtils.d(TAG, "onResponse sendAddFamily mqtt:--6666");
                dismissLoadDialog();
                //收到add_familys_rep 信息再跳转界面
                if (zabava != null) {
                    ToastUtils.showToast(this, zabava.toString());
                }
                // Navigation happens even when the payload is null; only the toast depends on it.
                startToMainActivity();
                break;
            case 8194:
                LogUtils.d(TAG, "mqtt 963拒绝mqtt_server: 7777");
                if (zabava != null) {
                    // The payload's string form is parsed as JSON by receiveDeviceAuthorizeResp.
                    receiveDeviceAuthorizeResp(zabava.toString());
                }

                break;
            default:

                break;
        }
    }


    /**
     * 管理员扫描后的授权结果，成功时把设备保存到数据库。
     *
     * @param message
     */
    private void receiveDeviceAuthorizeResp(String message) {
        if (message == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            // error_no is read as a string and then converted; a non-numeric value throws
            // NumberFormatException, which the generic catch below absorbs.
            int errorNo = Integer.valueOf(jsonObject.getString("error_no"));
            String errorMsg = jsonObject.getString("error_msg");
            if (errorNo == 0) {
                DeviceBean bean = new DeviceBean();
                bean = GsonUtils.getSingleBean(message, DeviceBean.class);
                // A reply with no device id, or an empty one, is dropped silently with no toast.
                if (bean == null || bean.getDeviceId() == null || bean.getDeviceId().length() <= 0) {
                    return;
                }
                bean = PRClien.getInstance().getDeviceBean(bean);

                // The device is recorded in three places: the Account device id, the application's
                // current bean, and the repository under the user id with the key "user_device".
                Account.setDeviceId(bean.getDeviceId());
                MainApplication.getInstance().setmDeviceBean(bean);

                DeviceRepository.saveDevice(Account.getUserId(), "user_device", bean);
                // The dialog's confirm button sends add-family, so add-family follows only after
                // the user confirms.
                showAuthDialogResp(this, getString(R.string.admin_agree_your_request_text));

            } else {
                if (errorMsg != null) {
                    ToastUtils.showToast(this, errorMsg);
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

    private void  sendADDBabyInfoRequest(String usersId, String deviceId, String name,int gender,String dob,String relationship) {
    }

    /**
     * Receives SDK responses while the activity is alive; it is attached in onCreate and removed
     * in onDestroy.
     */
    private IRalsatiaFactory liserner = new IRalsatiaFactory() {
        @Override
        public void addDeviceResp(String message) {
            try {
                LogUtils.d(TAG, "add_device_resp 333 mqtt delete: " + message);
                JSONObject obj = new JSONObject(message);
                int error_no = obj.getInt("error_no");

                String error_msg = obj.getString("error_msg");
                // error_no 0 and any code other than 1 and 5 follow the same path; 1 shows the
                // server's message, and 5 shows a fixed string resource.
                if (error_no == 0) {
                    //成功
                    String userId = Account.getUserId();
                    sendADDBabyInfoRequest(userId, deviceBean.getDeviceId(), mBabyName, mSex, mTimeData, deviceBean.getRelationship());

                } else if (error_no == 1) {
                    dismissLoadDialog();
                    ToastUtils.showToast(SetBabyInfoDeviceActivity.this, error_msg);
                } else if (error_no == 5) {
                    dismissLoadDialog();
                    ToastUtils.showToast(SetBabyInfoDeviceActivity.this, getString(R.string.device_is_right_now));
                } else {
                    String userId = Account.getUserId();
                    sendADDBabyInfoRequest(userId, deviceBean.getDeviceId(), mBabyName, mSex, mTimeData, deviceBean.getRelationship());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The superclass handler runs after local handling, even when the JSON could not be
            // parsed.
            super.addDeviceResp(message);
        }

        @Override
        public void AddBabyInfoResp(String message) {
            try {
                JSONObject obj = new JSONObject(message);
                int error_no = obj.getInt("error_no");
                String error_msg = obj.getString("error_msg");
                if (error_no == 0) {
                    // On success, the form values are copied into the bean, the relation is set to
                    // the admin string, and the current user becomes owner in both Account and the
                    // bean. sendaddFamily then sends that relationship.
                    deviceBean.setAlias_name(mBabyName);
                    deviceBean.setRelationship(getString(R.string.baby_relation_admin));
                    deviceBean.setBirthday(mTimeData);
                    deviceBean.setGender(String.valueOf(mSex));
                    Account.setOwnerid(Account.getUserId());
                    deviceBean.setOwner_id(Account.getUserId());

                    sendaddFamily();
                } else {//设备信息上传服务器失败
                    // Any non-zero code closes the loading dialog and shows the server's
                    // error_msg.
                    dismissLoadDialog();
                    ToastUtils.showToast(SetBabyInfoDeviceActivity.this, error_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.AddBabyInfoResp(message);
        }
    };

    /**
     * 授权成功后提示框
     *
     * @param activity
     * @param content
     */
    private void showAuthDialogResp(Context activity, String content) {
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.public_reminder))
                .setMessage(content).setPositiveButton(getString(R.string.public_confirm), (dialog1, which) -> {
                    //发送add_family开始对话
                    sendaddFamily();
                }).create();
        // Neither the back key nor a touch outside can close the dialog, so only the confirm
        // button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    public void sendaddFamily() {
        // Without a device bean, add-family is not sent.
        if (deviceBean == null) return;
        PRClien.getInstance().sendAddFamily(0, Account.getUserId(),
                deviceBean.getDeviceId(), Account.getUser().getMobile(), deviceBean.getRelationship(), SetBabyInfoDeviceActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The application's current-device selection is updated before this activity finishes.
        MainApplication.getInstance().setCurrentDevice();
        finish();
        super.onBackPressed();
    }
}
