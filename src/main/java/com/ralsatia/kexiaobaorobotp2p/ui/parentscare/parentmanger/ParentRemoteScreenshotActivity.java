package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.DeviceScreenshotInfo;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDevicePicResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长版 远程截屏界面: lists the robot's screenshots (type "0"), asks the robot for a new one with
 * the top-right button, and opens a picture in ParentPictureDetailActivity.
 */
public class ParentRemoteScreenshotActivity extends AppCompatActivity implements IObserver {

    ImmersionTopView top_view;
    RecyclerView recyclerView;

    private CommonAdapter<DeviceScreenshotInfo> adapter;
    private final List<DeviceScreenshotInfo> mList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_screenshot);
        ButterKnife.bind(this);
        initView();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
        }
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getString(R.string.parent_remote_screenshot_text));
        top_view.setRightBackground(getResources().getDrawable(R.drawable.zhuapai));
        top_view.setRightImageOnClickListener(view -> {
            if (MainApplication.getInstance().getmDeviceBean() == null) {
                ToastUtils.showToast(this, "您还未添加过设备");
                return;
            }
            setDeviceEvent("remote_control", "remote_screenshot");
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonAdapter<DeviceScreenshotInfo>(this, new ArrayList<DeviceScreenshotInfo>(), R.layout.item_remote_capture) {
            @Override
            public void convert(CommonViewHolder holder, DeviceScreenshotInfo info) {
                ImageUtils.getInstance().display(info.getImgUrl(), (ImageView) holder.getView(R.id.capture_pic));
                holder.getView(R.id.checkbox).setVisibility(View.GONE);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceScreenshotInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, DeviceScreenshotInfo data, int position) {
                Intent intent = new Intent(ParentRemoteScreenshotActivity.this, ParentPictureDetailActivity.class);
                intent.putParcelableArrayListExtra("list", new ArrayList<>(mList));
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, DeviceScreenshotInfo data, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        findDeviceScreenshot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
        }
    }

    private void setDeviceEvent(String type, String cmd) {
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            return;
        }
        if (RalsatiaSDK.getInstance().isConnected()) {
            RalsatiaSDK.getInstance().adultSetDeviceEvent(Account.getUserId(), Account.getDeviceId(), Account.getUserId(), type, cmd);
        } else {
            ReconnectionMqtt.getInstance().connectMqttServer();
            ToastUtils.showToast(this, R.string.msg_family_network_exception);
        }
    }

    private void findDeviceScreenshot() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        GetDevicePicRequest request = new GetDevicePicRequest(deviceBean.getDeviceId(), Account.getUserId(), "0", "1");
        NetworkClient.getInstance().getService(APIService.class).findDeviceScreenshot(request)
                .enqueue(new Callback<GetDevicePicResponse>() {
                    @Override
                    public void onResponse(Call<GetDevicePicResponse> call, final Response<GetDevicePicResponse> response) {
                        mHandler.post(() -> {
                            mList.clear();
                            if (response.isSuccessful() && response.body() != null && response.body().isResult()
                                    && response.body().data != null && response.body().data.deviceScreenshotList != null) {
                                mList.addAll(response.body().data.deviceScreenshotList);
                            }
                            adapter.setList(new ArrayList<>(mList));
                        });
                    }

                    @Override
                    public void onFailure(Call<GetDevicePicResponse> call, Throwable t) {
                        mHandler.post(() -> ToastUtils.showToast(ParentRemoteScreenshotActivity.this, R.string.msg_family_network_exception));
                    }
                });
    }

    /**
     * The robot's answer to the screenshot command reloads the list.
     */
    @Override
    public void notify(int type, int code, Object msg) {
        if (type != 8210 || !(msg instanceof String)) {
            return;
        }
        try {
            JSONObject object = new JSONObject((String) msg);
            String cmd = object.optString("cmd");
            if (("set_device_event".equals(cmd) || "set_device_event_resp".equals(cmd))
                    && "remote_screenshot".equals(object.optString("type"))) {
                mHandler.post(this::findDeviceScreenshot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
