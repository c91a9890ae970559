package com.belritia.mqttserve.lisenter;

import com.belritia.mqttserve.bean.ReceivedMessage;

/**
 * Receives every message that arrives on the subscribed topics (or over the LAN link).
 */
public interface IReceivedMessageListener {

    void onMessageReceived(ReceivedMessage message);
}
