/*
 * Wraps only a device id in a body under data. app_id and timestamp stay unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class FindApplicationSetRequest {
    FindApplicationSetBody data;

    public FindApplicationSetRequest(String deviceId) {
        data = new FindApplicationSetBody();
        data.deviceId = deviceId;
    }


    class FindApplicationSetBody extends BaseRequest{
        /*设备id*/
        public String deviceId;
    }
}
