package com.ralsatia.kexiaobaorobotp2p.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.CheckPermissionUtils;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.Utils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.checkversion.ClourdingVersionChecker;
import com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.SimpleScannerFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.bean.DeviceListResponse;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * The main screen: hosts MainFragment (CommonFragment's four tabs, or TaiDengFragment for a desk
 * lamp), keeps the user's device list and current device up to date from the MQTT replies, and
 * starts the work that waits for a logged-in user (delayed init, user-state listening, version
 * check).
 */
public class MainActivity extends AppCompatActivity implements IObserver {
    private static final String TAG = "MainActivity";
    private static final String FRAGMENT_MAIN = "main";
    /** Request code of the all-files access screen (CommonFragment, PopWindowDlg). */
    public static final int REQUEST_MANAGE_FILES = 10103;

    private MainFragment mainFragment;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_MAIN);
        if (fragment instanceof MainFragment) {
            mainFragment = (MainFragment) fragment;
        } else {
            mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, mainFragment, FRAGMENT_MAIN).commit();
        }

        PRClien.getInstance().registerObserver(this);
        MainApplication.getInstance().initDelayed();
        // The listener must be in place before the connection is made, so connectComplete (257)
        // comes here and the device list is asked for then.
        PRClien.getInstance().initUserStateListen();
        if (RalsatiaSDK.getInstance().isConnected()) {
            PRClien.getInstance().getuserDeviceList();
        } else {
            MainApplication.getInstance().connectMqtt();
        }
        new ClourdingVersionChecker().startVersionCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PRClien.getInstance().unRegisterObserver(this);
        DialogUtils.dismiss(loadDialog);
    }

    @Override
    public void notify(int type, int odl, Object newValue) {
        switch (type) {
            case 257: // MQTT connected
                PRClien.getInstance().getuserDeviceList();
                break;
            case 0x2005: // get_user_device_list_resp
                onDeviceList(newValue);
                break;
            case 0x2019: // get_device_info_mobile_resp: the device chosen in PopWindowDlg
                onDeviceInfo(newValue);
                break;
            case 0x2003: // delete_device_resp: this user unbound a device (RobotInfoActivity)
            case 0x2006: // delete_device_notice_msg: a device was taken from this user
                onDeviceDeleted(newValue);
                break;
            case 0x2004: // user_notice_msg: a notice for the user, e.g. a robot was taken away
                onUserNotice(newValue);
                break;
            // Not on add_robot_info_resp (0x2022): the bind screen then asks PRClien to add the
            // family member on a timer, which a list request now would cancel (shared disposable).
            case 0x2023: // bind_device_state_resp
                PRClien.getInstance().getuserDeviceList();
                break;
            case 0x2020: // device_state
                mainFragment.updateLeftText();
                break;
            case 264: // log-out (PersonalCenterActivity, RegisterActivity)
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }

    private void onDeviceList(Object json) {
        if (json == null) {
            return;
        }
        try {
            DeviceListResponse response = GsonUtils.getSingleBean(json.toString(), DeviceListResponse.class);
            List<DeviceBean> list = response.getDevice_list();
            if (list == null) {
                return;
            }
            MainApplication.getInstance().setmDeviceBeanList(list);
            DeviceBean current = findDevice(list, Account.getDeviceId());
            if (current == null && !list.isEmpty()) {
                // No current device yet (or it is gone): the first one becomes current.
                current = list.get(0);
            }
            if (current != null) {
                MainApplication.getInstance().setmDeviceBean(current);
                MainApplication.getInstance().setCurrentDevice();
                PRClien.getInstance().getDeviceInfoReuqest(current.getDeviceId());
            } else {
                Account.setDeviceId("");
                MainApplication.getInstance().setmDeviceBean(null);
            }
            mainFragment.updateFragment();
        } catch (Exception e) {
            LogUtils.d(TAG, "onDeviceList: " + e.getMessage());
        }
    }

    private void onDeviceInfo(Object json) {
        DialogUtils.dismiss(loadDialog);
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json.toString());
            if (!"0".equals(object.optString("error_no"))) {
                return;
            }
            DeviceBean bean = findDevice(MainApplication.getInstance().getmDeviceBeanList(), object.optString("device_id"));
            if (bean != null && !bean.getDeviceId().equals(Account.getDeviceId())) {
                MainApplication.getInstance().setmDeviceBean(bean);
                MainApplication.getInstance().setCurrentDevice();
                mainFragment.updateFragment();
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "onDeviceInfo: " + e.getMessage());
        }
    }

    private void onDeviceDeleted(Object json) {
        if (json == null) {
            return;
        }
        try {
            String deviceId = new JSONObject(json.toString()).optString("device_id");
            MainApplication.getInstance().deleteDeviceListItem(deviceId);
            if (deviceId.equals(Account.getDeviceId())) {
                Account.setDeviceId("");
                MainApplication.getInstance().setmDeviceBean(null);
            }
            PRClien.getInstance().getuserDeviceList();
        } catch (Exception e) {
            LogUtils.d(TAG, "onDeviceDeleted: " + e.getMessage());
        }
    }

    private void onUserNotice(Object json) {
        if (json == null) {
            return;
        }
        try {
            String notice = new JSONObject(json.toString()).optString("notice_msg");
            if (!TextUtils.isEmpty(notice)) {
                ToastUtils.showToast(this, notice);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "onUserNotice: " + e.getMessage());
        }
        PRClien.getInstance().getuserDeviceList();
    }

    private static DeviceBean findDevice(List<DeviceBean> list, String deviceId) {
        if (list == null || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        for (DeviceBean bean : list) {
            if (deviceId.equals(bean.getDeviceId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Never returns null. When no device is current, it returns a new empty bean.
     */
    public DeviceBean getDeviceBean() {
        DeviceBean bean = MainApplication.getInstance().getmDeviceBean();
        return bean == null ? new DeviceBean() : bean;
    }

    private CommonFragment getCommonFragment() {
        Fragment fragment = mainFragment.getChildFragmentManager().findFragmentByTag("common");
        return fragment instanceof CommonFragment ? (CommonFragment) fragment : null;
    }

    public FrameLayout getMainBottomView() {
        CommonFragment fragment = getCommonFragment();
        return fragment == null ? null : fragment.mMainBottomView;
    }

    public NoSlideViewPager getViewPager() {
        CommonFragment fragment = getCommonFragment();
        return fragment == null ? null : fragment.mViewPager;
    }

    /**
     * 跳入超级APP扫描SN
     */
    public void startSimScanActivity() {
        PRClien.getInstance().setChangeDevice(true);
        PRClien.getInstance().setGetPhoto(true);

        Intent intent = new Intent(this, SimpleScannerFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this, true);
            loadDialog.setAutoDismissTime(30 * 1000);
            loadDialog.setFailedMessage(getString(R.string.request_timeout));
        }
        DialogUtils.show(loadDialog);
    }

    /** Asks for the device's info; its reply (0x2019) makes it the current device. */
    public void getdeviceinfoRequest(String deviceId) {
        PRClien.getInstance().getDeviceInfoReuqest(deviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the all-files access screen: with that granted, the runtime permissions are
        // asked for next.
        if (requestCode == REQUEST_MANAGE_FILES && CheckPermissionUtils.isExternalStorageManager()
                && !Utils.checkPermission(this)) {
            Utils.getPermission(this);
        }
    }
}
