package com.belritia.mqttserve.sdk.bean.wifimusic;

/**
 * Deletes a message of a device.
 */
public class DelCCMessage extends BaseCCMessage {
}
