/*
 * Builds the same mobile registration fields as the plain variant, adds a timestamp, and sends the
 * whole body as one encrypted string. The body is filled, serialized with GsonUtils.toJson, passed
 * to DESUtils.encrypt, and only the result is kept in data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;

public class RegisterRequestEncrypt {

    class RegisterBody extends BaseRequest{
        public String app_key;
        public String userId;
        public String mobile;
        public String captcha;
        public String password;
        public String pushToken;
    }

    /**
     * Holds the encrypted body text, or the literal four-character text "null" when encryption
     * threw.
     */
    String data;
    public RegisterRequestEncrypt(String app_id,String app_key,String mobile,String captcha,String password,String pushToken,String timestamp) {
        RegisterBody rb = new RegisterBody();
        rb.app_id = app_id;
        rb.app_key = app_key;
        rb.mobile = mobile;
        rb.captcha = captcha;
        rb.password = password;
        rb.userId ="";
        rb.pushToken = pushToken;
        // The timestamp is set before serialization, so it becomes part of the encrypted text.
        rb.timestamp = timestamp;
        String key = GsonUtils.toJson(rb);
        String iv = null;
        try {
            iv = DESUtils.encrypt(key);
        } catch (Exception e) {
            iv = "null";
            e.printStackTrace();
        }
        data = iv;
    }
}
