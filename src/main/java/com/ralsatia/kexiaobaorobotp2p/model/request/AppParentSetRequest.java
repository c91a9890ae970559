/*
 * Packages a device's parental settings into a body under data: the password switch and value, eye
 * care, video chat, remote shutdown, remote network cut, and the study and rest durations. Every
 * value is passed through as a string with no checking, and app_id, language and timestamp are not
 * set, so they stay null.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class AppParentSetRequest {
    AppParentSetBody data;

    public AppParentSetRequest(String deviceId, String openPassword, String eyeCare, String videoChat, String remoteShutDown, String remoteShutNet, String password, String studyDuration, String restDuration) {
        data = new AppParentSetBody();
        data.deviceId = deviceId;
        data.openPassword = openPassword;
        data.eyeCare = eyeCare;
        data.videoChat = videoChat;
        data.remoteShutDown = remoteShutDown;
        data.remoteShutNet = remoteShutNet;
        data.password = password;
        data.studyDuration = studyDuration;
        data.restDuration = restDuration;

    }


    class AppParentSetBody extends BaseRequest{
        public String deviceId;
        public String openPassword;
        public String eyeCare;
        public String videoChat;
        public String remoteShutDown;
        public String remoteShutNet;
        public String password;
        public String studyDuration;
        public String restDuration;
    }

}
