package com.belritia.mqttserve.sdk.bean.light;

import com.google.gson.annotations.SerializedName;

/**
 * Night light request.
 */
public class SetNightLight {

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
