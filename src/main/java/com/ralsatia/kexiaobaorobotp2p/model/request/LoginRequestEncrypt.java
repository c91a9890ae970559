/*
 * Fills the same login body as LoginRequest plus a caller-supplied timestamp, serializes it with
 * GsonUtils and DES-encrypts the JSON. Only the resulting string is kept in data, and the body
 * lives only inside the constructor.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LanguageHelper;

public class LoginRequestEncrypt {
    public LoginRequestEncrypt(String mobile, String deviceType, String password, String pushToken, String app_key, String app_id, String timestamp) {
        LoginBody data = new LoginBody();
        data.mobile = mobile;
        data.deviceType = deviceType;
        data.password = password;
        data.app_key = app_key;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion =  LanguageHelper.getLocalLanguageForUserCenter();
        data.timestamp = timestamp;

        // Every body field is assigned before this call; a value set afterwards would be missing
        // from the cipher text.
        String json = GsonUtils.toJson(data);

        // On any encryption exception the trace is printed and data holds the literal text "null",
        // not a Java null.
        String result = "null";
        try {
            result = DESUtils.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.data = result;
    }

    String data;


    class LoginBody extends BaseRequest{
        public String mobile;
        public String deviceType;
        public String password;
        public String pushToken;
        public String app_key;
        public String languageVersion;
    }

}
