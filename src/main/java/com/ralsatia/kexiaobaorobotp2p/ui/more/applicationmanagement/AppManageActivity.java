/*
 * Shows the apps installed on the bound device and lets the user enable or disable each one,
 * sending every toggle through the messaging SDK and confirming it over HTTP once the device or
 * server answers. The list is fetched over HTTP in onResume, stored in list, and pushed into the
 * adapter through mHandler's REFRESH_VIEW message. A toggle saves the item's old state in hashMap
 * and, when the device's version code is above 0, shows a loading dialog and starts a Timer that
 * republishes a control message. Replies reach notify(), which works only because onCreate
 * registers this activity with PRClien. A receipt or accepted reply persists the state, drops the
 * hashMap entry and hides the loading dialog. If the Timer runs out first, SHOW_DIALOG restores
 * every state still in hashMap and posts a MainEvent with the failure text.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.DeviceAppInfo;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppStateRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppStateResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.TimeUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AppManageActivity extends AppCompatActivity implements IObserver {

    private static final String TAG = AppManageActivity.class.getSimpleName();

    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;

    /**
     * Created over an empty list; rows appear only after REFRESH_VIEW hands it the fetched list.
     */
    private CommonAdapter<DeviceAppInfo> mCommonAdapter;

    /**
     * Holds the last fetched app list and is replaced as a whole on each fetch. SHOW_DIALOG
     * iterates it to restore states, so it must be the same list the adapter shows.
     */
    private List<DeviceAppInfo> list = new ArrayList<>();

    /**
     * Command of the last toggle, appended in brackets to errorMsg when the Timer runs out.
     */
    private String cmdType;
    private DeviceAppInfo appInfo;
    /**
     * Failure reason for the last toggle, set by setDeviceEvent from the send result and replaced
     * by the server reply in notify(). An empty value becomes a generic unknown-error text at
     * timeout.
     */
    private String abnormalInfo;
    /**
     * tipContent names the app and the failed action; errorMsg is built only at timeout. Both
     * travel in the MainEvent that SHOW_DIALOG posts.
     */
    private String tipContent, errorMsg;
    /**
     * Timer ticks since the current toggle began; reset to 0 at each toggle and compared against 2
     * in the TimerTask.
     */
    private int retryCount = 0;
    /**
     * At most one scheduled Timer is referenced here; a new toggle cancels and replaces it, and
     * onDestroy cancels it.
     */
    private Timer timer = null;
    /**
     * Reset to false when a receipt-based toggle starts and set to true when the receipt arrives
     * in notify().
     */
    private boolean receiptState = false;

    /**
     * Message codes for mHandler: refresh the adapter, hide the loading dialog, or roll back and
     * report a failure.
     */
    private static final int REFRESH_VIEW = 0x3;
    private static final int HIDE_LOADING = 0x4;
    private static final int SHOW_DIALOG = 0x5;

    private LoadDialog loadDialog;

    /**
     * Package name to the state it had before its latest toggle. notify() removes an entry once
     * the change is confirmed, so only unconfirmed toggles are rolled back in SHOW_DIALOG.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        // Binding must come before initView, which uses top_view.
        ButterKnife.bind(this);
        initView();
        initRecycleView();
        // Registering here is what routes replies into notify(); onDestroy undoes it.
        if (PRClien.getInstance() != null)
            PRClien.getInstance().registerObserver(this);
        // Only a placeholder until the first toggle; a receipt-based toggle cancels it and
        // schedules a new Timer.
        timer = new Timer();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_manger_text));
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter starts with its own empty list and gets the real data in REFRESH_VIEW.
        mRecycleView.setHasFixedSize(true);
        (mCommonAdapter = new CommonAdapter<DeviceAppInfo>(this, new ArrayList<>(), R.layout.item_app_manage) {
            @Override
            public void convert(final CommonViewHolder holder, final DeviceAppInfo mItem) {
                holder.setText(R.id.title_tv, mItem.getAppName());
                // getUsingTimes must hold a numeric string, because Long.parseLong throws
                // NumberFormatException for anything else.
                holder.setText(R.id.time_tv, getString(R.string.device_app_use_time, TimeUtils.formatDateTime(Long.parseLong(mItem.getUsingTimes()))));
                final ImageView checkBoxIv = holder.getView(R.id.checkbox_iv);
                // An app state of "1" shows as selected, meaning enabled; any other value shows as
                // cleared.
                checkBoxIv.setSelected(TextUtils.equals(mItem.getAppState(), "1"));
                checkBoxIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click inside the fast-click window is refused with a toast and changes
                        // nothing.
                        if (CommonUtil.isFastClick()) {
                            ToastUtils.showToast(AppManageActivity.this, "请不要频繁点击");
                            return;
                        }
                        // The most recently toggled item, named in the failure tip. Replies in
                        // notify() act on the app package that they carry in "event".
                        appInfo = mItem;
                        // The checkbox is flipped first, so the branch below reads the new state
                        // and sends the matching command.
                        checkBoxIv.setSelected(!checkBoxIv.isSelected());
                        if (checkBoxIv.isSelected()) {
                            //启用
                            mItem.setAppState("1");
                            // setDeviceEvent runs before cmdType is set, and it also sets
                            // abnormalInfo from the send result.
                            setDeviceEvent(mItem.getAppPackage(), "device_app_open");
                            cmdType = "device_app_open";
                            tipContent = appInfo.getAppName() + "启用失败";
                        } else {
                            //禁用
                            mItem.setAppState("0");
                            setDeviceEvent(mItem.getAppPackage(), "device_app_close");
                            cmdType = "device_app_close";
                            tipContent = appInfo.getAppName() + "禁用失败";
                        }

                        // 保存切换前的状态，失败时用于恢复
                        hashMap.put(mItem.getAppPackage(), checkBoxIv.isSelected() ? "0" : "1");
                        int versionCode = 0;
                        // A device missing from bindDeviceCodeMap keeps versionCode 0. A value
                        // that is not an integer makes Integer.valueOf throw
                        // NumberFormatException.
                        if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId()))
                            versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        LogUtils.d(TAG, "mqtt 服务器回复消息 是否支持回执 versionCode: " + versionCode + "===" + Account.getDeviceId());
                        // Above 0, the device is expected to send a receipt, watched by the Timer
                        // below. At 0, no loading dialog or Timer is started, and notify()
                        // confirms the change from the server reply alone.
                        if (versionCode > 0) {
                            retryCount = 0;
                            receiptState = false;
                            showLoading();
                            // The loading dialog closes after 2 seconds unless a reply hides it
                            // sooner; notify() removes this delayed message when it does.
                            mHandler.sendEmptyMessageDelayed(HIDE_LOADING, 2000);
                            // Cancelling the earlier Timer keeps a previous toggle from reporting
                            // a timeout for this one.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // The local reference lets the task cancel its own Timer even after a
                            // later toggle has replaced the field.
                            final Timer t = new Timer();
                            timer = t;
                            LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 开始执行");
                            // Ticks come 3 s after scheduling and every 3 s after that.
                            t.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    // Trace: the tick at 3 s raises retryCount from 0 to 1 and
                                    // republishes, and the tick at 6 s goes to 2 and republishes.
                                    // At 9 s the count is 2, so the toggle fails unless a receipt
                                    // has cancelled the Timer.
                                    if (retryCount++ >= 2) {
                                        LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 执行超时了");
                                        t.cancel();
                                        if (TextUtils.isEmpty(abnormalInfo))
                                            abnormalInfo = "未知异常";
                                        errorMsg = abnormalInfo + "[" + cmdType + "]";
                                        mHandler.removeMessages(SHOW_DIALOG);
                                        // Removing any pending SHOW_DIALOG first leaves at most
                                        // one queued.
                                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                                    } else {
                                        // The control message is republished only when
                                        // ApiConstants holds a non-empty one.
                                        String controlMessage = ApiConstants.mqttControlMessage;
                                        if (!TextUtils.isEmpty(controlMessage))
                                            RalsatiaSDK.getInstance().publish("ralsatia/server/cmd/1.1/", controlMessage);
                                        LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + retryCount);
                                    }
                                }
                            }, 3000, 3000);
                        }
                    }
                });
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceAppInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, DeviceAppInfo mItem, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, DeviceAppInfo mItem, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again every time the activity resumes.
        getDeviceAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns this app's own versionName, or an empty string if the package lookup fails.
     */
    protected String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 获取设备应用列表
     */
    private void getDeviceAppList() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Without a bound device the user gets a toast and no request is sent.
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        GetDeviceAppListRequest request = new GetDeviceAppListRequest(deviceBean.getDeviceId(), "");
        NetworkClient.getInstance().getService(APIService.class)
                .getDeviceAppList(request)
                .enqueue(new retrofit2.Callback<GetDeviceAppListResponse>() {
                    @Override
                    public void onResponse(Call<GetDeviceAppListResponse> call, final Response<GetDeviceAppListResponse> response) {
                        try {
                            // A null body throws here, and the catch below reports it.
                            if (response.isSuccessful() && response.body().isResult() && response.body().data != null) {
                                // Replacing list and asking for a refresh both happen on the main
                                // looper, where handleMessage also reads list.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (list == null)
                                            list = new ArrayList<>();
                                        list.clear();
                                        list = response.body().data.deviceAppInfoList;
                                        mHandler.sendEmptyMessage(REFRESH_VIEW);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The same toast covers exceptions thrown while reading the body, not
                            // only request failures.
                            ToastUtils.showToast(AppManageActivity.this, "获取应用列表失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDeviceAppListResponse> call, Throwable t) {
                        ToastUtils.showToast(AppManageActivity.this, "获取应用列表失败");
                    }
                });
    }

    /**
     * Sends the command only when the network and the SDK connection are both up. Otherwise it
     * starts an MQTT reconnect or shows a network toast and leaves abnormalInfo unchanged. Either
     * way the click handler still changes the item state and may start the Timer.
     */
    private void setDeviceEvent(String packageName, String event) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                boolean b = RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(),
                        "app manage", packageName, event);
                // If the send returns true, the text for a missing server reply is staged; if it
                // returns false, the text for a failed send.
                if (b)
                    abnormalInfo = "服务器回复消息失败";
                else
                    abnormalInfo = "消息发送失败";
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Persists the confirmed state to the HTTP backend. A failure is reported with a toast.
     */
    private void setDeviceAppState(String packageName, String state) {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        GetDeviceAppStateRequest request = new GetDeviceAppStateRequest(deviceBean.getDeviceId(), packageName, state);
        NetworkClient.getInstance().getService(APIService.class)
                .setDeviceAppState(request)
                .enqueue(new retrofit2.Callback<GetDeviceAppStateResponse>() {
                    @Override
                    public void onResponse(Call<GetDeviceAppStateResponse> call, Response<GetDeviceAppStateResponse> response) {
                        // Only transport or HTTP failures give a toast; a successful response
                        // whose body reports failure is not checked.
                        if (!response.isSuccessful())
                            ToastUtils.showToast(AppManageActivity.this, "应用状态保存失败");
                    }

                    @Override
                    public void onFailure(Call<GetDeviceAppStateResponse> call, Throwable t) {
                        ToastUtils.showToast(AppManageActivity.this, "应用状态保存失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the Timer stop replies and ticks from reaching a destroyed
        // activity.
        if (PRClien.getInstance() != null)
            PRClien.getInstance().unRegisterObserver(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void notify(int type, int code, Object data) {
        // Only string payloads of type 8210 are handled. optString returns an empty string for
        // missing keys, so the comparisons below never see null.
        if (type == 8210) {
            if (data instanceof String) {
                String content = (String) data;
                LogUtils.d(TAG, "mqtt content: " + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String type1 = jsonObject.optString("type");
                    String cmd = jsonObject.optString("cmd");
                    String name = jsonObject.optString("name");
                    String event = jsonObject.optString("event");
                    // A device receipt confirms the change whatever the version code is.
                    if ("set_device_event_resp".equals(cmd) && "app manage".equals(name)) {
                        // 服务器消息回执收到
                        LogUtils.d(TAG, "mqtt 回执消息receipt type: " + type1);
                        // Cancelling the Timer here stops the timeout that would otherwise roll
                        // the item back.
                        receiptState = true;
                        if (timer != null)
                            timer.cancel();
                        // "device_app_open" maps to state "1"; any other type, including an empty
                        // one, maps to "0".
                        if (type1.equals("device_app_open"))
                            setDeviceAppState(event, "1");
                        else
                            setDeviceAppState(event, "0");
                        // The package in "event" is dropped from hashMap so a later SHOW_DIALOG
                        // does not revert it.
                        hashMap.remove(event);
                        // The pending 2-second HIDE_LOADING is removed and the dialog is hidden
                        // now.
                        mHandler.removeMessages(HIDE_LOADING);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    } else if ("set_device_event".equals(cmd) && "app manage".equals(name)) {
                        // 服务器消息回复
                        LogUtils.d(TAG, "mqtt 服务器回复消息 type: " + type1);
                        abnormalInfo = "";
                        // Only an error_no of "3" becomes 3; an empty or any other value becomes
                        // 0.
                        int errorNo = jsonObject.optString("error_no").equals("")
                                ? 0
                                : jsonObject.optString("error_no").equals("3") ? 3
                                : 0;
                        //3:设备不在线
                        switch (errorNo) {
                            case 3:
                                abnormalInfo = "设备不在线";
                                break;
                            default:
                        }
                        // For devices with a version code above 0 this branch only records
                        // abnormalInfo and leaves confirmation to the receipt.
                        int versionCode = 0;
                        if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId()))
                            versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        LogUtils.d(TAG, "mqtt 服务器回复消息 支持回执 bool: " + versionCode + "===" + Account.getDeviceId());
                        // With version code 0 no receipt will come, so the server reply alone
                        // confirms and persists the change.
                        if (versionCode == 0) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (type1.equals("device_app_open"))
                                setDeviceAppState(event, "1");
                            else
                                setDeviceAppState(event, "0");
                            hashMap.remove(event);
                            mHandler.removeMessages(HIDE_LOADING);
                            mHandler.sendEmptyMessage(HIDE_LOADING);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bound to the main looper, so the Timer thread and the HTTP callbacks change the UI only by
     * sending messages here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "mqtt handleMessage msg: " + msg.what);
            switch (msg.what) {
                case REFRESH_VIEW:
                    // The adapter's current rows are cleared before the fetched list is set.
                    mCommonAdapter.getDatas().clear();
                    mCommonAdapter.setList(list);
                    mCommonAdapter.notifyDataSetChanged();
                    break;
                case HIDE_LOADING:
                    hideLoading();
                    break;
                case SHOW_DIALOG:
                    // Example: disabling an app stores "1". With no receipt by 9 s, that item goes
                    // back to "1" and its checkbox shows selected again. Confirmed toggles are no
                    // longer in hashMap and are left as they are.
                    if (hashMap.size() > 0) {
                        for (DeviceAppInfo entity : list) {
                            if (hashMap.containsKey(entity.getAppPackage())) {
                                entity.setAppState(hashMap.get(entity.getAppPackage()));
                            }
                        }
                        mCommonAdapter.setList(list);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                    // The failure reaches the user only through MainEvent subscribers on the
                    // default EventBus.
                    EventBus.getDefault().post(new MainEvent(tipContent, errorMsg));
                    break;
            }
        }
    };


    //上传信息失败处理
    private void updataFeedContentVer1_2(Context context, String feedType, String content, String attachment) {
        // Headers come from APIUtils.toMap; the body carries the user id, the feedback fields and
        // the current time in milliseconds as a string.
        HashMap<String, Object> headerMap = APIUtils.toMap(context);

        long timestamp = System.currentTimeMillis();
        FeedBackRequestEncrypt request = new FeedBackRequestEncrypt(Account.getUserId(), "", feedType, content, attachment, "", String.valueOf(timestamp));
        NetworkClient.getInstance().getService(APIService.class)
                .feedBackVer1_2(headerMap,request)
                .enqueue(new retrofit2.Callback<SimpleResponse>() {
                    @Override
                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                        try {
                            // A response is only logged, whatever its status code; only a
                            // transport failure shows a toast.
                            LogUtils.d(TAG, "feedBackVer1_2 mqtt onResponse->" + response.code());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                        LogUtils.d(TAG, "feedBackVer1_2 mqtt onFailure->" + t.getMessage());
                        ToastUtils.showToast(AppManageActivity.this, "上传异常信息失败");
                    }
                });
    }


    private void showLoading() {
        // The dialog is built once and reused. It cannot be cancelled by the user and closes
        // itself after 100000 ms.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.setAutoDismissTime(100000);
            loadDialog.setCancelable(false);
        }
        // Any exception from show() is logged and swallowed, so a toggle continues even if the
        // dialog cannot appear.
        try {
            loadDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showLoading error: ");
        }
    }

    private void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    private void showTipDialog() {
        String message = tipContent;
        // The message is the current tipContent. The dialog can be closed only with its single
        // button, not by back or an outside touch.
        AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        DialogUtils.show(mDialog);
    }
}
