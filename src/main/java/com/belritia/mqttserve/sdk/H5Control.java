package com.belritia.mqttserve.sdk;

/**
 * Web page bridge: gets the raw JSON of every incoming message.
 */
public interface H5Control {

    void h5Callback(String msg);
}
