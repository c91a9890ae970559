package com.belritia.mqttserve.sdk.bean.ipcamera;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the IP camera requests.
 */
public class BaseIpcamera {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("device_type_id")
    public String deviceTypeId;
}
