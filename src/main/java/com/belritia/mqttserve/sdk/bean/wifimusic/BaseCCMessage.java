package com.belritia.mqttserve.sdk.bean.wifimusic;

/**
 * Base of the messages of a device.
 */
public class BaseCCMessage {

    private String user_id;

    private String device_id;

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
