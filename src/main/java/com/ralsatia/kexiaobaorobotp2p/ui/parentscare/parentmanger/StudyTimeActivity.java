/*
 * Lists the device's study-category apps with each app's usage time in a RecyclerView backed by a
 * CommonAdapter. onResume requests the list. A successful response with data replaces the list
 * field on the main thread and sends REFRESH_VIEW, and the handler then swaps the adapter's items
 * and redraws. Rows have no click action, and each row's checkbox image is hidden. setDeviceEvent
 * sends an app-manage event over the MQTT connection, reconnecting and showing a toast when it is
 * down. setDeviceAppState posts an app state over HTTP and only logs failures.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.DeviceAppInfo;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppStateRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppStateResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.TimeUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyTimeActivity extends AppCompatActivity {

    private static final String TAG = "AppManageActivity";
    ImmersionTopView top_view;
    /**
     * Package-private so that ButterKnife can assign it during bind in onCreate.
     */
    RecyclerView mRecycleView;

    /**
     * Replaced as a whole by the server's list on each successful response, then passed to the
     * adapter through setList.
     */
    private List<DeviceAppInfo> list = new ArrayList<>();

    private static final int REFRESH_VIEW = 3;

    private CommonAdapter<DeviceAppInfo> mCommonAdapter;

    /**
     * Bound to the main looper, so adapter changes and notifyDataSetChanged happen on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_VIEW:
                    mCommonAdapter.getDatas().clear();
                    mCommonAdapter.setList(list);
                    mCommonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the app management layout; only the title set in initView distinguishes this
        // screen.
        setContentView(R.layout.activity_app_manage);
        ButterKnife.bind(this);
        initView();
        initRecycleView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_study_time_text));
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);
        // The adapter starts empty, so the list stays blank until the first REFRESH_VIEW.
        mCommonAdapter = new CommonAdapter<DeviceAppInfo>(StudyTimeActivity.this, new ArrayList<>(), R.layout.item_app_manage) {
            @Override
            public void convert(CommonViewHolder holder, DeviceAppInfo data) {
                // 赋值
                holder.setText(R.id.title_tv, data.getAppName());
                // usingTimes is parsed with Long.parseLong, so a non-numeric or null value throws
                // while binding the row. The parsed value is formatted by TimeUtils into the
                // string resource's argument.
                holder.setText(R.id.time_tv, getString(R.string.device_app_use_time, TimeUtils.formatDateTime(Long.parseLong(data.getUsingTimes()))));
                ((ImageView)holder.getView(R.id.checkbox_iv)).setVisibility(View.GONE);

            }
        };
        // Both handlers do nothing; long click returns false, so the event is not consumed.
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceAppInfo>() {
            @Override
            public void onItemClick(final View view, final CommonViewHolder holder, DeviceAppInfo data, final int position) {
            }

            @Override
            public boolean onItemLongClick(final View view, final CommonViewHolder holder, DeviceAppInfo data, final int position) {

                return false;
            }
        });

        mRecycleView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen reloads the app list.
        getDeviceAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void getDeviceAppList(){
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Without a device bean, no request is made and the list stays empty.
        if(deviceBean == null) {
            ToastUtils.showToast(StudyTimeActivity.this, "您还未添加过设备");
            return;
        }
        // The "study" argument limits the request to the study category of apps.
        GetDeviceAppListRequest request = new GetDeviceAppListRequest(deviceBean.getDeviceId(),"study");
        NetworkClient.getInstance().getService(APIService.class).getDeviceAppList(request).enqueue(new Callback<GetDeviceAppListResponse>() {
            @Override
            public void onResponse(Call<GetDeviceAppListResponse> call, Response<GetDeviceAppListResponse> response) {
                try {
                    // The data check happens before posting, so the Runnable never sees a null
                    // data object. A null body throws inside the try and is only printed.
                    if (response.isSuccessful() && response.body().isResult() && response.body().data != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null == list) {
                                    list = new ArrayList<>();
                                }
                                list.clear();
                                // deviceAppInfoList comes straight from the response and may
                                // itself be null when passed to the adapter.
                                list = response.body().data.deviceAppInfoList;
                                mHandler.sendEmptyMessage(REFRESH_VIEW);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetDeviceAppListResponse> call, Throwable t) {
                LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
            }
        });
    }

    /**
     * Checks general connectivity first, then the MQTT link. When the link is down, it starts a
     * reconnect and shows a toast without sending, so the event is dropped rather than queued.
     */
    private void setDeviceEvent(String appName, String using){
        if(NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())){
            if(RalsatiaSDK.getInstance().isConnected()){
                // Addresses the event with Account's user and device ids, not the MainApplication
                // device bean that the HTTP requests use.
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), "app manage", appName, using);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(StudyTimeActivity.this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(StudyTimeActivity.this, R.string.msg_family_network_unavailable);
        }
    }

    private void setDeviceAppState(String appName, String using){
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Requires a current device bean; with none, getDeviceId throws NullPointerException here.
        GetDeviceAppStateRequest request = new GetDeviceAppStateRequest(deviceBean.getDeviceId(), appName, using);
        NetworkClient.getInstance().getService(APIService.class).setDeviceAppState(request).enqueue(new Callback<GetDeviceAppStateResponse>() {
            @Override
            public void onResponse(Call<GetDeviceAppStateResponse> call, Response<GetDeviceAppStateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isResult()) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetDeviceAppStateResponse> call, Throwable t) {
                // Failures are only logged; the user sees no message.
                LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
            }
        });
    }


  }
