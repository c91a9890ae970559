package com.belritia.mqttserve.sdk.bean;

/**
 * Time setting request of a device.
 */
public class DeviceTime extends Base {
}
