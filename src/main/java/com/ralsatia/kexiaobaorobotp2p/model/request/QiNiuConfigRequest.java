/*
 * Carries a function type, user id and app id in a nested body for a QiNiu configuration request.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class QiNiuConfigRequest {

    public class QiNiuConfigBody extends BaseRequest{
        public String userId;
        public String funType;
    }

    public QiNiuConfigBody data;

    /**
     * Argument order differs from the field order: funType comes first, before userId and app_id.
     */
    public QiNiuConfigRequest(String funType,String userId,String app_id) {
        data = new QiNiuConfigBody();
        data.funType=funType;
        data.userId=userId;
        data.app_id=app_id;
    }
}
