package com.belritia.mqttserve.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Writes the routing head of every request into its JSON body: who sends it (from_type,
 * from_id), who it is for (to_type, to_id) and the cmd; some helpers add the body keys of their
 * request too. Requests for the cloud service carry to_type and to_id "server".
 */
public class RequestHelper {

    private static final String USER = "user";
    private static final String DEVICE = "device";
    private static final String SERVER = "server";

    /** The language node appended to every publish topic, e.g. "zh" or "en". */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language == null || language.isEmpty() ? "zh" : language;
    }

    private static void head(JSONObject json, String fromType, String fromId, String toType,
                             String toId, String cmd) throws JSONException {
        json.put("from_type", fromType);
        json.put("from_id", fromId);
        json.put("to_type", toType);
        json.put("to_id", toId);
        json.put("cmd", cmd);
    }

    // ---- user to device

    public static void userToDevicePublicString(JSONObject json, String fromId, String deviceId,
                                                String cmd) throws JSONException {
        head(json, USER, fromId, DEVICE, deviceId, cmd);
    }

    public static void userToDevicePublicString(JSONObject json, String fromId, String deviceId,
                                                String cmd, String userId) throws JSONException {
        head(json, USER, fromId, DEVICE, deviceId, cmd);
        json.put("user_id", userId);
    }

    public static void userToDevicePublicString(JSONObject json, String fromId, String deviceId,
                                                String cmd, String userId, String version)
            throws JSONException {
        userToDevicePublicString(json, fromId, deviceId, cmd, userId);
        json.put("version", version);
    }

    public static void userToDeviceControlDanceString(JSONObject json, String userId,
                                                      String deviceId, String cmd)
            throws JSONException {
        userToDevicePublicString(json, userId, deviceId, cmd, userId);
        json.put("device_id", deviceId);
    }

    public static void userToDeviceControlMusicString(JSONObject json, String userId,
                                                      String deviceId, String cmd)
            throws JSONException {
        userToDevicePublicString(json, userId, deviceId, cmd, userId);
        json.put("device_id", deviceId);
    }

    /** A voice command for the device named by the body's device_id. */
    public static void serverToDeviceVociePublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        head(json, USER, userId, DEVICE, json.optString("device_id"), cmd);
    }

    // ---- user to user

    public static void userToUserPublicString(JSONObject json, String fromId, String toUserId,
                                              String cmd) throws JSONException {
        head(json, USER, fromId, USER, toUserId, cmd);
    }

    // ---- user to the cloud service

    private static void toServer(JSONObject json, String userId, String cmd) throws JSONException {
        head(json, USER, userId, SERVER, SERVER, cmd);
    }

    public static void userToServerUserPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void userToServerEventPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void userToServerExtPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void userToServerTimerPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void userToServerCameraPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void userToServerDataPublicString(JSONObject json, String userId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
    }

    public static void DeviceVoiceControlNoticePublicString(JSONObject json, String userId,
                                                            String cmd) throws JSONException {
        toServer(json, userId, cmd);
    }

    /** The start-up key voice of a device: cmd get_key_voice. */
    public static void userToServerVociePublicString(JSONObject json, String userId,
                                                     String deviceId) throws JSONException {
        toServer(json, userId, "get_key_voice");
        json.put("device_id", deviceId);
    }

    public static void userToServerGetMusicalListString(JSONObject json, String fromId,
                                                        String deviceId, String cmd,
                                                        String userId, String ownerDeviceId)
            throws JSONException {
        toServer(json, fromId, cmd);
        json.put("user_id", userId);
        json.put("device_id", ownerDeviceId);
    }

    public static void userToServerAddDanceString(JSONObject json, String userId, String deviceId,
                                                  String name, String type,
                                                  String startPosition, String remark, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
        json.put("user_id", userId);
        json.put("device_id", deviceId);
        json.put("name", name);
        json.put("type", type);
        json.put("start_position", startPosition);
        json.put("remark", remark);
    }

    public static void userToServerModifyDanceString(JSONObject json, String userId,
                                                     String deviceId, String musicId, String name,
                                                     String type, String startPosition,
                                                     String remark, String cmd)
            throws JSONException {
        userToServerAddDanceString(json, userId, deviceId, name, type, startPosition, remark, cmd);
        json.put("music_id", musicId);
    }

    public static void userToServerDeleteDanceString(JSONObject json, String userId,
                                                     String deviceId, String musicId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
        json.put("user_id", userId);
        json.put("device_id", deviceId);
        json.put("music_id", musicId);
    }

    // ---- robot friends

    public static void addFriendString(JSONObject json, String userId, String deviceId,
                                       String friendId, String friendName, String friendTele,
                                       String friendDesc, String type, String cmd)
            throws JSONException {
        getFriendString(json, userId, deviceId, cmd);
        json.put("friend_id", friendId);
        json.put("friend_name", friendName);
        json.put("friend_tele", friendTele);
        json.put("friend_desc", friendDesc);
        json.put("type", type);
    }

    public static void getFriendString(JSONObject json, String userId, String deviceId, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
        json.put("user_id", userId);
        json.put("device_id", deviceId);
    }

    public static void delFriendString(JSONObject json, String userId, String deviceId,
                                       String friendId, String cmd) throws JSONException {
        getFriendString(json, userId, deviceId, cmd);
        json.put("friend_id", friendId);
    }

    public static void getFriendInfo(JSONObject json, String userId, String deviceId,
                                     String friendId, String cmd) throws JSONException {
        delFriendString(json, userId, deviceId, friendId, cmd);
    }

    public static void queryFriendString(JSONObject json, String userId, String deviceId,
                                         String keyWord, String cmd) throws JSONException {
        getFriendString(json, userId, deviceId, cmd);
        json.put("key_word", keyWord);
    }

    public static void addFriendAuthorizeString(JSONObject json, String userId, String friendId,
                                                String isAuthorised, String cmd)
            throws JSONException {
        toServer(json, userId, cmd);
        json.put("user_id", userId);
        json.put("friend_id", friendId);
        json.put("is_authorised", isAuthorised);
    }

    public static void modifyFriendInfo(JSONObject json, String userId, String friendId,
                                        String friendName, String cmd) throws JSONException {
        toServer(json, userId, cmd);
        json.put("user_id", userId);
        json.put("friend_id", friendId);
        json.put("friend_name", friendName);
    }
}
