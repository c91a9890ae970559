/*
 * Fills the same password-change body as the plain request plus a timestamp, serializes it to JSON
 * with GsonUtils and DES-encrypts it. Only the cipher text is exposed, as the public field data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;

public class ChangePWRequestEncrypt {
    public ChangePWRequestEncrypt(String userId, String oldPassword, String newPassword, String app_id, String timestamp){


        ChangePWBoby data = new ChangePWBoby();
        data.userId = userId;
        data.oldPassword = oldPassword;
        data.newPassword = newPassword;
        data.app_id = app_id;
        data.timestamp = timestamp;

        String json = GsonUtils.toJson(data);

        // On an encryption exception the trace is printed and data becomes the text "null".
        String result = "null";
        try {
            result = DESUtils.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.data = result;
    }

    public String data;

    class ChangePWBoby extends BaseRequest{
        public String userId;
        public String oldPassword;
        public String newPassword;
    }

}
