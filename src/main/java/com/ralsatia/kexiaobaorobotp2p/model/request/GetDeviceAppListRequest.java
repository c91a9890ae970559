/*
 * Wraps a device id and an app type string under the public field data. app_id and timestamp are
 * left unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class GetDeviceAppListRequest {
    public GetDeviceAppListBody data;

    public GetDeviceAppListRequest(String deviceId, String appType) {
        data = new GetDeviceAppListBody();
        data.deviceId = deviceId;
        data.appType = appType;

    }


    class GetDeviceAppListBody extends BaseRequest{
        /*设备id*/
        public String deviceId;
        public String appType;
    }
}
