/*
 * Fills a body with mobile number, app id and timestamp, serializes it with GsonUtils, encrypts
 * that with DESUtils and keeps only the resulting string in data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;

public class VerifyCodeRequestEncrypt {

    class VerifyCodeBody extends BaseRequest{
        public String mobile;
    }
    public VerifyCodeRequestEncrypt(String mobile, String app_id, String timestamp) {
        VerifyCodeBody vr = new VerifyCodeBody();
        vr.mobile=mobile;
        vr.app_id=app_id;
        vr.timestamp=timestamp;
        String key = GsonUtils.toJson(vr);
        String iv = null;
        try {
            iv = DESUtils.encrypt(key);
        } catch (Exception e) {
            iv = "null";
            e.printStackTrace();
        }
        data = iv;
    }

    public String data;
}
