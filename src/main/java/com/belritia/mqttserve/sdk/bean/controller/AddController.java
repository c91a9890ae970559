package com.belritia.mqttserve.sdk.bean.controller;

/**
 * Adds an IR controller of the user.
 */
public class AddController {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
