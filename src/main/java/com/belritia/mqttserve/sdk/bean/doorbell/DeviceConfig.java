package com.belritia.mqttserve.sdk.bean.doorbell;

/**
 * One configuration item of a device.
 */
public class DeviceConfig {

    public String name;

    public String value;
}
