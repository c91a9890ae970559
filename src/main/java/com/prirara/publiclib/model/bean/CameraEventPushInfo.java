package com.prirara.publiclib.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A camera event pushed by the server: the notice text and the event (its device).
 */
public class CameraEventPushInfo {
    @SerializedName("notice_msg")
    private String noticeMsg;
    @SerializedName("pay_load")
    private PayLoad payLoad;

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public PayLoad getPayLoad() {
        return payLoad;
    }

    public static class PayLoad implements Serializable {
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("device_type_id")
        private String deviceTypeId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceTypeId() {
            return deviceTypeId;
        }
    }
}
