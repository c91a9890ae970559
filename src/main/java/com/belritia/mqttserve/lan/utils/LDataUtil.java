package com.belritia.mqttserve.lan.utils;

/**
 * Byte helpers of the LAN protocol.
 */
public class LDataUtil {

    /** The bytes as unsigned decimal values, e.g. "[64, 64, 64, 64]". */
    public static String byteArrayToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(bytes[i] & 0xff);
        }
        return sb.append(']').toString();
    }
}
