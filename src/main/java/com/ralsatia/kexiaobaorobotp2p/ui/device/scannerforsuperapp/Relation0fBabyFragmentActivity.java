/*
 * Lets the user pick their family relationship to a device from a three-column grid, then asks the
 * device owner for authorization and moves on to the scanner screen. onCreate binds the views and
 * builds the grid from relation_name_array. It then registers this screen as a PRClien observer
 * and requests the device's existing family members. From there, notify() drives the flow:
 * family-list replies disable relations already taken, a connect success sends the authorization
 * request, an authorize reply saves the device and, once confirmed, sends add-family, whose reply
 * opens MainActivity. The shared state is mPosition, mOtherFamily, isConnected and progressDialog.
 * deviceBean, read from the "model" extra, must be present, because every step that needs it
 * returns early when it is null.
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
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.more.getfamily.FamilyMemberItem;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.request.RequestHelper;
import com.belritia.mqttserve.sdk.bean.profession.DeviceAuthorize;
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
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择设备与宝宝关系页面
 */
public class Relation0fBabyFragmentActivity extends MvpAppCompatActivity implements IObserver {
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.bt_bind_device)
    Button mBtnBindDevice;
    /**
     * Holds one entry per relation_name_array item, in array order, and is passed to the adapter
     * by test(). clickBindDevice reads it by index and compareList mutates its flags, so its order
     * must stay aligned with the string array.
     */
    List<FamilyInfo.FamilyMemberInfo> mMemberList;
    private CommonAdapter<FamilyInfo.FamilyMemberInfo> mCommonAdapter;
    private DeviceBean deviceBean;

    private static final String TAG = "Relation0fBabyFragmentActivity";
    /**
     * Index of the chosen grid item; -1 means nothing is chosen, which makes clickBindDevice show
     * a toast and stop.
     */
    private int mPosition = -1;
    /**
     * Custom relationship label for the slot at index 8. It is shown in that cell, edited in
     * showOtherDlg and sent as the relationship when that slot is chosen.
     */
    private String mOtherFamily = "其他";
    /**
     * Receives ApiConstants.SERVER_URL just before clickBindDevice overwrites it; the
     * connect-success branch of notify later writes it into New_SERVER_URL.
     */
    private String originalUrl;
    /**
     * Becomes true once the authorize-and-scan path has run, so that a later connect-success
     * callback (type 257) does not run that path a second time.
     */
    private boolean isConnected = false;

    private final static int REFRESH_LIST_VIEW = 2;

    /**
     * Bound to the main looper, so compareList and the adapter refresh run on the UI thread when
     * notify posts REFRESH_LIST_VIEW.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == REFRESH_LIST_VIEW) {
                compareList();
                mCommonAdapter.notifyDataSetChanged();
            }
        }
    };


    protected LoadDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_relation_babyinfo_layout);
        // Must run before initView, because top_view, mRecycleView and mBtnBindDevice are injected
        // here and used there.
        ButterKnife.bind(this);
        initView();
        // Registering before getfamily() ensures the family-list reply can reach notify on this
        // instance.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initUserStateListen();
        }
        // initView has already filled the grid. If this extra is missing, getfamily and
        // clickBindDevice both return without doing anything.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("model");
        getfamily();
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
        top_view.setTitle(getString(R.string.baby_relation_info_text));
        top_view.setBackIconEnable(this);
        top_view.setLeftOnClickListener(v -> onBackPressed());
        initRecycleView();

    }


    private void initRecycleView() {
        mMemberList = new ArrayList<>();
        // Three columns per row; for example, nine relation entries lay out as three rows of
        // three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleView.setLayoutManager(gridLayoutManager);

        // Starts empty; test() supplies the real list at the end of initRecycleView.
        mCommonAdapter = new CommonAdapter<FamilyInfo.FamilyMemberInfo>(this, new ArrayList<>(), R.layout.device_relation_baby_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, FamilyInfo.FamilyMemberInfo familyMemberInfo) {
                if (!TextUtils.isEmpty(familyMemberInfo.user_name)) {
                    holder.setText(R.id.device_name_tv, familyMemberInfo.user_name);
                }
                // user_id holds the item's array index as a decimal string (set in test()), so the
                // icon follows the position in relation_name_array. A non-numeric id would make
                // Integer.valueOf throw.
                switch (Integer.valueOf(familyMemberInfo.user_id)) {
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
                    // For the custom slot, a non-empty mOtherFamily replaces the array label; if
                    // it is empty, the label from the array is kept.
                    case 8: //其他
                        holder.setImageResource(R.id.family_icon_bg, R.drawable.family_other_icon);
                        if (null != mOtherFamily && mOtherFamily.length() > 0)
                            holder.setText(R.id.device_name_tv, mOtherFamily);
                        break;
                    default:
                        break;
                }
                //当用已被绑定时，更改选择项的背景色
                if (familyMemberInfo.isHasSelect) {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_unclick);
                    holder.getView(R.id.family_icon_bg).setClickable(false);
                } else {
                    if (familyMemberInfo.isSelect) {
                        holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_press);
                    } else {
                        holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_normal);
                    }
                }

            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<FamilyInfo.FamilyMemberInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo info, int position) {
                // Taken relations cannot be chosen, so mPosition keeps its previous value.
                if (info.isHasSelect) {
                    return;
                }
                mPosition = position;
                mCommonAdapter.getDatas().get(position).isSelect = true;
                String member_Name = mCommonAdapter.getDatas().get(position).user_name;
                mCommonAdapter.notifyDataSetChanged();
                // Selection is matched by name: every entry with the clicked user_name is marked
                // and all others are cleared. This gives a single selection only while the names
                // are unique.
                for (FamilyInfo.FamilyMemberInfo member : mCommonAdapter.getDatas()) {
                    if (member.user_name.equals(member_Name)) {
                        member.isSelect = true;
                    } else {
                        member.isSelect = false;
                    }
                }
                String[] nameArray = getResources()
                        .getStringArray(R.array.relation_name_array);
                // Choosing the entry at index 8 opens the custom-name dialog; clickBindDevice
                // treats the same index as the custom relationship.
                if (member_Name.equals(nameArray[8])) {
                    showOtherDlg();
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo info, int position) {
                return false;
            }


        });

        mRecycleView.setAdapter(mCommonAdapter);
        test();
    }

    /**
     * Creates one FamilyMemberInfo per array string, with user_id set to its index. For example,
     * index 2 gets user_id "2" and is drawn with family_gradfa_icon.
     */
    private void test() {
        String[] nameArray = getResources()
                .getStringArray(R.array.relation_name_array);
        if (mMemberList == null) {
            mMemberList = new ArrayList<>();
        }
        if (null != nameArray && nameArray.length > 0) {
            for (int i = 0; i < nameArray.length; i++) {
                FamilyInfo.FamilyMemberInfo item = new FamilyInfo.FamilyMemberInfo();
                item.user_name = nameArray[i].toString();
                item.user_id = String.valueOf(i);
                this.mMemberList.add(item);
            }
        }
        mCommonAdapter.setList(mMemberList);
    }

    //对比，已被绑定的亲人关系不让操作
    private void compareList() {
        //初始化状态
        for (FamilyInfo.FamilyMemberInfo member: mMemberList
             ) {
            member.isHasSelect = false;
        }
        List<FamilyMemberItem> oldList = PRClien.getInstance().getmFamilyRember();
        if (null == oldList || oldList.size() <= 0) return;
        if (null == mMemberList || mMemberList.size() <= 0)
            return;
        for (FamilyMemberItem familyItem : oldList) {
            for (FamilyInfo.FamilyMemberInfo member : mMemberList) {
                // The match compares the stored identity with the display name, so only identities
                // spelled exactly like a relation_name_array entry disable a cell.
                if (familyItem.getIdentity().equals(member.user_name)) {
                    member.isHasSelect = true;
                    break;
                }
            }
        }
    }

    @OnClick(R.id.bt_bind_device)
    public void clickBindDevice() {
        RelationShipItem item = new RelationShipItem();
        // Copies the selection before the null and range checks; the relationship chosen here is
        // stored on deviceBean for sendaddFamily to send later.
        int position = mPosition;
        if (deviceBean == null)
            return;
        if (position > -1) {
            FamilyInfo.FamilyMemberInfo familyMemberInfo = mMemberList.get(position);
            String relationship;
            // For the custom slot, an empty label falls back to the default text, and mOtherFamily
            // is reset to that same text.
            if (position == 8) {
                if (TextUtils.isEmpty(mOtherFamily)) {
                    relationship = "其他";
                    mOtherFamily = "其他";
                } else {
                    relationship = mOtherFamily;
                }
            } else {
                relationship = familyMemberInfo.user_name;
            }
            deviceBean.setRelationship(relationship);
        } else {
            ToastUtils.showToast(this, R.string.select_baby_relation_text);
            return;
        }
        item.setDeviceID(deviceBean.getDeviceId());
        item.setUserID(Account.getUserId());
        item.setRelationship(deviceBean.getRelationship());
        Context context = MainApplication.getInstance().getApplicationContext();
        // Takes one of three paths. With no network it shows a toast. When New_SERVER_URL is set,
        // it switches servers and reconnects, and the notify 257 callback continues the flow.
        // Otherwise, if already connected, it proceeds at once.
        if (NetworkUtil.isNetworkConnected(context)) {
            String new_server_url = ApiConstants.New_SERVER_URL;
            if (!TextUtils.isEmpty(new_server_url)) {
                // The current server URL is saved before the overwrite below, and addDeviceFlag is
                // raised. The SDK client is disconnected first so that connectMqttServer starts a
                // fresh session against the new URL.
                originalUrl = ApiConstants.SERVER_URL;
                ApiConstants.SERVER_URL = new_server_url;
                MainApplication.addDeviceFlag = true;
                if (RalsatiaSDK.getInstance().isConnected()) {
                    RalsatiaSDK.getInstance().disConnect();
                }
                ReconnectionMqtt.getInstance().connectMqttServer();
            } else {
                // Already connected: the device is registered with PRClien before the
                // authorization is sent, and the screen then hands off to the scanner.
                if (RalsatiaSDK.getInstance().isConnected()) {
                    PRClien.getInstance().AddDeviceBeanItem(deviceBean);
                    isConnected = true;
                    requestDeviceAuthorize();
                    startSimpleScannerActivity();
                    Toast.makeText(this, getString(R.string.wait_admin_agree_text), Toast.LENGTH_LONG).show();
                } else {
                    // Not connected: a spinner is shown while reconnecting; the connect-success or
                    // failure callback in notify dismisses it and continues.
                    isConnected = false;
                    showProgressDialog(getString(R.string.msg_family_network_exception));
                    ReconnectionMqtt.getInstance().connectMqttServer();
                }
            }
        } else {
            isConnected = false;
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }

    }

    /**
     * CLEAR_TOP together with finish() removes this screen from the back stack; the scanner
     * receives the same deviceBean under "model".
     */
    private void startSimpleScannerActivity() {
        Intent intent = new Intent(this, SimpleScannerFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("model", deviceBean);
        startActivity(intent);
        finish();
    }

    /**
     * The input is capped at 6 characters and prefilled with the current label, with the cursor
     * placed at its end. Confirming stores the text unless isExist matches a predefined relation.
     * An empty entry is stored as well and later falls back to the default label.
     */
    private void showOtherDlg() {
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        final EditText et = new EditText(this);
        et.setMaxLines(1);
        et.setFilters(filters);
        et.setMaxEms(8);
        et.setText(mOtherFamily);
        et.setSelection(mOtherFamily.length());
        new AlertDialog.Builder(Relation0fBabyFragmentActivity.this)
                .setTitle(getString(R.string.bind_baby_relation_info))
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (et.getText().toString() != null) {
                            if (isExist(et.getText().toString())) {
                                Toast.makeText(getBaseContext(), "不能选择已有亲人关系！", Toast.LENGTH_SHORT).show();
                            } else {
                                mOtherFamily = et.getText().toString();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "亲人关系输入为空，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
                        // Redraws the grid so the custom slot shows the new label.
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Builds the authorization payload from deviceBean. The device name falls back to the type
     * name when it is null, and the user name is the account's mobile number; the request is
     * addressed to the device owner.
     */
    private void requestDeviceAuthorize() {
        final DeviceBean bean = deviceBean;
        if (bean == null)
            return;
        if (bean != null) {
            DeviceAuthorize deviceAuthorize = new DeviceAuthorize();
            deviceAuthorize.setDeviceId(bean.getDeviceId());

            if (bean.getDeviceName() != null) {
                deviceAuthorize.setDeviceName(bean.getDeviceName());
            } else {
                deviceAuthorize.setDeviceName(bean.getDeviceTypeName());
            }
            deviceAuthorize.setOwnerId(bean.getOwner_id());
            deviceAuthorize.setUserName(Account.getUserMobileNum());
            deviceAuthorize.setUserId(Account.getUserId());
            deviceAuthorize(deviceAuthorize);
        }
    }

    /**
     * Skips sending when no payload is given.
     */
    public void deviceAuthorize(DeviceAuthorize deviceAuthorize) {
        if (deviceAuthorize != null)
            forwardMqttPayload(deviceAuthorize);
    }


    /**
     * Dismisses any spinner so no dialog window outlives the activity, and detaches this observer
     * and PRClien's listeners that were set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadDialog();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    /**
     * Reuses an existing dialog and only shows it when it is hidden. On timeout it is dismissed
     * and nulled, so the next call builds a fresh one with the new message.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> {
                dismissLoadDialog();
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(message);
        }
    }

    /**
     * Nulling the field lets showProgressDialog create a new dialog next time, not reuse a
     * dismissed one.
     */
    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    /**
     * Dispatches PRClien callbacks by type code; most branches dismiss the spinner before acting
     * on the result.
     */
    @Override
    public void notify(int requetType, int status, final Object o) {
        final Context context = Relation0fBabyFragmentActivity.this;
        switch (requetType) {
            // Type 262 closes this screen without any further step.
            case 262:
                finish();
                break;
            // Type 8194 carries the authorization reply as a JSON string.
            case 8194:
                LogUtils.d(TAG, "mqtt 963拒绝mqtt_server: 5555");
                if (o != null)
                    receiveDeviceAuthorizeResp(o.toString());
                break;

            // Type 8211 answers sendaddFamily. Its text is shown and the app returns to
            // MainActivity whatever the outcome.
            case 8211:
                LogUtils.d(TAG, "onResponse sendAddFamily mqtt:--5555");
                dismissLoadDialog();
                if (o != null)
                    ToastUtils.showToast(this, o.toString());
                startMainActivity();
                break;

            // The flag is set before the work, so repeated 257 callbacks are skipped. If
            // deviceBean is null, the flag stays true and nothing is sent.
            case 257:
                dismissLoadDialog();
                if (!isConnected) {
                    isConnected = true;
                    if (deviceBean == null) {
                        return;
                    }
                    ApiConstants.New_SERVER_URL = originalUrl;
                    PRClien.getInstance().AddDeviceBeanItem(deviceBean);
                    requestDeviceAuthorize();
                    ToastUtils.showToast(Relation0fBabyFragmentActivity.this, R.string.wait_admin_agree_text);
                    startSimpleScannerActivity();
                }
                break;
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(Relation0fBabyFragmentActivity.this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(context, R.string.connect_fail);
                break;
            // Both types update the family list. The grid refresh is posted through mHandler, so
            // compareList runs on the main thread.
            case 8215:
            case 8216:
                dismissLoadDialog();
                if (o != null)
                    ToastUtils.showToast(context, o.toString());
                mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                break;
            case 8212:
                dismissLoadDialog();
                if (o != null)
                    ToastUtils.showToast(context, o.toString());
                break;

            default:
                break;
        }
    }

    /**
     * Requires both "error_no" (parsed from a string to an int) and "error_msg"; if either is
     * missing, the JSONException is caught and only logged. With code 0 the whole reply is parsed
     * as a DeviceBean. A missing or empty device id is ignored silently; otherwise PRClien
     * resolves the bean, which is stored as the current device, saved under "user_device" and
     * confirmed in a dialog.
     */
    private void receiveDeviceAuthorizeResp(String o) {
        if (o == null)
            return;
        try {
            JSONObject jsonObject = new JSONObject(o);
            int code = Integer.valueOf(jsonObject.getString("error_no"));
            String errmsg = jsonObject.getString("error_msg");
            if (code == 0) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean = GsonUtils.getSingleBean(o, DeviceBean.class);
                if (deviceBean == null || deviceBean.getDeviceId() == null || deviceBean.getDeviceId().length() <= 0) {
                } else {
                    DeviceBean bean = PRClien.getInstance().getDeviceBean(deviceBean);
                    Account.setDeviceId(bean.getDeviceId());
                    MainApplication.getInstance().setmDeviceBean(bean);
                    DeviceRepository.saveDevice(Account.getUserId(), "user_device", bean);
                    showAuthDialogResp(this, getString(R.string.admin_agree_your_request_text));
                }
            } else {
                if (errmsg != null) {
                    ToastUtils.showToast(this, errmsg);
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

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out, and it always
     * triggers sendaddFamily.
     */
    private void showAuthDialogResp(Context context, String msg) {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.public_reminder))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.public_confirm), (dialog1, which) -> {
                    sendaddFamily();
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    /**
     * Adds the device to the application's list, then clears back to MainActivity and closes this
     * screen.
     */
    private void startMainActivity() {
        if (deviceBean == null) {
            return;
        }
        MainApplication.getInstance().addDeviceBeanList(deviceBean);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /**
     * Sends the relationship that clickBindDevice stored on deviceBean. The spinner stays up until
     * the 8211 callback dismisses it.
     */
    public void sendaddFamily() {
        if (deviceBean == null) {
            return;
        }
        showProgressDialog(getString(R.string.add_family_member_text));
        PRClien.getInstance().sendAddFamily(0, Account.getUserId(), deviceBean.getDeviceId(),
                Account.getUser().getMobile(), deviceBean.getRelationship(), this);
    }

    /**
     * Resets the application's current device before leaving.
     */
    @Override
    public void onBackPressed() {
        MainApplication.getInstance().setCurrentDevice();
        this.finish();
        super.onBackPressed();
    }

    /**
     * Asks PRClien for the device's family using the owner id and device id, with this activity as
     * the callback. The spinner is dismissed when a reply reaches notify.
     */
    private void getfamily() {
        if (deviceBean == null) {
            return;
        }
        showProgressDialog(getString(R.string.get_family_member_text));
        DeviceBean current = deviceBean;
        if (null != current) {
            String device_id = current.getDeviceId();
            String owner_id = current.getOwner_id();
            PRClien.getInstance().getFamily(owner_id, device_id, this);
        }
    }

    /**
     * The loop stops at length - 1, so the last array entry is never compared. With nine entries,
     * only indices 0 to 7 count as existing, and the label at index 8 is accepted as a custom
     * name.
     */
    private boolean isExist(String otherName) {
        String[] arr = getResources()
                .getStringArray(R.array.relation_name_array);
        if (null != arr && arr.length > 0) {
            for (int i = 0; i < arr.length -1; i++) {
                if (arr[i].equals(otherName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Serializes the payload and lets RequestHelper add user-to-owner addressing under
     * "device_authorize". It then adds authorize = 1 and qos "1" and posts the JSON over HTTP
     * asynchronously. A reply with code 0 is silent; any other code shows "msg", and a parse error
     * or network failure shows a fixed toast.
     */
    private void forwardMqttPayload(DeviceAuthorize deviceAuthorize) {
        Objects.requireNonNull(deviceAuthorize, "authorize is Null");
        try {
            String authorize = com.belritia.mqttserve.utils.GsonUtils.toJson(deviceAuthorize);
            JSONObject jsonObject = new JSONObject(authorize);
            RequestHelper.userToUserPublicString(jsonObject, Account.getUserId(), deviceAuthorize.getOwnerId(), "device_authorize");
            jsonObject.put("authorize", 1);
            jsonObject.put("qos", "1");
            String value = jsonObject.toString();
            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, value);
            RxOkhttpUtils.getInstance().getApiService().forwardMqttPayload(requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // The body is read here as a string and parsed. A missing body or missing
                        // "code"/"msg" field throws into the catch below, which shows the failure
                        // toast.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            return;
                        }
                        ToastUtils.showToast(Relation0fBabyFragmentActivity.this, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(Relation0fBabyFragmentActivity.this, "发送申请授权失败");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d(TAG, "forwardMqttPayload onFailure: " + t.getMessage());
                    ToastUtils.showToast(Relation0fBabyFragmentActivity.this, "发送申请授权失败");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
