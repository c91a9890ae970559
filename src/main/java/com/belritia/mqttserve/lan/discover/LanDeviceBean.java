package com.belritia.mqttserve.lan.discover;

import com.google.gson.annotations.SerializedName;

/**
 * A device found on the LAN, read from its "local_search_resp" answer; the cache adds the time it
 * expires.
 */
public class LanDeviceBean {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type_id")
    private String deviceTypeId;
    @SerializedName("ip")
    private String ip;
    @SerializedName("port")
    private String port;
    @SerializedName("error_no")
    private String errorNo;

    private transient long expiryTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
