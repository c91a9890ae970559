/*
 * Fills a password reset body with mobile, captcha, password, app id and timestamp, serializes it
 * with GsonUtils, encrypts that with DESUtils and exposes only the encrypted string as data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;

public class ResetPWRequestEncrypt {
    public ResetPWRequestEncrypt(String mobile, String captcha, String password, String app_id, String timestamp) {
        ResetPWBody rb = new ResetPWBody();
        rb.mobile=mobile;
        rb.captcha=captcha;
        rb.password=password;
        rb.app_id=app_id;
        rb.timestamp=timestamp;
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

    class ResetPWBody extends BaseRequest{
        public String mobile;
        public String captcha;
        public String password;
    }

    public String data;
}
