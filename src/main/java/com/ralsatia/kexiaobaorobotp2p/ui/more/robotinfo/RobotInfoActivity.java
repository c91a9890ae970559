/*
 * Shows the device held in MainApplication: its name in the title, its nickname, and its night
 * mode as a checkbox. It opens the device info and baby info screens, and it handles deletion of
 * the device. Deletion goes through a confirm dialog and network and SDK checks. It then clears
 * the device's chat history and asks PRClien to delete the family. Replies arrive as numbered
 * events in notify. Event 8213 starts an HTTP unbind, which on success pushes a delete_device_resp
 * message through PRClien. The observer registration made in onCreate must be undone in onDestroy,
 * or PRClien keeps calling a destroyed activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.im.ChatMessageModel;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.UnitUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_customview.ConfirmDialog;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.FileUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PRClien calls notify on this activity because it is registered as an IObserver; each event
 * carries an id, a second int that is not read here, and a payload object.
 */
public class RobotInfoActivity extends MvpAppCompatActivity implements IObserver {

    /**
     * 删除设备
     */
    public static final int DELETE_CODE = 0x01;
    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.home_protect_eye_cb)
    CheckBox homeProtectEyeCb;

    @BindView(R.id.home_rest_mode_cb)
    CheckBox homeRestModeCb;

    @BindView(R.id.robot_name_text)
    TextView mRobotNick;

    /**
     * 保护眼睛
     */
    private static final String PROTECT_EYE_TIME = "protect_eye_time";

    /**
     * 夜间模式
     */
    private static final String NIGHT_REST_MODE = "night_rest_mode";
    private static final String TAG = "RobotInfoActivity";

    /**
     * Both dialogs are created on first use; hideLoading drops loadDialog so the next showLoading
     * builds a new one.
     */
    private ConfirmDialog confirmDialog;
    private LoadDialog loadDialog;

    /**
     * Taken once in initView and used by the delete and unbind paths; onResume reads its own fresh
     * copy from MainApplication instead.
     */
    private DeviceBean deviceBean;
    private SettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_info_layout);
        ButterKnife.bind(this);
        initView();
        // Registration and the user state listener are paired with the unregister and release
        // calls in onDestroy.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a night mode changed by event 8225 shows here; only "1"
        // checks the box, and a null bean or null mode leaves the box as it was.
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null && deviceBean.getmNightMode() != null) {
            if (deviceBean.getmNightMode().equals("0")) {
                homeRestModeCb.setChecked(false);
            } else if (deviceBean.getmNightMode().equals("1")) {
                homeRestModeCb.setChecked(true);
            } else {
                homeRestModeCb.setChecked(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initView() {
        // This default title stays only when there is no device bean; otherwise the device name,
        // or the type name when the name is null, replaces it.
        top_view.setTitle(getString(R.string.babyinfo_title_text));
        top_view.setBackIconEnable(this);

        deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null) {
            if (deviceBean.getDeviceName() != null) {
                top_view.setTitle(deviceBean.getDeviceName());
            } else {
                top_view.setTitle(deviceBean.getDeviceTypeName());
            }
            // A null or empty alias falls back to the home_version_name string, so the nickname
            // text is never blank when a bean exists.
            if (deviceBean.getAlias_name() != null && deviceBean.getAlias_name().length() > 0) {
                String babyName = deviceBean.getAlias_name();
                mRobotNick.setText(babyName);
            } else {
                mRobotNick.setText(getString(com.ralsatia.kexiaobaorobotp2p.R.string.home_version_name));
            }
        }
    }

    @OnClick({R.id.robot_info_rl, R.id.baby_info_relayout, R.id.home_delete_device})
    public void onClick(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing DeviceInfoActivity in the task forward and
        // clears the activities above it, instead of stacking a second copy.
        if (view.getId() == R.id.robot_info_rl) {
            Intent intent = new Intent(this, DeviceInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (view.getId() == R.id.home_delete_device) {
            // The dialog is reused, but its yes listener is set again on each click so it always
            // reads the current deviceBean.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
            }
            confirmDialog.yesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deviceBean != null) {
                        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                            showLoading();
                            if (RalsatiaSDK.getInstance().isConnected()) {
                                //清除conversationId的消息
                                if (MainApplication.chatFlag == 0) {
                                    deleteData(deviceBean.getDeviceId());
                                } else if (MainApplication.chatFlag == 4) {
                                    deleteData(deviceBean.getDeviceId());
                                } else if (MainApplication.chatFlag == 3) {
                                    clearC2CHistoryMessage(deviceBean.getDeviceId());
                                }
                                // The family delete request and the conversation removal both run
                                // right after the history is cleared, without waiting for any
                                // reply.
                                PRClien.getInstance().deletFamily(Account.getUserId(), deviceBean.getDeviceId(), RobotInfoActivity.this);
                                UnitUtil.deleteConversation(deviceBean.getDeviceId());
                            } else {
                                // When the SDK is offline, a reconnect is started and a toast is
                                // shown; the user has to confirm the delete again.
                                ReconnectionMqtt.getInstance().connectMqttServer();
                                ToastUtils.showToast(RobotInfoActivity.this, R.string.msg_family_network_exception);
                            }
                        } else {
                            ToastUtils.showToast(RobotInfoActivity.this, R.string.msg_family_network_unavailable);
                        }
                    }
                    // Runs on every path, including a null deviceBean or no network, so the
                    // confirm dialog always closes.
                    DialogUtils.dismiss(confirmDialog);
                }
            });
            confirmDialog.setMessage(getResources().getString(R.string.home_delete_confirm));
            DialogUtils.show(confirmDialog);
        } else if (view.getId() == R.id.home_protect_eye_cb) {

        } else if (view.getId() == R.id.home_rest_mode_cb) {


        } else if (view.getId() == R.id.baby_info_relayout) {
            Intent intent = new Intent(this, BabyInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases in the reverse order of onCreate, so PRClien stops delivering notify calls
        // before its resources are freed.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
        // Dismisses any loading dialog still showing so it does not outlive the activity.
        hideLoading();
    }

    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        DialogUtils.show(loadDialog);
    }

    public void hideLoading() {
        // Setting the field to null means a later notify call that hides the dialog does nothing
        // on an already dismissed one.
        DialogUtils.dismiss(loadDialog);
        loadDialog = null;
    }

    @Override
    public void notify(int msgId, int oriMsg, Object msg) {
        switch (msgId) {
            case 257:
                hideLoading();
                break;
            case 258:
                hideLoading();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259:
                hideLoading();
                break;
            // Does not hide the loading dialog. Example: {"error_no":"5"} sets night mode "1" on
            // the shared bean, checks the box and shows device_is_right_now. Any other error_no,
            // including "0", just shows error_msg.
            case 8210:
                String datas1 = msg.toString();
                if (datas1 == null) return;
                try {
                    JSONObject json = new JSONObject(datas1);
                    if (json.optString("error_no").equals("0")) {
                        // getString throws if error_msg is missing; the JSONException catch then
                        // returns without any toast.
                        ToastUtils.showToast(RobotInfoActivity.this, json.getString("error_msg"));
                    } else {
                        if (json.optString("error_no").equals("5")) {
                            MainApplication.getInstance().getmDeviceBean().setmNightMode("1");
                            homeRestModeCb.setChecked(true);
                            ToastUtils.showToast(RobotInfoActivity.this, getString(R.string.device_is_right_now));
                        } else {
                            ToastUtils.showToast(RobotInfoActivity.this, json.getString("error_msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On success the reply's night_mode updates both the shared bean and the checkbox. On
            // failure the box is flipped back to undo the user's toggle: a box that is checked
            // when error_no is "2" becomes unchecked.
            case 8225:
                hideLoading();
                String datas3 = msg.toString();
                if (datas3 == null) return;
                try {
                    JSONObject json = new JSONObject(datas3);
                    if (json.optString("error_no").equals("0")) {
                        ToastUtils.showToast(RobotInfoActivity.this, json.getString("error_msg"));
                        if (json.optString("night_mode").equals("0")) {
                            MainApplication.getInstance().getmDeviceBean().setmNightMode("0");
                            homeRestModeCb.setChecked(false);
                        } else if (json.optString("night_mode").equals("1")) {
                            MainApplication.getInstance().getmDeviceBean().setmNightMode("1");
                            homeRestModeCb.setChecked(true);
                        }
                    } else {
                        if (homeRestModeCb.isChecked()) {
                            homeRestModeCb.setChecked(false);
                        } else {
                            homeRestModeCb.setChecked(true);
                        }
                        ToastUtils.showToast(RobotInfoActivity.this, json.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8195:
                // The cached device list is cleared before closing, so screens reading PRClien's
                // list no longer see the deleted device.
                PRClien.getInstance().clearDeviceBeanList();
                finish();
                break;
            case 262:
                finish();
                break;
            case 8213:
                // Terminal type "0" is passed to the server unbind; the reply is handled in
                // unbindUserDevice.
                unbindUserDevice(Account.getUserId(), deviceBean.getDeviceId(), "0");
                break;
            case 8214:
                hideLoading();
                if (msg != null) {
                    ToastUtils.showToast(RobotInfoActivity.this, msg.toString());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 删除指定会话的聊天记录
     */
    private void deleteData(String conversationId) {
        List<ChatMessageModel> Content =
                LitePal.where("targetId = ?", conversationId).find(ChatMessageModel.class);
        for (ChatMessageModel ChatMessageModel : Content) {
            if (TextUtils.isEmpty(ChatMessageModel.getPath())) {
                continue;
            }
            FileUtils.deleteFile(ChatMessageModel.getPath());
        }
        LitePal.deleteAll(ChatMessageModel.class, "targetId = ?", conversationId);

    }

    public void displayConfig(String s) {

    }

    //清除与该用户的C2C历史消息
    private void clearC2CHistoryMessage(String userID) {
        // The clear runs asynchronously and its result is only logged, so the screen does not
        // learn whether it worked.
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(userID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("TAG", "clear onSuccess->");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.d("TAG", "clear onError->" + code + "/" + desc);
            }
        });
    }

    /**
     * Parses the body as JSON with code and msg. Code 0 pushes a delete_device_resp message for
     * the device through PRClien, and a non-zero code shows msg. Any exception or transport
     * failure shows a generic failure toast.
     */
    private void unbindUserDevice(String userId, final String deviceId, String terminalType) {
        LogUtils.d(TAG, "unbindUserDevice mqtt:" + deviceId + "/" + terminalType);
        RxOkhttpUtils.getInstance().getApiService().unbindUserDevice(userId, deviceId, terminalType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for HTTP error statuses; the resulting
                    // exception lands in the catch below and shows the failure toast.
                    String jsonData = response.body().string();
                    JSONObject json = new JSONObject(jsonData);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 0) {
                        // For deviceId "d1" this builds {"error_no": "0", "cmd":
                        // "delete_device_resp", "device_id": "d1"}.
                        String strbyte = "{\"error_no\": \"0\", \"cmd\": \"delete_device_resp\", \"device_id\": \"" + deviceId + "\"}";
                        PRClien.getInstance().sendPushMessage('\u2003', strbyte);
                    } else {
                        ToastUtils.showToast(RobotInfoActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(RobotInfoActivity.this, "解绑用户绑定的设备失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "unbindUserDevice onFailure: " + t.getMessage());
                ToastUtils.showToast(RobotInfoActivity.this, "解绑用户绑定的设备失败");
            }
        });
    }
}
