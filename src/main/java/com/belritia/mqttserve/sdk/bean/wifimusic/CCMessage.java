package com.belritia.mqttserve.sdk.bean.wifimusic;

/**
 * A message of a device.
 */
public class CCMessage extends BaseCCMessage {
}
