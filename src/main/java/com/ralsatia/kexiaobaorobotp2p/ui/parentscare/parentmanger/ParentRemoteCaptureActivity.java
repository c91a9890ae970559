package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.DeviceScreenshotInfo;
import com.ralsatia.kexiaobaorobotp2p.model.request.DeleteDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDevicePicResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.contants.ApiConstants;
import com.prirara.publiclib.imageloader.ImageUtils;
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
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长版 一键抓拍界面
 */

public class ParentRemoteCaptureActivity extends AppCompatActivity implements IObserver {
    private CommonAdapter<DeviceScreenshotInfo> adapter;

    ImmersionTopView top_view;
    RecyclerView recyclerView;

    List<DeviceScreenshotInfo> mList = new ArrayList<>();

    private static final String TAG = "CaptureActivity";
    private LoadDialog loadDialog;
    private Dialog base_dialog;
    private String tipContent;
    private String errorMsg, abnormalInfo;
    private String cmdType;
    private int retryCount = 0;
    private Timer timer = null;
    private boolean receiptState = false;
    private boolean editFlag = false;
    private static final int REFRESH_VIEW = 3;
    private static final int HIDE_LOADING = 4;
    private static final int SHOW_DIALOG = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_capture);

        ButterKnife.bind(this);

        initView();

        // The activity listens to PRClien for capture receipts while it exists. onDestroy
        // unregisters and releases it in the reverse role.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initUserStateListen();
        }

        timer = new Timer();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_one_touch_capture_text));

        top_view.setRightBackground(getResources().getDrawable(R.drawable.zhuapai));

        top_view.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainApplication.getInstance().getmDeviceBean() == null) {
                    ToastUtils.showToast(ParentRemoteCaptureActivity.this, "您还未添加过设备");
                    return;
                }

                // Taps within 10000 ms of the last accepted capture are rejected. handlerCapture
                // resets clickTime to 0 when a receipt arrives, so the next capture is allowed at
                // once.
                if ((SystemClock.elapsedRealtime() - clickTime) > 10000) {
                    // A new capture is only allowed while fewer than 10 pictures are listed. The
                    // user must delete some first.
                    if (mList.size() < 10) {
                        showLoading();
                        clickTime = SystemClock.elapsedRealtime();
                        cmdType = "one_touch_capture";
                        tipContent = "一键抓拍失败";
                        setDeviceEvent("remote_control", "one_touch_capture");

                        int versionCode = 0;
                        // The code is read from bindDeviceCodeMap for the current device id. A
                        // missing entry leaves it 0. A non-numeric entry makes Integer.valueOf
                        // throw NumberFormatException.
                        if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                            versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                        }
                        com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "mqtt 服务器回复消息 是否支持回执 versionCode: " + versionCode + "===" + Account.getDeviceId());

                        // Only devices with a recorded version code above 0 get the receipt and
                        // retry timer. For the rest, the delayed refresh below is the only
                        // follow-up.
                        if (versionCode > 0) {
                            controlHandle();//服务器回复消息的处理
                        }

                        /**
                         * 更新界面UI
                         */
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceAppList();
                            }
                        }, 10000);
                    } else {
                        Toast.makeText(ParentRemoteCaptureActivity.this, "最多保存10张图片，请先长按删除不必要图片...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ParentRemoteCaptureActivity.this, "请勿频繁点击...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        top_view.setRightTextViewOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOK = false;

                if (mList != null) {
                    for (DeviceScreenshotInfo info : mList) {
                        // State "0" marks a selected picture and "1" an unselected one. At least
                        // one selection is required before the confirm dialog opens.
                        if (info.getState().equals("0")) {
                            isOK = true;
                        }
                    }
                }

                if (isOK == false) {
                    ToastUtils.showToast(getApplicationContext(), "请选择要删除的图片");
                    return;
                }

                showDialog(getString(R.string.parent_one_touch_capture_text), mList.get(0));
            }
        });

        top_view.setLeftOnClickListener(view -> {
            onBackPressed();
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = UIUtils.dip2px(8);
                outRect.bottom = UIUtils.dip2px(8);
                outRect.right = UIUtils.dip2px(5);
                outRect.left = UIUtils.dip2px(5);
            }
        });

        adapter = new CommonAdapter<DeviceScreenshotInfo>(this, new ArrayList<DeviceScreenshotInfo>(), R.layout.item_remote_capture) {
            @Override
            public void convert(CommonViewHolder holder, final DeviceScreenshotInfo screenshotInfo) {
                ImageView capture_pic = (ImageView) holder.getView(R.id.capture_pic);
                ImageUtils.getInstance().display(screenshotInfo.getImgUrl(), capture_pic);

                final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
                // The checkbox reflects the stored state on every bind, so selections survive
                // recycling. Clicks write back into the same DeviceScreenshotInfo object.
                checkBox.setChecked(screenshotInfo.getState().equals("0"));

                checkBox.setVisibility(editFlag ? View.VISIBLE : View.GONE);//设置checkbox的显示和隐藏
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        screenshotInfo.setState(checkBox.isChecked() ? "0" : "1");//存放状态
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceScreenshotInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, DeviceScreenshotInfo data, int position) {
                if (editFlag) {
                    return;
                }

                Intent intent = new Intent(ParentRemoteCaptureActivity.this, ParentPictureDetailActivity.class);
                // The adapter's current data is handed over as a Parcelable list together with the
                // tapped index.
                intent.putParcelableArrayListExtra("list", (ArrayList<DeviceScreenshotInfo>) adapter.getDatas());
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, DeviceScreenshotInfo data, int position) {
                // A long press enters edit mode. Checkboxes appear on the next bind, and plain
                // taps stop opening the detail screen.
                editFlag = true;
                adapter.notifyDataSetChanged();

                top_view.setRightText("删除");
                top_view.setRightImageVisibility1(false);
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDeviceAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);

        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode and clears every selection. A second Back
        // finishes the activity.
        if (editFlag) {
            editFlag = false;
            for (DeviceScreenshotInfo info : mList) {
                info.setState("1");
            }
            adapter.notifyDataSetChanged();

            top_view.setRightText("删除");
            top_view.setRightImageVisibility1(true);
            return;
        }
        finish();
        super.onBackPressed();
    }

    private long clickTime = 0;

    private void setDeviceEvent(String type, String cmdType) {
        boolean isNetError = !NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext());
        if (isNetError) {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            return;
        }
        //RalsatiaSDK中的MQTT连接
        if (RalsatiaSDK.getInstance().isConnected()) {
            // The send result decides the message shown if the retry timer later times out. If the
            // send was accepted, the failure is attributed to the server reply. If not, it is
            // attributed to the send itself.
            boolean bool = RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), Account.getUserId(), type, cmdType);
            if (bool) {
                abnormalInfo = "服务器回复消息失败";
            } else {
                abnormalInfo = "消息发送失败";
            }
        } else {
            // When MQTT is disconnected, a reconnect is started and nothing is sent. The caller
            // has still shown the loading dialog and armed the refresh.
            ReconnectionMqtt.getInstance().connectMqttServer();
            ToastUtils.showToast(this, R.string.msg_family_network_exception);
        }
    }

    /**
     * 刷新图片数据
     */
    private void getDeviceAppList() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }

        final GetDevicePicRequest devAcctReq = new GetDevicePicRequest(deviceBean.getDeviceId(), Account.getUserId(), "1", "1");
        Call<GetDevicePicResponse> call = NetworkClient.getInstance().getService(APIService.class).findDeviceScreenshot(devAcctReq);
        call.enqueue(new Callback<GetDevicePicResponse>() {
            @Override
            public void onResponse(Call<GetDevicePicResponse> call, final Response<GetDevicePicResponse> response) {
                // The loading dialog is dismissed as soon as any response arrives, including
                // unsuccessful HTTP codes.
                hideLoading();

                try {
                    if (response.isSuccessful()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A response with isResult() false leaves the list empty. Every
                                // reloaded item starts unselected, which discards any selection
                                // made before the refresh.
                                mList.clear();

                                if (response.body().isResult()) {
                                    mList.addAll(response.body().data.deviceScreenshotList);
                                }

                                for (DeviceScreenshotInfo info : mList) {
                                    info.setState("1");
                                }

                                adapter.setList(mList);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetDevicePicResponse> call, Throwable t) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        });
    }

    private void showDialog(String title, final DeviceScreenshotInfo screenshotInfo) {
        base_dialog = new Dialog(this, R.style.basedialog);
        base_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        base_dialog.setContentView(R.layout.dialog_tips_layout);

        // 设置对话框标题
        TextView titleTextView = (TextView) base_dialog.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        titleTextView.setTextSize(16);

        //设置对话框内容
        TextView contentTextView = (TextView) base_dialog.findViewById(R.id.contentTextView);
        contentTextView.setText(title);
        contentTextView.setTextSize(16);

        contentTextView.setText("请确定是否删除选中图片？");

        base_dialog.findViewById(R.id.cancelLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss(base_dialog);
            }
        });

        DialogUtils.show(base_dialog);

        base_dialog.findViewById(R.id.determineLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized for the 10-picture limit. Unselected slots stay null and the whole array
                // is passed on. Selected items are packed from index 0 in list order.
                String imgIds[] = new String[10];
                int i = 0;

                for (DeviceScreenshotInfo info : mList) {
                    if (info.getState().equals("0")) {
                        imgIds[i] = info.getId();
                        i++;
                    }
                }

                Log.d(TAG, "imgIds[0]" + Arrays.toString(imgIds));

                deleteDevicePicList(imgIds);
                DialogUtils.dismiss(base_dialog);
            }
        });
    }

    /**
     * 删除摄像头截图
     */
    private void deleteDevicePicList(String ids[]) {
        DeleteDevicePicRequest request = new DeleteDevicePicRequest(ids);
        Call<ResponseBody> call = NetworkClient.getInstance().getService(APIService.class).deleteDeviceScreenshot(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // Only a successful HTTP response triggers a reload. The body is not
                    // inspected.
                    if (response.isSuccessful()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceAppList();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.setAutoDismissTime(100000);
            // The user cannot dismiss the dialog while waiting. It closes when the picture list
            // request returns.
            loadDialog.setCancelable(false);
        }
        try {
            loadDialog.show();
            loadDialog.setMessage("一键抓拍中...");
        } catch (Exception e) {
            Log.e(TAG, "showLoading error: ");
        }
    }

    private void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    @Override
    public void notify(int mainCode, int subCode, Object param) {
        switch (mainCode) {
            // Only mainCode 8210 is handled. Every other code from PRClien is ignored.
            case 8210:
                handlerCapture(param);
                break;
        }
    }

    private void handlerCapture(Object param) {
        // Payloads that are not Strings are dropped. Malformed JSON is caught and logged below.
        if (!(param instanceof String)) {
            return;
        }

        String paramStr = (String) param;
        try {
            JSONObject jsonObject = new JSONObject(paramStr);
            String type = jsonObject.optString("type");
            String cmd = jsonObject.optString("cmd");

            if ("set_device_event_resp".equals(cmd) && "one_touch_capture".equals(type)) {
                clickTime = 0;
                clickTime = 0;
                receiptState = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Clears every pending callback, including the 10 s refresh queued by the capture
                // click. The refresh is then posted immediately, so the list reloads once now and
                // not again later.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceAppList();
                    }
                });
            } else if ("set_device_event".equals(cmd) && "one_touch_capture".equals(type)) {//不回应消息
                com.belritia.mqttserve.utils.LogUtils.d(TAG, "mqtt 服务器回复消息 type: " + type);
                abnormalInfo = "";
                // error_no "3" replaces the timeout message with the device-offline text. Any
                // other value leaves abnormalInfo empty, so a timeout falls back to "未知异常".
                if (jsonObject.optString("error_no").equals("3")) {
                    abnormalInfo = "设备不在线";
                }

                int versionCode = 0;
                if (MainApplication.getInstance().bindDeviceCodeMap != null && MainApplication.getInstance().bindDeviceCodeMap.containsKey(Account.getDeviceId())) {
                    versionCode = Integer.valueOf(MainApplication.getInstance().bindDeviceCodeMap.get(Account.getDeviceId()));
                }

                com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "mqtt 服务器回复消息 支持回执 bool: " + versionCode + "===" + Account.getDeviceId());
                // Devices with a nonzero version code keep the retry timer running until a
                // "set_device_event_resp" receipt arrives or the third run times out. Only version
                // 0 stops it here.
                if (versionCode != 0) {
                    //服务器回复消息的处理
                    return;
                }

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void controlHandle() {
        // Each capture restarts the receipt cycle from zero. Any previous timer is cancelled
        // first, because a cancelled Timer cannot be rescheduled.
        retryCount = 0;
        receiptState = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final Timer t = new Timer();
        timer = t;
        com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 开始执行");
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Post-increment, so i counts runs from 0. At a 3000 ms period the runs at about 3
                // s and 6 s (i = 0, 1) republish, and the run at about 9 s (i = 2) gives up.
                int i = retryCount++;
                if (i >= 2) {//超时了
                    com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: 执行超时了");
                    // Runs on the Timer thread. The handler below is bound to the main looper, so
                    // SHOW_DIALOG is processed on the UI thread.
                    t.cancel();

                    if (TextUtils.isEmpty(abnormalInfo)) {
                        abnormalInfo = "未知异常";
                    }

                    // abnormalInfo comes from setDeviceEvent or from an error_no of "3" in
                    // handlerCapture. If neither set it, "未知异常" is used, so errorMsg is never just
                    // "[cmdType]".
                    errorMsg = abnormalInfo + "[" + cmdType + "]";
                    // Removing first keeps at most one SHOW_DIALOG message queued.
                    mHandler.removeMessages(SHOW_DIALOG);
                    mHandler.sendEmptyMessage(SHOW_DIALOG);

                } else {
                    String cmd = ApiConstants.mqttControlMessage;
                    if (!TextUtils.isEmpty(cmd)) {
                        RalsatiaSDK.getInstance().publish("ralsatia/server/cmd/1.1/", cmd);
                    }
                    com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "mqtt scheduleAtFixedRate回执消息receipt content: " + retryCount);
                }
            }
        }, 3000l, 3000);
    }

    private void showTipDialog() {
        String errorTip = tipContent;
        Dialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(errorTip)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    private void updataFeedContentVer1_2(final Context context, String account, String content, String address) {
        String extensionsParams = address;
        String callid = "";
        HashMap<String, Object> headerMap = APIUtils.toMap(context);
        // The timestamp is sent as milliseconds since the epoch in decimal text.
        String now_date = System.currentTimeMillis() + "";
        FeedBackRequestEncrypt feedBackRequest = new FeedBackRequestEncrypt(Account.getUserId(), "", account, content, extensionsParams, callid, now_date);
        Call<SimpleResponse> call = NetworkClient.getInstance().getService(APIService.class).feedBackVer1_2(headerMap, feedBackRequest);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "feedBackVer1_2 mqtt onResponse->" + response.code());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                com.prirara.publiclib.pub_utils.LogUtils.d(TAG, "feedBackVer1_2 mqtt onFailure->" + t.getMessage());
                ToastUtils.showToast(ParentRemoteCaptureActivity.this, "上传异常信息失败");
            }
        });
    }

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_LOADING:
                    hideLoading();
                    break;
                // The failure is not shown here. tipContent and errorMsg are posted as a MainEvent
                // over EventBus for another subscriber to present.
                case SHOW_DIALOG:
                    EventBus.getDefault().post(new MainEvent(tipContent, errorMsg));
                    break;
            }
        }
    };
}
