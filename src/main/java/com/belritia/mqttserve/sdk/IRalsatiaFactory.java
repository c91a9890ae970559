package com.belritia.mqttserve.sdk;

/**
 * An IRalsatia that does nothing with each reply: listeners extend it and override only the
 * replies they want.
 */
public class IRalsatiaFactory implements IRalsatia {

    @Override
    public void getUserDeviceList(String json) {
    }

    @Override
    public void getDeviceState(String json) {
    }

    @Override
    public void getDeviceInfo(String json) {
    }

    @Override
    public void addDeviceResp(String json) {
    }

    @Override
    public void AddBabyInfoResp(String json) {
    }

    @Override
    public void getDeviceConfig(String json) {
    }

    @Override
    public void setDeviceConfig(String json) {
    }

    @Override
    public void deleteDevice(String json) {
    }

    @Override
    public void getSdcardInfo(String json) {
    }

    @Override
    public void getFamilyInfo(String json) {
    }

    @Override
    public void getSubDevice(String json) {
    }

    @Override
    public void getDeviceData(String json) {
    }

    @Override
    public void startWatchCamera(String json) {
    }

    @Override
    public void openCameraAudio(String json) {
    }

    @Override
    public void videoCall(String json) {
    }

    @Override
    public void playAlbum(String json) {
    }

    @Override
    public void controlPlay(String json) {
    }

    @Override
    public void tcpLogin(String json) {
    }

}
