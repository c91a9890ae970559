package com.belritia.mqttserve.sdk.bean.doorbell;

import com.google.gson.annotations.SerializedName;

/**
 * Opens the camera audio (avServerUid: the media server user).
 */
public class OpenCameraAudio extends BaseMqttRequest {

    @SerializedName("av_server_uid")
    public String avServerUid;
}
