package com.belritia.mqttserve.sdk.net;

import com.belritia.mqttserve.sdk.IRalsatia;
import com.belritia.mqttserve.sdk.RalsatiaCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the cmd of an incoming reply to the business that hands it to every registered
 * {@link IRalsatia} listener. A cmd with no business is not dispatched.
 */
public class BusinessFactory {

    public interface Business {
        void handlerBusiness(String json);
    }

    private interface Call {
        void call(IRalsatia listener, String json);
    }

    private static final BusinessFactory instance = new BusinessFactory();

    private final Map<String, Business> businesses = new HashMap<>();

    public static BusinessFactory getInstance() {
        return instance;
    }

    private BusinessFactory() {
        put("get_user_device_list_resp", IRalsatia::getUserDeviceList);
        put("device_state", IRalsatia::getDeviceState);
        put("get_device_info_mobile_resp", IRalsatia::getDeviceInfo);
        put("add_device_resp", IRalsatia::addDeviceResp);
        put("add_robot_info_resp", IRalsatia::AddBabyInfoResp);
        put("get_device_config_resp", IRalsatia::getDeviceConfig);
        put("set_device_config_resp", IRalsatia::setDeviceConfig);
        put("delete_device_resp", IRalsatia::deleteDevice);
        put("get_sdcard_info_resp", IRalsatia::getSdcardInfo);
        put("get_family_info_resp", IRalsatia::getFamilyInfo);
        put("get_sub_device_resp", IRalsatia::getSubDevice);
        put("get_device_data_resp", IRalsatia::getDeviceData);
        put("start_watch_camera_resp", IRalsatia::startWatchCamera);
        put("open_camera_audio_resp", IRalsatia::openCameraAudio);
        put("video_call_resp", IRalsatia::videoCall);
        put("play_album_resp", IRalsatia::playAlbum);
        put("control_play_resp", IRalsatia::controlPlay);
        put("login_resp", IRalsatia::tcpLogin);
    }

    private void put(String cmd, final Call call) {
        businesses.put(cmd, new Business() {
            @Override
            public void handlerBusiness(String json) {
                for (IRalsatia listener : RalsatiaCallback.getInstance().getListenerList()) {
                    call.call(listener, json);
                }
            }
        });
    }

    public Business getBusiness(String cmd) {
        return cmd == null ? null : businesses.get(cmd);
    }
}
