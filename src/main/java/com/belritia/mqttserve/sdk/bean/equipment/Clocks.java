package com.belritia.mqttserve.sdk.bean.equipment;

import com.google.gson.annotations.SerializedName;

/**
 * A clock of a device.
 */
public class Clocks {

    @SerializedName("clocks_id")
    private String clocksId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type_id")
    private String deviceTypeId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getClocksId() {
        return clocksId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
