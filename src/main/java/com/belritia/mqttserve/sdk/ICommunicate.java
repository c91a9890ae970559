package com.belritia.mqttserve.sdk;

/**
 * A transport the SDK sends its requests through: the MQTT connection or the LAN TCP link.
 */
public interface ICommunicate {

    /**
     * @return whether the transport accepted the message for sending
     */
    boolean publish(int qos, String topic, String message);
}
