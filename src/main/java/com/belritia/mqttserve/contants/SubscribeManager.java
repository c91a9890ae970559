package com.belritia.mqttserve.contants;

/**
 * Topics a user client subscribes to; the client id (the user id) is appended to each.
 * Replies and notices for a user are published on these topics.
 */
public class SubscribeManager {

    public static final String UserSubscribe = "ralsatia/client/user/1.1/";
    public static final String DeviceSubscribe = "ralsatia/client/device/1.1/";
}
