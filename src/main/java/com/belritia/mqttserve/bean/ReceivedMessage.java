package com.belritia.mqttserve.bean;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;

/**
 * One incoming message: the topic it came on (none for the LAN link) and its JSON text.
 */
public class ReceivedMessage {

    private final String topic;
    private final String message;

    public ReceivedMessage(String topic, MqttMessage message) {
        this.topic = topic;
        this.message = new String(message.getPayload(), StandardCharsets.UTF_8);
    }

    public ReceivedMessage(String message) {
        this.topic = null;
        this.message = message;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }
}
