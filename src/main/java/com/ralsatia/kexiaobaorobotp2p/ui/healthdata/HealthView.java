/*
 * Declares the five calls a health-data presenter makes on its screen; HealthView$$State
 * implements it to record these calls and replay them.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.DeviceDataInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.SubDeviceList;

import java.util.List;

public interface HealthView extends MvpView {
    void showMsg(String msg);

    void loadFail();

    void disPlayFamily(FamilyInfo familyInfo);

    void disPlaySubDevice(List<SubDeviceList.DeviceList> sendList);

    void disPlayDeviceData(DeviceDataInfo deviceDataInfo);
}
