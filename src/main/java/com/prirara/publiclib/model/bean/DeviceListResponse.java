package com.prirara.publiclib.model.bean;

import com.prirara.publiclib.model.table.DeviceBean;

import java.util.List;

/**
 * The user's device list as the server sends it.
 */
public class DeviceListResponse {
    private List<DeviceBean> device_list;

    public List<DeviceBean> getDevice_list() {
        return device_list;
    }
}
