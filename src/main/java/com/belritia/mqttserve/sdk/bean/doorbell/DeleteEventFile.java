package com.belritia.mqttserve.sdk.bean.doorbell;

/**
 * Camera event request.
 */
public class DeleteEventFile extends BaseMqttRequest {
}
