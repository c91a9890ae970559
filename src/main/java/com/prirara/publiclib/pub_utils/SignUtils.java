package com.prirara.publiclib.pub_utils;

/**
 * Signing digests.
 */
public class SignUtils {

    /** Lower-case hex MD5 of the text. */
    public static String getMd5(String text) {
        return StringUtils.MD5(text);
    }
}
