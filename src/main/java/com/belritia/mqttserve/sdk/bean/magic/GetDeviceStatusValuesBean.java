package com.belritia.mqttserve.sdk.bean.magic;

/**
 * Status values request of a device.
 */
public class GetDeviceStatusValuesBean {
}
