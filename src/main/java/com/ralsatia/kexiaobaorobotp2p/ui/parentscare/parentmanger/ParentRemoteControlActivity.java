package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDevicePicResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMBaiduMapActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.AdultSupervisionFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Menu of remote actions for the current device. It receives PRClien events from onCreate until
 * onDestroy.
 */
public class ParentRemoteControlActivity extends AppCompatActivity implements IObserver {

    private static final String TAG=ParentRemoteControlActivity.class.getSimpleName();

    @BindView(R.id.remote_lock_screen_set)
    RelativeLayout remote_lock_screen_set;
    @BindView(R.id.remote_screenshot)
    RelativeLayout remote_screenshot;
    @BindView(R.id.remote_location_switch_rl)
    RelativeLayout remote_location_switch_rl;
    @BindView(R.id.one_touch_capture_switch_rl)
    RelativeLayout one_touch_capture_switch_rl;
    @BindView(R.id.top_view)ImmersionTopView top_view;


    private static final int REFRESH_VIEW =3;
    private boolean isImswitch = true;

    private boolean isShutDownswitch=false;
    private boolean isNetswitch=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_remote_control);
        ButterKnife.bind(this);
        // With no PRClien instance, this screen gets no notify() calls.
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().registerObserver(this);
        }
        initView();
        // asks the robot where it is; its reply (8210) is stored for 远程定位
        setDeviceEvent("remote_control", "remote_location");
    }

    private void initView(){
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_remote_control_text));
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
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
        }

    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.remote_lock_screen_set,R.id.remote_screenshot,
            R.id.remote_location_switch_rl,R.id.one_touch_capture_switch_rl})
    public void buttonClick(View v){

        switch (v.getId()) {
            //远程锁屏
            case R.id.remote_lock_screen_set:
                Intent intentLock=new Intent(this,AdultSupervisionFragmentActivity.class);
                // If the target is already in this task, the activities above it are closed
                // instead of stacking another copy.
                intentLock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentLock.putExtra("title", getString(R.string.parent_remote_lock_screen_text));
                startActivity(intentLock);
                break;
            //一键截屏
            case R.id.one_touch_capture_switch_rl:
                // Goes through the private startActivity(Class) overload, so an account that is
                // not logged in lands on LoginActivity instead.
                startActivity(ParentRemoteCaptureActivity.class);
                break;
            //远程截屏
            case R.id.remote_screenshot:
                startActivity(ParentRemoteScreenshotActivity.class);
                break;
            //远程定位
            case R.id.remote_location_switch_rl:

                // These keys must match the ones mHandler writes, including the "lontitude"
                // spelling. An empty value means nothing has been stored yet.
                String latitude = SpUtil.readString("latitude");
                String lontitude = SpUtil.readString("lontitude");
                String addr = SpUtil.readString("addr");
                // The fallbacks keep Double.parseDouble off an empty string. A stored "NaN" parses
                // to NaN, but any other non-numeric value throws NumberFormatException.
                latitude = TextUtils.isEmpty(latitude) ? "22.671473" : latitude;
                lontitude = TextUtils.isEmpty(lontitude) ? "114.046334" : lontitude;
                addr = TextUtils.isEmpty(addr) ? "示例省示例市示例区示例街道示例路1号" : addr;
                Intent intent=new Intent(this, IMBaiduMapActivity.class);
                intent.putExtra("latitude",Double.parseDouble(latitude));
                intent.putExtra("longitude",Double.parseDouble(lontitude));
                intent.putExtra("address",addr);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the event only when both the network and the RalsatiaSDK link are up. If only the SDK
     * link is down, an MQTT reconnect is started and a toast is shown, and this event is not
     * resent.
     */
    private void setDeviceEvent(String key, String value) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance()
                .getApplicationContext())) {
            if (RalsatiaSDK.getInstance().isConnected()) {
                RalsatiaSDK.getInstance()
                        .adultSetDeviceEvent(Account.getUserId(),
                                Account.getDeviceId(),
                                Account.getUserId(), key, value);
            } else {
                ReconnectionMqtt.getInstance().connectMqttServer();
                ToastUtils.showToast(this, R.string.msg_family_network_exception);
            }
        } else {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
        }
    }

    private void getDeviceAppList(){

        // Without a bound device, no request is made.
        DeviceBean deviceBean= MainApplication.getInstance().getmDeviceBean();
        if(deviceBean==null){
            ToastUtils.showToast(this,"您还未添加过设备");
            return;
        }
        final GetDevicePicRequest getDevicePicRequest = new GetDevicePicRequest(
                deviceBean.getDeviceId(),
                Account.getUserId(),
                "0","1");
        NetworkClient.getInstance().getService(APIService.class)
                .findDeviceScreenshot(getDevicePicRequest)
                .enqueue(new Callback<GetDevicePicResponse>() {
                    @Override
                    public void onResponse(Call<GetDevicePicResponse> call,
                                           Response<GetDevicePicResponse> response) {
                        try {
                            if (response.isSuccessful() && response.body().isResult()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDevicePicResponse> call,
                                          Throwable t) {

                        LogUtils.d(TAG,"t.getMessage()"+t.getMessage());

                    }
                });
    }
    /**
     * Login gate for the menu rows: the requested screen opens only for a logged-in account.
     */
    private void startActivity(Class c) {
        if (Account.isLogin()) {
            startActivity(new Intent(this, c));
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * Runs on the main looper, so each message is handled on the UI thread whatever thread sent
     * it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_VIEW:

                    String msgInfo= (String) msg.obj;

                    LogUtils.d(TAG,"mmdfdf:"+msgInfo);

                    // A null or empty payload stores nothing.
                    if (TextUtils.isEmpty(msgInfo))
                        return;

                    try {
                        // optDouble gives NaN for a missing or non-numeric field, which is stored
                        // as "NaN". optString gives "" for a missing "addrstr", which the location
                        // row later replaces with its fallback.
                        JSONObject jsonobj = new JSONObject(msgInfo);
                        //纬度
                        final Double latitude=jsonobj.optDouble("latitude");
                        final Double lontitude=jsonobj.optDouble("lontitude");
                        final String addr=jsonobj.optString("addrstr");

                        SpUtil.writeString("latitude",String.valueOf(latitude));
                        SpUtil.writeString("lontitude",String.valueOf(lontitude));
                        SpUtil.writeString("addr",String.valueOf(addr));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
            }
        }
    };

    @Override
    public void notify(int msgId, int param, Object msg){
        // Message ids not listed here are ignored.
        switch (msgId){
            case 8210:
                String strTemp = msg.toString();
                LogUtils.d(TAG, "PR_ADULT_SET_DEVICE_EVENT_RESP msg=" + strTemp);

                if(strTemp==null){
                    return;
                }
                try {
                    JSONObject jsonobj = new JSONObject(strTemp);
                    String operate=jsonobj.optString("type");

                    Message message=new Message();
                    message.what=REFRESH_VIEW;
                    message.obj=operate;
                    mHandler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 258:
            case 263:
                // Both ids show the same connection-failure toast.
                ToastUtils.showToast(this,R.string.connect_fail);
                break;
            case 262:
                // This id closes the screen.
                finish();
                break;
        }
    }
}
