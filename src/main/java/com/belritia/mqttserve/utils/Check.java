package com.belritia.mqttserve.utils;

/**
 * Null and empty checks used by the SDK.
 */
public class Check {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }
}
