package com.belritia.mqttserve.sdk.bean.equipment;

import com.google.gson.annotations.SerializedName;

/**
 * Request to the parent device of a sub-device.
 */
public class AlarmEvent {

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
