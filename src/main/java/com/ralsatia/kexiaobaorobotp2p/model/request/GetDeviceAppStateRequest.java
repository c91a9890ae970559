/*
 * Wraps a device id, an app package name and a state string under data, passing each value
 * unchanged. No app id, language or timestamp is set.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class GetDeviceAppStateRequest {
    public GetDeviceAppStateBody data;

    public GetDeviceAppStateRequest(String deviceId, String appPackage, String appState) {
        data = new GetDeviceAppStateBody();
        data.deviceId = deviceId;
        data.appPackage = appPackage;
        data.appState = appState;

    }


    class GetDeviceAppStateBody extends BaseRequest{
        /*设备id*/
        public String deviceId;
        public String appPackage;
        public String appState;
    }
}
