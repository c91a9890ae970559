/*
 * Shows a content-report form and submits what the user types. A top bar carries a help icon that
 * opens FAQActivity, a text field echoes its length as "n/100" in a counter, and the send button
 * is wired by ReportActivity_ViewBinding to sendBtnClick. Sending needs a current device from
 * MainApplication, picks a device label, checks that the text is non-empty and the network
 * connected, then posts a timestamped request through Retrofit. On success the server message is
 * toasted and the screen finishes. Touching outside the focused input hides the keyboard, and
 * resuming after the account is kicked off closes the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback.FAQActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DevilUtil;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.pub_customview.ClearEditText;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报页面
 */

public class ReportActivity extends MvpAppCompatActivity {


    /**
     * These three views are assigned by ReportActivity_ViewBinding during ButterKnife.bind, so
     * they are null before binding and again after unbind.
     */
    ImmersionTopView topView;
    ClearEditText content_et;
    TextView count_tv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come after setContentView, because it looks views up in the inflated
        // layout, and before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        topView.setTitle("内容举报");
        topView.setRightImageVisibility(true);
        topView.setRightBackground(getResources().getDrawable(R.drawable.iv_help));
        topView.setRightViewPadding(20);
        topView.setRightImageOnClickListener(view -> {
            startActivity(new Intent(ReportActivity.this, FAQActivity.class));
        });
        topView.setBackIconEnable(ReportActivity.this);
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the whole current text, so s.length() is the total count;
                // typing "hello" shows "5/100". The 100 is only displayed here, and this class
                // applies no length limit.
                count_tv.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Called by the debounced send-button listener. The label is the device name, else the device
     * type name, else a fixed default; a device with a null name and type name "X" reports "X".
     * With no device the user gets a toast and nothing is sent.
     */
    public void sendBtnClick() {
        String deviceType = "小西家居版";
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        if (deviceBean.getDeviceName() != null) {
            deviceType = deviceBean.getDeviceName();
        } else if (deviceBean.getDeviceTypeName() != null) {
            deviceType = deviceBean.getDeviceTypeName();
        } else {
            deviceType = "小西家居版";
        }
        // The text is sent untrimmed, and verifyContent checks only length, so a string of spaces
        // counts as content.
        sendContent(this, content_et.getText().toString(), Account.getUserMobileNum(), deviceType);
    }

    protected void initData() {
        String userId = Account.getUserId();
        String deviceId = Account.getDeviceId();

        DeviceBean deviceBean = null;
        deviceBean = new DeviceBean();
        deviceBean = DeviceRepository.querySingleDeviceFromUserID(userId);
        if (deviceBean != null && deviceBean.getDeviceName() != null) {
            deviceBean.getDeviceName();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, and the
        // event still goes to super so the touched view handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (DevilUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                DevilUtil.hideSoftInput(v.getWindowToken(), imm);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after the session was ended by
        // another login closes it.
        if (MainApplication.getInstance().isKickedOff()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void sendContent(Context ctx, String content, String mobile, String device_type) {
        // The && short-circuits, so the network is not checked when the content is empty; each
        // failing check shows its own toast, and nothing is sent.
        if (verifyContent(content) && netWorkState()) {

            updataFeedContentVer1_2(ctx, content, mobile, device_type);

        }
    }


    /**
     * 检测网络是否可用
     */
    private boolean netWorkState() {
        // The application context is used so the check does not depend on this activity's state.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            return true;
        } else {
            showMsg(UIUtils.getString(R.string.msg_family_network_unavailable));
            return false;
        }
    }

    /**
     * 验证手机号码
     */
    private boolean verifyPhone(String content) {
        if (StringUtils.isValidMobile(content)) {
            return true;
        } else {
            showMsg(UIUtils.getString(R.string.msg_family_phone_exception));
            return false;
        }
    }

    /**
     * 验证反馈内容
     */
    private boolean verifyContent(String content) {
        // Both null and the empty string are rejected with the same toast.
        if (content != null && content.length() > 0) {
            return true;
        } else {
            showMsg(UIUtils.getString(R.string.msg_family_feedback_content));
            return false;
        }
    }

    /**
     * 提交反馈内容
     *
     * @param content
     */
    private void updataFeedContent(Context ctx, String content, String mobile, String device_type) {
        HashMap<String, Object> params = APIUtils.toMap(ctx);
        String APP_KEY = "YOUR_APP_KEY";
        FeedBackRequest feedBackRequest = new FeedBackRequest(Account.getUserId(), Account.getUser().getUserName(), content, mobile, device_type, APP_KEY);

        NetworkClient.getInstance().getService(APIService.class)
                .feedBack(params, feedBackRequest)
                .enqueue(new Callback<SimpleResponse>() {
                    @Override
                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                        try {
                            if (response.isSuccessful() && response.body().isResult()) {
                                showMsg(response.body().message);
                                finish();
                            } else {
                                showMsg(response.body().message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                        showMsg("report fail");
                    }
                });
    }

    /**
     * 提交反馈内容（带时间戳）
     */
    private void updataFeedContentVer1_2(Context ctx, String content, String mobile, String device_type) {
        // The request carries the current time as a decimal string of epoch milliseconds, sent
        // alongside the same user, content, mobile and device fields.
        Long tsLong = System.currentTimeMillis();
        String tsTemp = tsLong.toString();
        HashMap<String, Object> params = APIUtils.toMap(ctx);
        String APP_KEY = "YOUR_APP_KEY";

        FeedBackRequestEncrypt feedBackRequest = new FeedBackRequestEncrypt(Account.getUserId(), Account.getUser().getUserName(), content, mobile, device_type, APP_KEY,tsTemp);

        // enqueue sends the call asynchronously, so this method returns at once and the result
        // arrives only through the callback below.
        NetworkClient.getInstance().getService(APIService.class)
                .feedBackVer1_2(params, feedBackRequest)
                .enqueue(new Callback<SimpleResponse>() {
                    @Override
                    public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                        try {
                            // The body is null-checked before isResult, so an error response
                            // without a body falls through to the generic message. finish runs
                            // only on success, which leaves the form open for a retry.
                            if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                                showMsg(response.body().message);
                                finish();
                            } else {
                                // A non-null body's server message is shown even when the result
                                // flag is false; otherwise the fixed failure text is shown.
                                showMsg(response.body() != null ? response.body().message : "report fail");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResponse> call, Throwable t) {
                        // onFailure covers calls that got no HTTP response at all, such as
                        // connection errors, so the cause is logged before the toast.
                        LogUtils.d("TAG", "feedBackVer1_2 onFailure->" + t.getMessage());
                        showMsg("report fail");
                    }
                });
    }


    /**
     * Every toast in this class goes through here, including those from the network callbacks.
     */
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(this, msg);
    }

}
