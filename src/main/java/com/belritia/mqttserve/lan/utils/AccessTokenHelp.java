package com.belritia.mqttserve.lan.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The access_token of the LAN messages: "userId,timeMillis" encrypted with AES (ECB, PKCS5 padding)
 * and carried in Base64. The device checks it with {@link #decryptAESTime(String)}.
 */
public class AccessTokenHelp {

    private static final String KEY = "YOUR_LAN_AES_KEY";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String encryptAESTime(String userId) {
        try {
            String plain = userId + "," + System.currentTimeMillis();
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "userId,timeMillis" text of a token. */
    public static String decryptAESTime(String token) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(token)),
                StandardCharsets.UTF_8);
    }
}
