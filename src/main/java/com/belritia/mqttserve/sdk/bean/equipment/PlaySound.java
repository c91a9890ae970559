package com.belritia.mqttserve.sdk.bean.equipment;

import com.google.gson.annotations.SerializedName;

/**
 * Plays a sound on a sub-device.
 */
public class PlaySound {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getUserId() {
        return userId;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
