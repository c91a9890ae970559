package com.belritia.mqttserve.sdk.bean.controller;

/**
 * Runs a function of an IR controller.
 */
public class ControllerFunction {

    private String user_id;

    private String device_id;

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
