package com.belritia.mqttserve.sdk.bean.controller;

/**
 * IR codes of a controller.
 */
public class ControllerCodes {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
