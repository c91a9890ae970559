package com.prirara.publiclib.model.bean;

/**
 * A "device_push_msg" message from the server: its text.
 */
public class DevicePushInfo {
    public String msg;
}
