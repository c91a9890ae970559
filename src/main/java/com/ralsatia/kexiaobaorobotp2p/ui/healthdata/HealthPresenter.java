/*
 * Runs the health screen's three remote queries: the sub-devices of a parent device, recent data
 * for one sub-device, and the user's family members. It turns the JSON replies into HealthView
 * calls. Each request method sends through the SDK with the current account's user id. The
 * anonymous listener parses each reply with Gson and either forwards the result to the view state
 * or reports the error message. The fragment chains the requests by calling the next one from each
 * display callback.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.ui.model.DeviceDataInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.SubDeviceList;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.profession.DeviceData;
import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.TimeUtils;

/**
 * Requests go through the RalsatiaSDK singleton, and responses come back as JSON to
 * ralsatiaFactory, which is registered only while a view is attached.
 */
public class HealthPresenter extends MvpPresenter<HealthView> {
    /**
     * Fixed data identifier sent with every device-data request, together with DATA_NAME.
     */
    private final static String DATA_ID = "1d9f11cb51dc4a5e88938a9085cd6f90";
    private final static String DATA_NAME = "体脂";

    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void getFamilyInfo(String infoJson) {
            // The base implementation runs first, before the reply is parsed.
            super.getFamilyInfo(infoJson);
            try {
                FamilyInfo info = GsonUtils.getSingleBean(infoJson, FamilyInfo.class);
                // error_no "0" means success. A parse failure or a null error_no is printed and
                // reported to the view as a message and a load failure.
                if (info.error_no.equals("0")) {
                    getViewState().disPlayFamily(info);
                } else {
                    getViewState().showMsg(info.error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getViewState().showMsg(e.toString());
                getViewState().loadFail();
            }
        }

        @Override
        public void getSubDevice(String infoJson) {
            super.getSubDevice(infoJson);
            try {
                SubDeviceList deviceList = GsonUtils.getSingleBean(infoJson, SubDeviceList.class);
                if (deviceList.error_no.equals("0")) {
                    // The list is passed on even when it is null or empty; disPlaySubDevice
                    // ignores that case, so nothing further is requested.
                    getViewState().disPlaySubDevice(deviceList.list);
                } else {
                    getViewState().showMsg(deviceList.error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getViewState().showMsg(e.toString());
                getViewState().loadFail();
            }
        }

        @Override
        public void getDeviceData(String infoJson) {
            super.getDeviceData(infoJson);
            try {
                DeviceDataInfo dataInfo = GsonUtils.getSingleBean(infoJson, DeviceDataInfo.class);
                if (dataInfo.error_no.equals("0")) {
                    // On success the view stores the data and then asks for family members, which
                    // continues the chain.
                    getViewState().disPlayDeviceData(dataInfo);
                } else {
                    getViewState().showMsg(dataInfo.error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getViewState().showMsg(e.toString());
                getViewState().loadFail();
            }
        }
    };

    @Override
    public void attachView(HealthView view) {
        super.attachView(view);
        // Registered on every attach so replies reach this presenter while a view is present.
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(HealthView view) {
        super.destroyView(view);
        // Removed together with the view, which undoes the registration made in attachView.
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
    }

    protected void getFamilyMember() {
        RalsatiaSDK.getInstance().getFamilyInfo(Account.getUserId());
    }

    protected void getSubDevice(String parentDeviceId) {
        RalsatiaSDK.getInstance().getSubDevice(Account.getUserId(), parentDeviceId);
    }

    protected void getDeviceData(SubDeviceList.DeviceList deviceList, String parentDeviceId) {

        DeviceData deviceData = new DeviceData();
        deviceData.setDeviceId(deviceList.device_id);
        deviceData.setDeviceTypeId(deviceList.device_type_id);
        deviceData.setParentDeviceId(parentDeviceId);
        deviceData.setDataId(DATA_ID);
        deviceData.setDataName(DATA_NAME);
        deviceData.setDataType("0");
        // The start time is seven days before now: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which
        // still fits in int, so the arithmetic does not overflow.
        deviceData.setBeginTime(TimeUtils.dateFormat(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000, ""));
        deviceData.setEndTime(TimeUtils.dateFormat(System.currentTimeMillis(), ""));
        // The point limit is passed as the string "20", like the data type "0" above.
        deviceData.setMaxPoint("20");
        RalsatiaSDK.getInstance().getDeviceData(deviceData);
    }
}
