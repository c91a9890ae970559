package com.belritia.mqttserve.lan.discover;

/**
 * Supplied by the app to discovery: tells whether a found device is one of the user's.
 */
public interface LanDeviceBeanHandler {

    /**
     * @return the app's own record of this device, or null when the user has not added it
     */
    Object hadAddDevice(LanDeviceBean bean);

    /** Completes the found device from the app's record returned by hadAddDevice. */
    void fillLandDevice(LanDeviceBean bean, Object record);
}
