/*
 * Produces a lowercase hexadecimal MD5 digest of a string, 32 characters for the 16-byte digest,
 * or "" if the MD5 algorithm cannot be obtained.
 */
package com.ralsatia.kexiaobaorobotp2p.utils;

import java.security.MessageDigest;

public class Md5FileNameGenerator {

    public static String MD5(String url) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = url.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // Keeps only the low 8 bits of each char, so any char above 0xFF hashes the same as
            // the char sharing its low byte.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = messageDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking turns a signed byte such as -1 into 255, giving "ff"; values below 16 get a
            // leading zero, so 10 becomes "0a" and every byte yields exactly two characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }


}
