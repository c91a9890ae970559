package com.belritia.mqttserve.sdk.bean.equipment;

/**
 * Radio volume request.
 */
public class SetRadioVolume extends AbsRadioCmdBean {
}
