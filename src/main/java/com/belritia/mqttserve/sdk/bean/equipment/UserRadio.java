package com.belritia.mqttserve.sdk.bean.equipment;

/**
 * A radio station of the user.
 */
public class UserRadio extends AbsRadioCmdBean {
}
