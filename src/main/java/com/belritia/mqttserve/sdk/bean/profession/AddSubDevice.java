package com.belritia.mqttserve.sdk.bean.profession;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-device of a parent device.
 */
public class AddSubDevice {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
