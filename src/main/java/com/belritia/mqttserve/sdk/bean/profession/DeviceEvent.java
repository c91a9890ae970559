package com.belritia.mqttserve.sdk.bean.profession;

/**
 * Event request of a device.
 */
public class DeviceEvent {

    private String parent_device_id;

    public String getParent_device_id() {
        return parent_device_id;
    }
}
