package com.prirara.publiclib.pub_utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text checks and digests.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 8 to 16 characters with at least two of: letters, digits, other characters. */
    public static boolean checkPasswordVar(String password) {
        if (password == null || password.length() < 8 || password.length() > 16) return false;
        int kinds = 0;
        if (password.matches(".*[a-zA-Z].*")) kinds++;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[^a-zA-Z\\d].*")) kinds++;
        return kinds >= 2;
    }

    /** 1 to 16 Chinese characters, letters or digits. */
    public static boolean checkNickname(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]{1,16}$");
    }

    /** The items joined with the separator; null or empty items stay empty. */
    public static String array2String(String[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(separator);
            if (array[i] != null) sb.append(array[i]);
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5(String text) {
        return digest("MD5", text);
    }

    /** Lower-case hex SHA-1 of the UTF-8 text. */
    public static String getSha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
