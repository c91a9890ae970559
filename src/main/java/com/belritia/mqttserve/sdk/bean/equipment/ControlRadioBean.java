package com.belritia.mqttserve.sdk.bean.equipment;

/**
 * Radio control request.
 */
public class ControlRadioBean extends AbsRadioCmdBean {
}
