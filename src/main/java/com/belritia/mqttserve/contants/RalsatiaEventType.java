package com.belritia.mqttserve.contants;

/**
 * Broadcast actions and protocol values of the SDK.
 */
public class RalsatiaEventType {

    /** Broadcast sent with extras "state" and "message" when a publish fails. */
    public static final String MQTT_CONNECTION_STATE = "com.belritia.mqttserve.MQTT_CONNECTION_STATE";

    /** Command version sent with the requests that name it. */
    public static final String cmdVersion = ApiConstants.MQTT_CMD_VERSION;
}
