package com.belritia.mqttserve.sdk.bean.dataClass;

/**
 * A parameter of a device function.
 */
public class Parameter {
}
