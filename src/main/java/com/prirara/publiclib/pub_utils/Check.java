package com.prirara.publiclib.pub_utils;

import java.util.Collection;

/**
 * Null and emptiness checks used across the library and the app.
 */
public class Check {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** True for null or "" text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
