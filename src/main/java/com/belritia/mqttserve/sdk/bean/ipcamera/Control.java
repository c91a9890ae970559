package com.belritia.mqttserve.sdk.bean.ipcamera;

/**
 * Turns the camera (direction "1" to "4").
 */
public class Control extends BaseIpcamera {

    public String direction;
}
