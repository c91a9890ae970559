package com.belritia.mqttserve.sdk;

/**
 * Callbacks for the replies the SDK dispatches by their cmd (see BusinessFactory). Each gets the
 * reply's raw JSON.
 */
public interface IRalsatia {

    void getUserDeviceList(String json);

    void getDeviceState(String json);

    void getDeviceInfo(String json);

    void addDeviceResp(String json);

    void AddBabyInfoResp(String json);

    void getDeviceConfig(String json);

    void setDeviceConfig(String json);

    void deleteDevice(String json);

    void getSdcardInfo(String json);

    void getFamilyInfo(String json);

    void getSubDevice(String json);

    void getDeviceData(String json);

    void startWatchCamera(String json);

    void openCameraAudio(String json);

    void videoCall(String json);

    void playAlbum(String json);

    void controlPlay(String json);

    void tcpLogin(String json);

}
