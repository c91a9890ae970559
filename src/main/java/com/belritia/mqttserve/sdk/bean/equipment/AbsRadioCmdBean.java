package com.belritia.mqttserve.sdk.bean.equipment;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the radio requests.
 */
public abstract class AbsRadioCmdBean {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
