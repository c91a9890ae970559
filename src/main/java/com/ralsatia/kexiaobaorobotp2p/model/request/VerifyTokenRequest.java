/*
 * Carries a token, user id and app id in a nested body for a token check.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class VerifyTokenRequest {

    public class VerifyTokenBody extends BaseRequest {
        public String token;
        public String userId;
    }

    public VerifyTokenBody data;

    public VerifyTokenRequest(String token, String userId, String app_id) {
        data = new VerifyTokenBody();
        data.token=token;
        data.userId=userId;
        data.app_id=app_id;
    }
}
