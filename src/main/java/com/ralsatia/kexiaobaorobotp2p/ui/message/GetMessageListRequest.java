/*
 * Holds the message-list endpoint address and a request payload whose nested body carries the app
 * id and message type passed to the constructor.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

public class GetMessageListRequest {
    public static final String message_url = "https://api.example/lamp/appSysMsg/1.0/findSysMsg";
    GetMessageBody data;

    public GetMessageListRequest(String appid, String msgtype) {
        data = new GetMessageBody();
        data.appId = appid;
        data.msgType = msgtype;
    }

    class GetMessageBody{
        public String appId;
        public String msgType;
    }
}
