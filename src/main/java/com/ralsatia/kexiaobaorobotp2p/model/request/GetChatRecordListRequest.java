/*
 * Wraps a chat-record query for one device under data: keyword, scene number and time range. Times
 * are passed as strings with no format check here, and no app id, language or timestamp is set.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class GetChatRecordListRequest {
    GetChatRecordListBody data;

    public GetChatRecordListRequest(String deviceId, String content, String scene, String beginTime, String endTime) {
        data = new GetChatRecordListBody();
        data.deviceId = deviceId;
        data.content = content;
        data.scene = scene;
        data.beginTime = beginTime;
        data.endTime = endTime;
    }


    class GetChatRecordListBody extends BaseRequest{

        /*设备id*/
        public String deviceId;
        //关键字
        public String content;
        // 场景编号
        public String scene;
        // 开始时间
        public String beginTime;
        // 结束时间
        public String endTime;

    }
}
