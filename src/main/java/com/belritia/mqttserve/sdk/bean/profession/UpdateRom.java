package com.belritia.mqttserve.sdk.bean.profession;

import com.google.gson.annotations.SerializedName;

/**
 * Updates the firmware of a device.
 */
public class UpdateRom {

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    private String version;

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public String getVersion() {
        return version;
    }
}
