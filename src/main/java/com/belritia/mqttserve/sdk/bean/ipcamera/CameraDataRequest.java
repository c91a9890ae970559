package com.belritia.mqttserve.sdk.bean.ipcamera;

/**
 * IP camera request.
 */
public class CameraDataRequest extends BaseIpcamera {
}
