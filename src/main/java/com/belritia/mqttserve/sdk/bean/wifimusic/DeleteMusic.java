package com.belritia.mqttserve.sdk.bean.wifimusic;

/**
 * Music request of the user.
 */
public class DeleteMusic {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
