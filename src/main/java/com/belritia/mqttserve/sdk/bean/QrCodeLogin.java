package com.belritia.mqttserve.sdk.bean;

/**
 * QR-code log-in request of a device.
 */
public class QrCodeLogin extends Base {
}
