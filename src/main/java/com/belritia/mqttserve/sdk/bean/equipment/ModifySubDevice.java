package com.belritia.mqttserve.sdk.bean.equipment;

/**
 * Changes a sub-device.
 */
public class ModifySubDevice {
}
