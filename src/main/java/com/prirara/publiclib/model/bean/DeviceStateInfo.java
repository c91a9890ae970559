package com.prirara.publiclib.model.bean;

/**
 * A "device_state" message from the server: which device, and its state ("0" offline, else
 * online).
 */
public class DeviceStateInfo {
    private String device_id;
    private String state;

    public String getDevice_id() {
        return device_id;
    }

    public String getState() {
        return state;
    }
}
