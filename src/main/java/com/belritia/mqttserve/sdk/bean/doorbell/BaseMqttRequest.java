package com.belritia.mqttserve.sdk.bean.doorbell;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the camera requests that name a user and a device.
 */
public class BaseMqttRequest {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("device_type_id")
    public String deviceTypeId;
}
