package com.belritia.mqttserve.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the requests that name a user and a device.
 */
public class Base {

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("user_id")
    public String userID;
}
