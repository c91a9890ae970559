package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows where the device is. Each refresh sets the address text and the current time.
 */
public class ParentRemoteLocationActivity extends AppCompatActivity implements IObserver {

    private static final String TAG = ParentRemoteLocationActivity.class.getSimpleName();
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.addressTextView)
    TextView addressTextView;
    @BindView(R.id.bmap_View)
    MapView mapView;
    @BindView(R.id.top_view)ImmersionTopView top_view;
    private CommonDefaultView mDefaultView;

    private static final int REFRESH_VIEW = 1;
    private boolean isImswitch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_location);
        ButterKnife.bind(this);
        // With no PRClien instance, this screen gets no notify() calls.
        if(PRClien.getInstance()!=null){
            PRClien.getInstance().registerObserver(this);
        }
        initView();
    }

    private void initView(){
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_remote_location_text));

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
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

    @Override
    public void notify(int msgId, int param, Object msg) {
        switch (msgId) {
            case 8210:
                String strTemp = msg.toString();
                LogUtils.d(TAG, "PR_ADULT_SET_DEVICE_EVENT_RESP msg" + strTemp);

                if (strTemp == null) {
                    return;
                }
                try {
                    // Only the "type" field is read. A message that fails to parse is printed and
                    // causes no refresh.
                    JSONObject jsonobj = new JSONObject(strTemp);
                    String operate = jsonobj.optString("type");
                    Message message=new Message();
                    message.what=REFRESH_VIEW;
                    message.obj=operate;
                    // mHandle runs on the main looper, so the text views are updated on the UI
                    // thread.
                    mHandle.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Both ids show the same connection-failure toast.
            case 258:
            case 263:
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            // This id closes the screen.
            case 262:
                finish();
                break;
        }
    }

    Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override

        public void handleMessage(Message msg) {

            // The cast holds because notify always puts a String in obj.
            int message = msg.what;
            final String obj= (String) msg.obj;

            switch (message){
                case REFRESH_VIEW:

                    // The address shown does not depend on the message. Only the time changes on
                    // each refresh.
                    addressTextView.setText("示例市示例区示例商务中心");
                    // Minute precision in local time: the pattern gives 16 characters and no
                    // seconds.
                    String timeString=getDateTime("yyyy-MM-dd HH:mm");
                    timeTextView.setText(timeString);


                    break;
            }

        }
    };


    /**
     * A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
     * Locale.CHINA keeps the output the same whatever the device locale.
     */
    private String getDateTime(String partten) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(partten, Locale.CHINA);
        return simpleDateFormat.format(new Date());

    }

}
