package com.belritia.mqttserve.sdk.bean.light;

import com.google.gson.annotations.SerializedName;

/**
 * A colour light setting of a device.
 */
public class ColorLight {

    @SerializedName("color_light_id")
    private String colorLightId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type_id")
    private String deviceTypeId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getColorLightId() {
        return colorLightId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }
}
