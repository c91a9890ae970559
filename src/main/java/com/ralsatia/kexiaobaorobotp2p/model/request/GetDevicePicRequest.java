/*
 * Wraps a paged picture query for a device and user under data. type follows the code noted on its
 * field and pageNo is a string page number; both are copied unchanged.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class GetDevicePicRequest {
    public GetDevicePicBody data;

    public GetDevicePicRequest(String deviceId, String userId, String type, String pageNo) {
        data = new GetDevicePicBody();
        data.deviceId = deviceId;
        data.userId = userId;
        data.type = type;
        data.pageNo = pageNo;
    }


    class GetDevicePicBody extends BaseRequest{
        /*设备id*/
        public String deviceId;
        public String userId;
        // 0点赞 1分享
        public String type;
        public String pageNo;
    }
}
