/*
 * Lists the device's music-category apps with their usage times, fetched from the server each time
 * the screen resumes. getDeviceAppList sends a request with the stored device id. On a successful
 * reply it posts to the main-looper handler, which swaps in the new list and then sends
 * REFRESH_VIEW so the adapter reloads. The list field is shared between that posted runnable and
 * handleMessage, and both run on the main looper. The adapter hides each row's checkbox and
 * ignores clicks, so the screen only displays data.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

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

/**
 * 音乐使用时长
 */
public class MusicTimeActivity extends AppCompatActivity {

    private static final String TAG = "AppManageActivity";

    private CommonAdapter<DeviceAppInfo> mCommonAdapter;

    /**
     * Holds the latest list from the server. It is replaced, not merged, on every successful fetch
     * and handed to the adapter on REFRESH_VIEW.
     */
    private List<DeviceAppInfo> list = new ArrayList<>();//app列表
    /**
     * The only message code that handleMessage acts on; any other what value is ignored.
     */
    private static final int REFRESH_VIEW = 3;

    ImmersionTopView top_view;//顶部UI

    RecyclerView mRecycleView;//应用列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        ButterKnife.bind(this);
        initView();
        initRecycleView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_music_time_text));
    }


    private void initRecycleView() {

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);
        // Starts with an empty list, so rows appear only after the first fetch fills it through
        // REFRESH_VIEW.
        mCommonAdapter = new CommonAdapter<DeviceAppInfo>(MusicTimeActivity.this, new ArrayList<DeviceAppInfo>(), R.layout.item_app_manage) {

            @Override
            public void convert(CommonViewHolder holder, DeviceAppInfo bean) {
                holder.setText(R.id.title_tv, bean.getAppName());
                // getUsingTimes must be a decimal long string; a null or non-numeric value makes
                // Long.parseLong throw NumberFormatException while the row binds.
                holder.setText(R.id.time_tv, getString(R.string.device_app_use_time, TimeUtils.formatDateTime(Long.parseLong(bean.getUsingTimes()))));

                ImageView checkboxIv = holder.getView(R.id.checkbox_iv);
                // Hidden because this screen only reports times and offers no selection.
                checkboxIv.setVisibility(View.GONE);
            }
        };

        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceAppInfo>() {

            @Override
            public void onItemClick(View view, CommonViewHolder holder, DeviceAppInfo info, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, DeviceAppInfo info, int position) {

                return false;
            }
        });

        mRecycleView.setAdapter(mCommonAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, not only in onCreate, so returning to the screen shows fresh
        // times.
        getDeviceAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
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
     * Bound to the main looper, so both the posted runnable and the REFRESH_VIEW handling run on
     * the UI thread, whichever thread the network callback uses.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case REFRESH_VIEW: {
                    // Empties the adapter's current data first, then hands it the new list and
                    // redraws.
                    mCommonAdapter.getDatas().clear();
                    mCommonAdapter.setList(list);
                    mCommonAdapter.notifyDataSetChanged();
                }
                break;

            }
        }
    };

    private void getDeviceAppList() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Without a stored device there is no id to ask for, so the user is told and no request is
        // made.
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        GetDeviceAppListRequest request = new GetDeviceAppListRequest(deviceBean.getDeviceId(), "music");

        NetworkClient
                .getInstance()
                .getService(APIService.class)
                .getDeviceAppList(request)
                .enqueue(new Callback<GetDeviceAppListResponse>() {
                    @Override
                    public void onResponse(Call<GetDeviceAppListResponse> call, final Response<GetDeviceAppListResponse> response) {
                        try {
                            // A successful reply with a null body throws a NullPointerException in
                            // this condition. The catch below swallows it, so the screen keeps its
                            // old rows.
                            if (response.isSuccessful() && response.body().isResult() && response.body().data != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == list) {
                                            list = new ArrayList<>();
                                        }
                                        list.clear();
                                        // After this line, list refers to the server's list object
                                        // itself, which setList then receives in handleMessage.
                                        list = response.body().data.deviceAppInfoList;
                                        // The refresh is sent as a separate message, so the
                                        // adapter update runs after this runnable has finished.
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

                        // A failed call only logs: the user sees no message and the old rows stay.
                        LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
                    }
                });
    }

    /**
     * Sends an "app manage" event over MQTT for the given package names. It sends only when the
     * phone has a network and the SDK connection is up.
     */
    private void setDeviceEvent(String packName, String packageName) {


        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), "app manage", packName, packageName);//app管理
            } else {
                // When MQTT is down, this starts a reconnect and shows an error, but this event is
                // not sent or retried.
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }

    }

    private void setDeviceAppState(String packageName, String state) {
        // Reads the device bean without the null check that getDeviceAppList uses, so a device
        // must already be stored.
        GetDeviceAppStateRequest request = new GetDeviceAppStateRequest(MainApplication.getInstance().getmDeviceBean().getDeviceId(), packageName, state);
        NetworkClient
                .getInstance()
                .getService(APIService.class)
                .setDeviceAppState(request)
                .enqueue(new Callback<GetDeviceAppStateResponse>() {
                    // Both callbacks are empty, so the outcome of the state change is not reported
                    // to the user.
                    @Override
                    public void onResponse(Call<GetDeviceAppStateResponse> call, Response<GetDeviceAppStateResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<GetDeviceAppStateResponse> call, Throwable t) {
                    }
                });
    }
}
