package com.belritia.mqttserve.sdk.bean.controller;

/**
 * An IR controller of the user.
 */
public class IrController {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
