/*
 * Binds a scanned robot to the signed-in user once they pick their relationship to the baby, then
 * adds them as a family member and opens the main screen. onCreate reads the baby's name,
 * birthday, sex, robot type and DeviceBean from the extras, and builds a 3-column grid of
 * relationship choices. clickBindDevice stores the chosen label on deviceBean, then either
 * reconnects MQTT or calls addDevice directly. The connect event in notify (code 257) also calls
 * addDevice, guarded by isConnected so the request starts once. addUserDevice posts the device
 * over HTTP; on success it pushes a message through PRClien and calls sendaddFamily, and the 8211
 * event in notify then opens MainActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.profession.AddDeviceRequest;
import com.belritia.mqttserve.utils.Check;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName Relation0fBabyActivity
 * @Description 绑定宝贝关系
 */
public class Relation0fBabyActivity extends MvpAppCompatActivity implements IObserver {
    private static final String TAG = "Relation0fBabyActivity";

    /**
     * 刷新布局
     */
    private static final int REFRESH_LIST_VIEW = 2;
    /**
     * Device being bound, read from the "model" extra; its relationship, alias, birthday, gender
     * and owner are filled in as the flow advances.
     */
    public DeviceBean deviceBean;
    ImmersionTopView top_view;
    RecyclerView mRecycleView;
    Button mBtnBindDevice;
    /**
     * Relationship choices built by test() from R.array.relation_name_array; clickBindDevice reads
     * the chosen entry from here by mPosition.
     */
    List<FamilyInfo.FamilyMemberInfo> mMemberList;
    private CommonAdapter<FamilyInfo.FamilyMemberInfo> mCommonAdapter;
    /**
     * Index of the chosen grid cell; -1 means nothing chosen yet, and clickBindDevice then only
     * shows a prompt.
     */
    private int mPosition = -1;
    /**
     * mOtherFamily holds the label typed for the "other" cell at index 8; mSex defaults to "1",
     * but onCreate overwrites it with the "sex" extra.
     */
    private String mOtherFamily = "其他", mSex = "1", mRelationship, mBabyName, mBirthday;
    private AddDeviceRequest addDeviceRequest;
    /**
     * True once addDevice has been started for the current connection, so the connect event (257)
     * in notify does not start it a second time.
     */
    private boolean isConnected = false;
    /**
     * Sent as robot_type in the MQTT message pushed after the HTTP bind succeeds; it comes from
     * the "robotType" extra and defaults to 0 when absent.
     */
    private int robotType = 0;
    /**
     * Bound to the main looper, so the list refresh for REFRESH_LIST_VIEW always runs on the UI
     * thread, whatever thread sends the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_VIEW:
                    mCommonAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only one loading dialog at a time; dismissLoadDialog nulls it, so the next
     * showProgressDialog builds a new one with the new message.
     */
    protected LoadDialog progressDialog;
    private IRalsatiaFactory liserner = new IRalsatiaFactory() {
        // Error 1 shows the server's error_msg and error 5 shows a fixed string, both after
        // closing the loading dialog. Error 0 and every other code forward the baby's details and
        // relationship to sendADDBabyInfoRequest. A JSON parse failure is only printed, and super
        // is called in all cases.
        @Override
        public void addDeviceResp(String add_deviceResp) {
            try {
                LogUtils.d(TAG, "add_device_resp 999 mqtt delete: " + add_deviceResp);

                org.json.JSONObject obj = new org.json.JSONObject(add_deviceResp);
                int add_result_error = obj.getInt("error_no");
                String addresult_error_msg = obj.getString("error_msg");
                if (add_result_error == 0) {
                    String uId = Account.getUserId();
                    sendADDBabyInfoRequest(uId, deviceBean.getDeviceId(), mBabyName, Integer.valueOf(mSex), mBirthday, deviceBean.getRelationship());
                } else if (add_result_error == 1) {
                    dismissLoadDialog();
                    ToastUtils.showToast(Relation0fBabyActivity.this, addresult_error_msg);
                } else if (add_result_error == 5) {
                    dismissLoadDialog();
                    ToastUtils.showToast(Relation0fBabyActivity.this, getString(R.string.device_is_right_now));
                } else {
                    String uId = Account.getUserId();
                    sendADDBabyInfoRequest(uId, deviceBean.getDeviceId(), mBabyName, Integer.valueOf(mSex), mBirthday, deviceBean.getRelationship());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.addDeviceResp(add_deviceResp);
        }

        // Called with the baby-info reply. On error_no 0 it copies the baby's name, birthday and
        // sex onto deviceBean and makes the current user the owner, both in Account and on the
        // bean, then starts the family-member step. Any other code closes the dialog and shows
        // error_msg.
        @Override
        public void AddBabyInfoResp(String response) {
            try {
                LogUtils.d(TAG, "add_device_resp 666 mqtt delete: " + response);
                JSONObject jsonObject = new JSONObject(response);
                int errornumber = (int) jsonObject.getInt("error_no");
                String error_msg = jsonObject.getString("error_msg");
                if (errornumber == 0) {
                    deviceBean.setAlias_name(mBabyName);
                    deviceBean.setBirthday(mBirthday);
                    deviceBean.setGender(mSex);
                    Account.setOwnerid(Account.getUserId());
                    deviceBean.setOwner_id(Account.getUserId());
                    sendaddFamily();

                } else {
                    dismissLoadDialog();
                    ToastUtils.showToast(Relation0fBabyActivity.this, error_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.AddBabyInfoResp(response);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_relation_babyinfo_layout);
        ButterKnife.bind(this);
        RalsatiaCallback.getInstance().setIRalsatiaListener(liserner);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            finish();
            return;
        }

        // getString returns null for missing keys; these values go into the HTTP body and the bean
        // as they are.
        this.mBabyName = bundle.getString("babyname");
        this.mBirthday = bundle.getString("birthday");
        this.mSex = bundle.getString("sex");
        this.robotType = bundle.getInt("robotType");
        // initView runs before deviceBean is read, because building the grid needs only the string
        // array.
        initView();
        deviceBean = (DeviceBean) bundle.getSerializable("model");
        //mqttserver 注册监听,监听添加设备等事件
        if (PRClien.getInstance() != null) {
            // Registering makes PRClien deliver connection and family events to notify();
            // onDestroy undoes this in reverse.
            PRClien.getInstance().registerObserver(this);
            // 监听用户状态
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

    /**
     * Sets the title and back arrow, the back arrow calling onBackPressed, labels the bind button,
     * then builds the grid.
     */
    private void initView() {
        top_view.setTitle(getString(R.string.baby_relation_info_text));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> onBackPressed());
        mBtnBindDevice.setText(getString(R.string.bind_device_text));
        //关系列表
        initRecycleView();
    }

    /**
     * 初始化关系列表
     */
    private void initRecycleView() {
        // Grid of 3 columns; the adapter starts empty and is filled by test() at the end of this
        // method.
        mMemberList = new ArrayList<>();
        GridLayoutManager mFamilyMemberLayoutManager = new GridLayoutManager(this, 3);
        mFamilyMemberLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mFamilyMemberLayoutManager);
        mCommonAdapter = new CommonAdapter<FamilyInfo.FamilyMemberInfo>(this, new ArrayList<FamilyInfo.FamilyMemberInfo>(), R.layout.device_relation_baby_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, FamilyInfo.FamilyMemberInfo bean) {
                if (!TextUtils.isEmpty(bean.user_name)) {
                    holder.setText(R.id.device_name_tv, bean.user_name);
                }
                switch (Integer.valueOf(bean.user_id)) {
                    case 0:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_dad_icon);
                        break;
                    case 1:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_mom_icon);
                        break;
                    case 2:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_gradfa_icon);
                        break;
                    case 3:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_gradpa_icon);
                        break;
                    case 4:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_gradmapa_icon);
                        break;
                    case 5:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_gradmafa_icon);
                        break;
                    case 6:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_son_icon);
                        break;
                    case 7:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_girl_icon);
                        break;
                    case 8:
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_other_icon);
                        if (mOtherFamily != null && mOtherFamily.length() > 0) {
                            holder.setText(R.id.device_name_tv, mOtherFamily);
                        }
                        break;
                    default:
                        break;
                }
                // Background shows one of three states: already taken (not clickable), selected,
                // or normal.
                if (bean.isHasSelect) {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_unclick);
                    holder.getView(R.id.family_icon_bg).setClickable(false);
                } else if (bean.isSelect) {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_press);
                } else {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_normal);
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<FamilyInfo.FamilyMemberInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo item, int position) {
                if (item.isHasSelect) {
                    return;
                }
                mPosition = position;
                mCommonAdapter.getDatas().get(position).isSelect = true;
                String name = mCommonAdapter.getDatas().get(position).user_name;
                mCommonAdapter.notifyDataSetChanged();
                for (FamilyInfo.FamilyMemberInfo info : mCommonAdapter.getDatas()) {
                    if (info.user_name.equals(name)) {
                        info.isSelect = true;
                    } else {
                        info.isSelect = false;
                    }
                }
                if (name.equals(getResources().getStringArray(R.array.relation_name_array)[8])) {//当前选择为其他
                    showOtherDlg();
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo item, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
        test();
    }

    /**
     * Builds one FamilyMemberInfo per string in relation_name_array, with user_id set to the index
     * as a string, e.g. the fourth entry gets "3", which convert() uses to pick its icon.
     */
    private void test() {
        String[] test = getResources().getStringArray(R.array.relation_name_array);
        if (mMemberList == null) {
            mMemberList = new ArrayList<>();
        }
        if (test != null && test.length > 0) {
            for (int index = 0; index < test.length; index++) {
                FamilyInfo.FamilyMemberInfo bean = new FamilyInfo.FamilyMemberInfo();
                bean.user_name = test[index].toString();
                bean.user_id = String.valueOf(index);
                mMemberList.add(bean);
            }
        }
        // Hands the built list to the adapter; clicks then read entries through getDatas(), while
        // clickBindDevice reads mMemberList.
        mCommonAdapter.setList(mMemberList);
    }

    /**
     * 绑定设备按钮
     */
    public void clickBindDevice() {
        // Picks the relationship label: index 8 uses the typed mOtherFamily, falling back to "其他"
        // when it is empty, and any other index uses the entry's name. For example, typing nothing
        // in the dialog leaves mOtherFamily "", so the label sent is "其他".
        String mStr = "其他";
        if (mPosition > -1) {
            FamilyInfo.FamilyMemberInfo bean = mMemberList.get(mPosition);
            if (mPosition == 8) {
                if (TextUtils.isEmpty(mOtherFamily)) {
                    mOtherFamily = "其他";
                    mStr = mOtherFamily;
                } else {
                    mStr = mOtherFamily;
                }
            } else {
                mStr = bean.user_name;
            }
            if (deviceBean != null) {
                deviceBean.setRelationship(mStr);
            }
            LogUtils.d(TAG, "addUserDevice mqtt 拒绝mqtt_server:json");

            //检测网络是否可用
            if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                showProgressDialog(getString(R.string.add_device_wait));
                String serverUrl = ApiConstants.New_SERVER_URL;
                // When ApiConstants.New_SERVER_URL is set, it becomes the active server URL and
                // MQTT is torn down and reconnected. addDevice is then left to the connect event
                // (257) in notify, which runs it only while isConnected is false.
                if (!TextUtils.isEmpty(serverUrl)) {
                    ApiConstants.SERVER_URL = serverUrl;
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        RalsatiaSDK.getInstance().disConnect();
                    }
                    //重新连接mqtt
                    ReconnectionMqtt.getInstance().connectMqttServer();
                    return;
                } else {
                    // Already connected: mark isConnected and bind at once. Not connected: clear
                    // the flag so the coming connect event starts the bind.
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        if (deviceBean != null) {
                            isConnected = true;
                            //添加设备
                            addDevice(deviceBean.getDeviceId(), deviceBean.getDeviceTypeId(),
                                    deviceBean.getDeviceTypeName(), deviceBean.getRelationship());
                        }
                    } else {
                        isConnected = false;
                        ReconnectionMqtt.getInstance().connectMqttServer();
                    }
                }
            } else {
                isConnected = false;
                ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            }


        } else {
            ToastUtils.showToast(this, R.string.select_baby_relation_text);
        }
    }

    /**
     * 自定义关系弹窗
     */
    private void showOtherDlg() {

        // Input is capped at 6 characters and one line, and it starts with the current custom
        // label, cursor at the end.
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        EditText et = new EditText(this);
        et.setMaxLines(1); // 最大行数
        et.setFilters(filters);
        et.setMaxEms(8);
        et.setText(mOtherFamily);// 设置初始文字
        et.setSelection(mOtherFamily.length()); // 把光标设置到最后

        new AlertDialog.Builder(this).setTitle(getString(R.string.bind_baby_relation_info))
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (et.getText().toString() != null) {
                            // A label equal to any array entry except the last is refused with a
                            // toast, leaving mOtherFamily unchanged. The grid is redrawn either
                            // way so the "other" cell shows the current label.
                            if (!isExist(et.getText().toString())) {
                                mOtherFamily = et.getText().toString();
                            } else {
                                Toast.makeText(getBaseContext(), "不能选择已有亲人关系！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "亲人关系输入为空，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
                        mCommonAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", null) //设置取消键
                .show();
    }


    /**
     * 添加设备
     */
    public void addDevice(String deviceId, String deviceTypeId, String deviceTypeName, String relationship) {
        // Collects the device and the current account's id and mobile number into the request that
        // addUserDevice later reads.
        addDeviceRequest = new AddDeviceRequest();
        String userId = Account.getUserId();
        String userName = Account.getUserMobileNum();
        addDeviceRequest.setDeviceId(deviceId);
        addDeviceRequest.setUserName(userName);
        addDeviceRequest.setUserId(userId);
        addDeviceRequest.setDeviceTypeId(deviceTypeId);
        addDeviceRequest.setDeviceName(deviceTypeName);
        addDeviceRequest.setRelationship(relationship);
        sendAddDeviceRequest();
    }


    /**
     * Stops when no request has been built; otherwise starts the HTTP bind.
     */
    private void sendAddDeviceRequest() {
        if (Check.isNull(addDeviceRequest)) {
            return;
        }
        //添加设备接口（web服务器发送）
        addUserDevice();
    }


    @Override
    protected void onDestroy() {
        // Tears down what onCreate set up: the callback listener, any loading dialog, and the
        // PRClien observer and user-state listener.
        super.onDestroy();
        RalsatiaCallback.getInstance().removeIRalsatiaListener(liserner);
        dismissLoadDialog();
        //mqttserver 取消注册监听,监听添加设备等事件
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }

    }

    /**
     * 显示加载框,超时后自动隐藏
     */
    private void showProgressDialog(String message) {
        // The message is applied only when the dialog is not already showing, so a second call
        // while it is open keeps the first message. On timeout the dialog closes itself through
        // dismissLoadDialog.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> dismissLoadDialog());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(message);
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoadDialog() {
        // Nulling the field after dismissal lets showProgressDialog treat the next call as a fresh
        // dialog.
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }


    /**
     * Receives PRClien events by code; the comments on 257, 258, 8194 and 8211 state their
     * meaning. Every handled code except 262 and 8194 closes the loading dialog; 262 finishes the
     * activity.
     */
    @Override
    public void notify(int what, int arg1, Object obj) {
        switch (what) {
            //连接成功
            case 257:
                dismissLoadDialog();
                // Starts the bind only if clickBindDevice did not already do so for this
                // connection, then sets the flag so repeated connect events do nothing.
                if (!isConnected) {
                    isConnected = true;
                    if (deviceBean != null) {
                        String roleAdmin = getString(R.string.baby_relation_admin);
                        addDevice(deviceBean.getDeviceId(),
                                deviceBean.getDeviceTypeId(),
                                deviceBean.getDeviceTypeName(),
                                deviceBean.getRelationship());//新增设备
                    }
                }
                break;
            //连接失败
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();
                break;
            case 262:
                finish();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            /**收到管理者的授权回复*/
            case 8194:
                // The reply payload arrives as obj and is parsed as JSON by
                // receiveDeviceAuthorizeResp.
                LogUtils.d(TAG, "mqtt 963拒绝mqtt_server: 6666");
                if (obj != null) {
                    receiveDeviceAuthorizeResp(obj.toString());
                }
                break;
            /**添加家庭成员成功*/
            case 8211:
                // After this toast, startMainActivity returns to MainActivity, unless deviceBean
                // is null.
                LogUtils.d(TAG, "onResponse sendAddFamily mqtt:--3333");
                dismissLoadDialog();
                if (obj != null) {
                    ToastUtils.showToast(this, obj.toString());
                }
                startMainActivity();
                break;
            case 8212:
                dismissLoadDialog();
                if (obj != null) {
                    ToastUtils.showToast(this, obj.toString());
                }
                break;
            case 8215:
            // Both codes show the payload and then refresh the grid through the main-thread
            // handler.
            case 8216:
                dismissLoadDialog();
                if (obj != null) {
                    ToastUtils.showToast(this, obj.toString());
                }
                mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                break;
            default:
                break;
        }
    }

    /**
     * 解析管理者对添加请求的授权回复
     *
     * @param deviceAuthorize 授权回复信息
     */
    private void receiveDeviceAuthorizeResp(String deviceAuthorize) {
        // error_no is read as a string and then parsed, so a numeric or a quoted value both work;
        // a non-numeric one throws and is caught by the generic catch. On 0 the reply is turned
        // into a DeviceBean. If it has a device id, it is completed by PRClien, saved as the
        // current device in Account, the application and the database, and a confirm dialog leads
        // on to sendaddFamily. Otherwise the server's message, or a refusal string when it is
        // null, is shown.
        if (deviceAuthorize == null) {
            return;
        }
        try {
            LogUtils.d(TAG, "add_device_resp 888 mqtt delete: " + deviceAuthorize);

            org.json.JSONObject obj = new org.json.JSONObject(deviceAuthorize);
            int add_result_error = Integer.valueOf(obj.getString("error_no"));
            String addresult_error_msg = obj.getString("error_msg");
            if (add_result_error == 0) {
                // This local deviceBean shadows the field, so the field that sendaddFamily and
                // startMainActivity use keeps the bean from the extras.
                DeviceBean deviceBean = new DeviceBean();
                deviceBean = GsonUtils.getSingleBean(deviceAuthorize, DeviceBean.class);
                if (deviceBean != null && deviceBean.getDeviceId() != null && deviceBean.getDeviceId().length() > 0) {
                    deviceBean = PRClien.getInstance().getDeviceBean(deviceBean);
                    Account.setDeviceId(deviceBean.getDeviceId());
                    MainApplication.getInstance().setmDeviceBean(deviceBean);
                    //保存到数据库
                    DeviceRepository.saveDevice(Account.getUserId(), "user_device", deviceBean);
                    showAuthDialogResp(this, getString(R.string.admin_agree_your_request_text));
                }

            } else {
                if (addresult_error_msg != null) {
                    ToastUtils.showToast(Relation0fBabyActivity.this, addresult_error_msg);
                } else {
                    ToastUtils.showToast(Relation0fBabyActivity.this, getString(R.string.admin_refuse_your_request_text));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出对话框
     *
     * @param context 上下文
     * @param message 信息
     */
    private void showAuthDialogResp(Context context, String message) {
        // The dialog cannot be cancelled by the back key or an outside touch, so confirming is the
        // only way on, and confirming starts sendaddFamily.
        Dialog dialog = new AlertDialog.Builder(Relation0fBabyActivity.this)
                .setTitle(getResources().getString(R.string.public_reminder))
                .setMessage(message)
                .setPositiveButton(getString(R.string.public_confirm), (dialog1, which) -> {
                    sendaddFamily();
                }).create();

        dialog.setCanceledOnTouchOutside(false);//设置AlertDialog外不可点击
        dialog.setCancelable(false);//设置返回键不可点击
        DialogUtils.show(dialog);
    }

    private void startMainActivity() {
        // Does nothing without a device. Otherwise it adds the device to the application's list,
        // then opens MainActivity with CLEAR_TOP, which closes any activities above an existing
        // MainActivity, and finishes this one.
        if (deviceBean == null) {
            return;
        }
        MainApplication.getInstance().addDeviceBeanList(deviceBean);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 发送添加家庭成员请求
     */
    public void sendaddFamily() {
        // The loading dialog is shown here only when New_SERVER_URL is empty. The request goes
        // through PRClien with relation code 0, the user's id and mobile number, and the
        // relationship stored on deviceBean; per the notify comments, 8211 reports success.
        if (deviceBean == null) {
            return;
        }
        if (TextUtils.isEmpty(ApiConstants.New_SERVER_URL)) {
            ApiConstants.New_SERVER_URL = "";
            showProgressDialog(getString(R.string.add_family_member_text));
        }
        PRClien.getInstance().sendAddFamily(0, Account.getUserId(), deviceBean.getDeviceId(),
                Account.getUser().getMobile(), deviceBean.getRelationship(), this);
    }

    @Override
    public void onBackPressed() {
        MainApplication.getInstance().setCurrentDevice();
        finish();
        super.onBackPressed();
    }

    /**
     * Checks the name against every array entry except the last, so the "other" label itself is
     * allowed. For example, with 9 entries, indices 0 to 7 are compared and index 8 is skipped.
     */
    private boolean isExist(String name) {
        String[] test = getResources().getStringArray(R.array.relation_name_array);
        if (test != null && test.length > 0) {
            for (int index = 0; index < test.length - 1; index++) {
                if (test[index].equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the bind body from addDeviceRequest plus the baby's name, birthday and sex, the
     * device's version code and source "android". It posts this body asynchronously with Retrofit.
     */
    private void addUserDevice() {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", addDeviceRequest.getDeviceId());
            jsonObject.put("userId", addDeviceRequest.getUserId());
            jsonObject.put("deviceTypeId", addDeviceRequest.getDeviceTypeId());
            jsonObject.put("deviceName", addDeviceRequest.getDeviceName());
            jsonObject.put("aliasName", mBabyName);
            jsonObject.put("birthday", mBirthday);
            jsonObject.put("gender", mSex);
            jsonObject.put("relationship", addDeviceRequest.getRelationship());
            jsonObject.put("userName", addDeviceRequest.getUserName());
            jsonObject.put("versionCode", deviceBean.getVersionCode());
            jsonObject.put("source", "android");
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Call<ResponseBody> call = RxOkhttpUtils.getInstance().getApiService().addUserDevice(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading dialog closes before parsing, so every branch below runs without it.
                dismissLoadDialog();
                try {
                    // For an unsuccessful HTTP status, Retrofit's body() is null; the resulting
                    // exception lands in the catch and shows the failure toast.
                    String result = response.body().string();
                    org.json.JSONObject j = new org.json.JSONObject(result);
                    int errorNo = j.getInt("code");
                    String errorMsg = j.getString("msg");
                    // Codes 0 and 512 are both treated as a successful bind; any other code shows
                    // the server's msg.
                    if (errorNo == 0 || errorNo == 512) {
                        //给mqtt服务器 发送通知一些数据
                        StringBuilder point = new StringBuilder();
                        point.append("{");
                        // Produces, for robotType 2 and device id "X": {"robot_type": 2,
                        // "device_id": "X", "error_no": "0", "cmd": "add_robot_info_resp",
                        // "error_msg": "ok"}.
                        point.append("\"robot_type\": " + robotType + ", \"device_id\": \"" + addDeviceRequest.getDeviceId() + "\", \"error_no\": \"0\", \"cmd\": \"add_robot_info_resp\", \"error_msg\": \"ok\"}");
                        String toMqttJson = point.toString();
                        PRClien.getInstance().sendPushMessage('\u2022', toMqttJson);

                        // The same bean and owner updates as the baby-info reply, done before
                        // sendaddFamily, which reads deviceBean.
                        deviceBean.setAlias_name(mBabyName);
                        deviceBean.setBirthday(mBirthday);
                        deviceBean.setGender(mSex);
                        Account.setOwnerid(Account.getUserId());
                        deviceBean.setOwner_id(Account.getUserId());
                        sendaddFamily();

                    } else {
                        ToastUtils.showToast(Relation0fBabyActivity.this, errorMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(Relation0fBabyActivity.this, "扫码添加设备失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the dialog and shows the same failure text as a parse
                // error.
                LogUtils.d(TAG, "addUserDevice onFailure: " + t.getMessage());
                dismissLoadDialog();
                ToastUtils.showToast(Relation0fBabyActivity.this, "扫码添加设备失败");
            }
        });
    }

    private void sendADDBabyInfoRequest(String uerid, String deviceidm, String babyname, int sex, String birth, String relation) {
    }

}
