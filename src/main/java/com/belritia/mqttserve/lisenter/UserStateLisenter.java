package com.belritia.mqttserve.lisenter;

/**
 * Connection state of the MQTT link, reported by the connect helpers.
 */
public interface UserStateLisenter {

    /** The server closed the connection. */
    void connectionLost(Throwable cause);

    void mqttDisconnect();

    /** Connected and subscribed. */
    void connectComplete(boolean reconnect, String serverURI);

    /** The first connection attempt failed. */
    void connectFailed(Throwable exception);

    /** The connection dropped because of the network. */
    void netLost(Throwable cause);
}
