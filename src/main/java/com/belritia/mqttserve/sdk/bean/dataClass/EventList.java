package com.belritia.mqttserve.sdk.bean.dataClass;

import com.google.gson.annotations.SerializedName;

/**
 * An event of a device.
 */
public class EventList {

    @SerializedName("event_id")
    private String eventId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type_id")
    private String deviceTypeId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    public String getEventId() {
        return eventId;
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
