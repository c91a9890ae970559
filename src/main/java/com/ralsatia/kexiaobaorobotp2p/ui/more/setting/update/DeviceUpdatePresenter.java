/*
 * Presenter for IDeviceUpdateView whose checkVersion reads the current user's devices from the
 * local repository.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;

import java.util.List;

public class DeviceUpdatePresenter extends BasePresenter<IDeviceUpdateView> {

    private DeviceRepository dao;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Queries by the id from Account.getUserId() and the fixed key "user_device"; the list is
     * returned exactly as DeviceRepository gives it.
     */
    private List<DeviceBean> getLocalDeviceData() {
        // 获取本地数据库中所有的设备
        return DeviceRepository.queryListDevice(Account.getUserId(), "user_device");
    }

    public void checkVersion() {
        getLocalDeviceData();
    }
}
