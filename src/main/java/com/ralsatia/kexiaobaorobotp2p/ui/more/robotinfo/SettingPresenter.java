/*
 * Sends device config reads, single setting writes and device deletion to RalsatiaSDK. Replies
 * come back as JSON strings into an anonymous IRalsatiaFactory held on the RalsatiaCallback
 * singleton, and they reach the view through getViewState. An error_no of "0" means success.
 * sendCmd and deleteDevice show loading after sending, and the matching setDeviceConfig and
 * deleteDevice callbacks hide it. getDeviceConfig shows no loading.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.doorbell.DeviceConfig;
import com.belritia.mqttserve.sdk.bean.doorbell.GetDeviceConfig;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives device config and device deletion through RalsatiaSDK. Results come back through the
 * listener registered on first attach.
 */
public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Each override calls super first, then forwards the raw reply string to the view state.
     */
    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void getDeviceConfig(String s) {
            super.getDeviceConfig(s);
            // The config reply is passed on unparsed; the view decides how to read it.
            getViewState().displayConfig(s);
        }

        @Override
        public void setDeviceConfig(String s) {
            super.setDeviceConfig(s);
            getViewState().hideLoading();

            try {
                JSONObject jsonObject = new JSONObject(s);
                // Only failures are reported: a missing error_no reads as an empty string and is
                // shown as a failure with error_msg.
                if (!jsonObject.optString("error_no").equals("0")) {
                    getViewState().showMsg(jsonObject.optString("error_msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deleteDevice(String s) {
            super.deleteDevice(s);
            getViewState().hideLoading();

            try {
                JSONObject jsonObject = new JSONObject(s);
                // Success closes the screen. Otherwise error_msg is shown, or an empty message
                // when that key is absent.
                if (jsonObject.optString("error_no").equals("0")) {
                    getViewState().finish();
                } else {
                    getViewState().showMsg(jsonObject.optString("error_msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onFirstViewAttach() {
        // Registered once on first attach and removed in onDestroy, so a single listener stays
        // active per presenter.
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(SettingView view) {
        super.destroyView(view);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the singleton callback stops calling into this
        // presenter.
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
        super.onDestroy();
    }

    /**
     * Sends an empty configList along with the user, device and device type ids taken from the
     * bean.
     */
    protected void getDeviceConfig(DeviceBean deviceBean) {
        GetDeviceConfig getDeviceConfig = new GetDeviceConfig();
        getDeviceConfig.userId = Account.getUserId();
        getDeviceConfig.deviceId = deviceBean.getDeviceId();
        getDeviceConfig.deviceTypeId = deviceBean.getDeviceTypeId();
        getDeviceConfig.configList = new ArrayList<>();
        RalsatiaSDK.getInstance().getDeviceConfig(getDeviceConfig);
    }

    /**
     * Wraps one name and value pair in a single-item configList; sendCmd("night_mode", "1", bean)
     * sends exactly one entry.
     */
    protected void sendCmd(String name, String value, DeviceBean deviceBean) {
        GetDeviceConfig getDeviceConfig = new GetDeviceConfig();
        getDeviceConfig.userId = Account.getUserId();
        getDeviceConfig.deviceId = deviceBean.getDeviceId();
        getDeviceConfig.deviceTypeId = deviceBean.getDeviceTypeId();
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.name = name;
        deviceConfig.value = value;

        List<DeviceConfig> deviceConfigs = new ArrayList<>();
        deviceConfigs.add(deviceConfig);
        getDeviceConfig.configList = deviceConfigs;
        RalsatiaSDK.getInstance().setDeviceConfig(getDeviceConfig);
        // Loading is shown after the request is sent; it is hidden when setDeviceConfig receives
        // the reply.
        getViewState().showLoading();
    }

    /**
     * 删除设备
     */
    protected void deleteDevice(String deviceId) {
        String userId = Account.getUserId();
        RalsatiaSDK.getInstance().deleteDevice(deviceId, Account.getUserId());
        getViewState().showLoading();
    }
}
