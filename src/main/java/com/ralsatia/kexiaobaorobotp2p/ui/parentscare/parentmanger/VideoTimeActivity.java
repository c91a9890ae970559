/*
 * Lists the apps on the current device that the server returns for the "movie" request, showing
 * each app's name and formatted usage time. onCreate binds the views and builds an adapter that
 * starts with an empty list. Every onResume re-requests the list through the Retrofit APIService.
 * A successful response is posted to mHandler, which replaces the shared list field and then sends
 * REFRESH_VIEW; handling that message copies list into the adapter. setDeviceEvent sends a device
 * event over the MQTT SDK, and setDeviceAppState sends an app state change over the same REST
 * service.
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

public class VideoTimeActivity extends AppCompatActivity {
    private static final String TAG = "AppManageActivity";
    private CommonAdapter<DeviceAppInfo> mCommonAdapter;

    ImmersionTopView top_view;
    RecyclerView mRecycleView;

    /**
     * Written by the response runnable and read by the REFRESH_VIEW handler; both run through
     * mHandler on the main looper, so they never overlap.
     */
    private List<DeviceAppInfo> list = new ArrayList<>();
    private static final int REFRESH_VIEW = 0x3;

    /**
     * Bound to the main looper, so adapter updates run on the UI thread whichever thread posts or
     * sends to it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_VIEW) {
                // Empties the adapter's current data before handing it list, then redraws every
                // row.
                mCommonAdapter.getDatas().clear();
                mCommonAdapter.setList(list);
                mCommonAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        // Must follow setContentView, because the binding looks the views up in the decor view;
        // initView and initRecycleView use the bound fields, so they come after it.
        ButterKnife.bind(this);
        initView();
        initRecycleView();
    }


    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_video_time_text));
    }
    
    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The RecyclerView's own size does not depend on its adapter contents, so item changes
        // need no relayout of the list itself.
        mRecycleView.setHasFixedSize(true);
        // Starts with an empty list; rows appear only after getDeviceAppList succeeds.
        mCommonAdapter = new CommonAdapter<DeviceAppInfo>(this, new ArrayList<DeviceAppInfo>(), R.layout.item_app_manage) {
            @Override
            public void convert(CommonViewHolder holder, DeviceAppInfo item) {
                holder.setText(R.id.title_tv, item.getAppName());
                // Long.parseLong throws on a null or non-numeric usage time, and convert does not
                // catch it.
                holder.setText(R.id.time_tv, getString(R.string.device_app_use_time, TimeUtils.formatDateTime(Long.parseLong(item.getUsingTimes()))));
                ImageView imageView = (ImageView) holder.getView(R.id.checkbox_iv);
                // The item layout has a checkbox, but this screen only lists apps, so every row
                // hides it.
                imageView.setVisibility(View.GONE);
            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceAppInfo>() {

            @Override
            public void onItemClick(View view, CommonViewHolder holder, DeviceAppInfo item, int position) {
                if (item == null) {
                    return;
                }
                // Clicks are only logged; a null item is ignored.
                LogUtils.d(TAG, "click");
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, final DeviceAppInfo item, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so coming back to the screen shows current
        // usage times.
        getDeviceAppList();
    }
    
   
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Returns this app's versionName, or an empty string when the package lookup fails.
     */
    protected String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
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


    private void getDeviceAppList() {
        // A null device bean means no device has been added; the user gets a toast and no request
        // is sent.
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        // Asks for the bound device's app list, with the literal "movie" as the second request
        // argument.
        GetDeviceAppListRequest request = new GetDeviceAppListRequest(
                deviceBean.getDeviceId(),
                "movie");
        NetworkClient.getInstance().getService(APIService.class).getDeviceAppList(request).enqueue(new Callback<GetDeviceAppListResponse>() {
            @Override
            public void onResponse(Call<GetDeviceAppListResponse> call, final Response<GetDeviceAppListResponse> response) {
                try {
                    // An unsuccessful response, a false result or null data leaves list and the
                    // screen unchanged; an exception from reading the body is caught below.
                    if (response.isSuccessful() && response.body().isResult() && response.body().data != null) {
                        // Posting to mHandler keeps every change to list on the main looper, the
                        // same thread that reads it in handleMessage.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.clear();
                                // list now refers to the response's own list object rather than a
                                // copy; the clear above only empties the previous one.
                                list = response.body().data.deviceAppInfoList;
                                // The message is queued behind this runnable, so handleMessage
                                // sees the new list.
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
                // On failure only the message is logged; the previous list stays on screen.
                LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
            }
        });
    }

    /**
     * Sends only when the network is up and the MQTT SDK is connected. Otherwise it starts a
     * reconnect and shows a toast, and the event is not sent again later.
     */
    private void setDeviceEvent(String eventType, String eventDetail) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), "app manage", eventType, eventDetail);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    /**
     * Asks the server to set the state of one app package on the bound device, passing appDisable
     * as given.
     */
    private void setDeviceAppState(String appPackage, String appDisable) {
        GetDeviceAppStateRequest request = new GetDeviceAppStateRequest(
                MainApplication.getInstance().getmDeviceBean().getDeviceId(),
                appPackage,
                appDisable);
        NetworkClient.getInstance().getService(APIService.class).setDeviceAppState(request).enqueue(new Callback<GetDeviceAppStateResponse>() {
            @Override
            public void onResponse(Call<GetDeviceAppStateResponse> call, Response<GetDeviceAppStateResponse> response) {
                try {
                    if (response.isSuccessful() && response.body().isResult()) {
                        // Only the returned isSuccess flag is logged; nothing on screen changes.
                        LogUtils.d(TAG, "response.body().data.isSuccess" + response.body().data.isSuccess);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetDeviceAppStateResponse> call, Throwable t) {
                LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
            }
        });
    }

}
