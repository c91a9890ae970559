package com.belritia.mqttserve.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Controls the playback on the device (function: the play state asked for).
 */
public class ControlPlay extends Base {

    @SerializedName("parent_device_id")
    public String parentDeviceId;

    @SerializedName("device_type_id")
    public String deviceTypeId;

    public String function;
}
