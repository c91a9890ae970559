/*
 * Presenter for the settings screen: it turns view actions into SDK requests and SDK replies into
 * SettingView calls. Requests go through the SDK singleton, and replies come back to a listener
 * that is registered when the first view attaches and removed in onDestroy. Set and delete
 * requests show the loading dialog, and their replies hide it and then check whether error_no is
 * "0". A failed setting change triggers a fresh config read.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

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

public class SettingPresenter extends BasePresenter<SettingView> {


    /**
     * Device of the latest sendCmd, kept so that a failed set reply can read its config again; it
     * stays null until sendCmd runs.
     */
    private DeviceBean cmdDevice;

    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void getDeviceConfig(String msg) {
            super.getDeviceConfig(msg);
            // The raw reply is passed on unparsed, and the view reads the setting keys from it.
            getViewState().displayConfig(msg);
        }

        @Override
        public void setDeviceConfig(String msg) {
            super.setDeviceConfig(msg);
            // Loading is hidden before parsing, so a malformed reply still clears the dialog.
            getViewState().hideLoading();
            try {
                JSONObject json = new JSONObject(msg);
                if(!json.optString("error_no").equals("0")) {
                    getViewState().showMsg(json.optString("error_msg"));
                    // The config is read again so displayConfig restores the device's state.
                    if (cmdDevice != null) {
                        SettingPresenter.this.getDeviceConfig(cmdDevice);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deleteDevice(String msg) {
            super.deleteDevice(msg);
            getViewState().hideLoading();
            try {
                JSONObject json = new JSONObject(msg);
                // Only an error_no of "0" finishes the screen; a missing error_no counts as
                // failure and shows error_msg.
                if(json.optString("error_no").equals("0")) {
                    getViewState().finish();
                } else {
                    getViewState().showMsg(json.optString("error_msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onFirstViewAttach() {
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void onDestroy() {
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
        super.onDestroy();
    }

    protected void getDeviceConfig(DeviceBean deviceBean) {
        GetDeviceConfig config = new GetDeviceConfig();
        config.userId = Account.getUserId();
        config.deviceId = deviceBean.getDeviceId();
        config.deviceTypeId = deviceBean.getDeviceTypeId();
        config.configList = new ArrayList<>();
        RalsatiaSDK.getInstance().getDeviceConfig(config);
    }

    protected void sendCmd(String key, String value, DeviceBean deviceBean) {
        GetDeviceConfig config = new GetDeviceConfig();
        config.userId = Account.getUserId();
        // The device is recorded before the request is sent, so the failure path in
        // setDeviceConfig can refer to it.
        cmdDevice = deviceBean;
        config.deviceId = deviceBean.getDeviceId();
        config.deviceTypeId = deviceBean.getDeviceTypeId();
        DeviceConfig cfg = new DeviceConfig();
        cfg.name = key;
        cfg.value = value;
        List<DeviceConfig> list = new ArrayList<>();
        list.add(cfg);
        config.configList = list;
        RalsatiaSDK.getInstance().setDeviceConfig(config);
        getViewState().showLoading();
    }

    protected void deleteDevice(String deviceId) {
        RalsatiaSDK.getInstance().deleteDevice(deviceId,Account.getUserId());
        getViewState().showLoading();
    }
}
