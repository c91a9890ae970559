/*
 * Keeps the signed-in user's session settings as static reads and writes against the key-value
 * store named "preschool". The store is reached through SharedUtils with the context from
 * PublicApp. The user's profile (name, mobile, nickname, head picture) lives in a User table row
 * instead. The stored user id links the two: getUser looks the row up by it, so setUserId has to
 * run before the profile setters or getters can find anything. The class holds no state of its
 * own, and every call goes back to the store.
 */
package com.prirara.publiclib.model.repository;

import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.model.table.User;
import com.prirara.publiclib.pub_utils.SharedUtils;

public final class Account {
    /**
     * Keys in the "preschool" store; changing one of these strings leaves data already saved under
     * the old key unreachable through this class.
     */
    private static final String UID = "UID";
    private static final String DEVICEID = "deviceid";
    private static final String OWNERID = "ownerid";
    private static final String QN_SERVER_URL = "qn_server_url";
    private static final String LOGIN_TOKEN = "login_token";
    private static final String MQTT_URL = "mqtt_url";
    private static final String MESSAGE = "message";
    private static final String LOGIN = "login";
    private static final String OWNERNAME = "ownername";
    private static final String BINDDEVICESUCCESS = "bind_device_success";
    private static final String MOBILE = "mobile";
    private static final String USER_AGREEMENT = "useragreement";
    private static final String IM_MQTT_URL = "im_mqtt_url";


    public static boolean getUseragreement() {
        return SharedUtils.getBoolean("preschool", PublicApp.getInstance().getContext(), USER_AGREEMENT);
    }

    public static void setUserAgreement(boolean useragreement) {
        SharedUtils.putBoolean("preschool", PublicApp.getInstance().getContext(), USER_AGREEMENT, useragreement);
    }

    public static String getUserId() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), UID);
    }

    public static void setUserId(String UserId) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), UID, UserId);
    }

    /**
     * Reads the mobile kept in the store, which only setUserMobileNum writes; getUserMobile
     * instead reads the User row, and nothing here keeps the two in step.
     */
    public static String getUserMobileNum() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), MOBILE);
    }

    public static void setUserMobileNum(String mobile) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), MOBILE, mobile);
    }
    public static String getDeviceId() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), DEVICEID);
    }

    public static void setDeviceId(String deviceUD) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), DEVICEID, deviceUD);
    }

    /**
     * Stores mId under a caller-chosen key in the same store as the constants above, so a key
     * equal to one of them, such as "UID", overwrites that setting. The value comes first and the
     * key second, the reverse of the other setters' store calls.
     */
    public static void setBookSoundMessage(String mId,String key) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), key, mId);
    }

    /**
     * Reads back whatever setBookSoundMessage stored under the same key.
     */
    public static String getBookSoundMessage(String key) {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), key);
    }
    public static String getOwnerid() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), OWNERID);
    }
    public static void setOwnerid(String ownerid) {
         SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), OWNERID, ownerid);
    }
    public static void setOwnername(String name) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(),OWNERNAME,name);
    }
    public static String getOwnername() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), OWNERNAME);
    }
    public static String getBinddevicesuccess() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), BINDDEVICESUCCESS);
    }
    public static void setBinddevicesuccess(String success) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), BINDDEVICESUCCESS,success);
    }


    public static String getLoginToken() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), LOGIN_TOKEN);
    }

    public static void setLoginToken(String loginToken) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), LOGIN_TOKEN, loginToken);
    }

    public static boolean isLogin() {
        return SharedUtils.getBoolean("preschool", PublicApp.getInstance().getContext(), LOGIN);
    }

    /**
     * Storing false also disconnects the RalsatiaSDK instance. Storing true only records the flag
     * and opens no connection.
     */
    public static void setLogin(boolean isLogin) {
        SharedUtils.putBoolean("preschool", PublicApp.getInstance().getContext(),LOGIN, isLogin);
        if(!isLogin){
            RalsatiaSDK.getInstance().disConnect();
        }
    }

    public static void setMessage(boolean message) {
        SharedUtils.putBoolean("preschool", PublicApp.getInstance().getContext(),MESSAGE, message);
    }



    public static boolean isMessage() {
        // Passes true as an extra argument, unlike the other boolean reads here, which pass no
        // such argument.
        return SharedUtils.getBoolean("preschool", PublicApp.getInstance().getContext(), MESSAGE, true);
    }
    /**
     * Writes a User row via save(). Takes mobile before user_name, the reverse of the
     * four-argument overload, yet both hand user_name before mobile to the User constructor.
     */
    public static void setUser(String user_id, String mobile, String user_name, String nickName, String user_head) {
        new User(user_id, user_name, mobile, nickName, user_head).save();
    }
    public static void setUser(String user_id, String user_name, String mobile, String nickName) {
        new User(user_id, user_name, mobile, nickName).save();
    }
    /**
     * A null user is ignored and nothing is deleted.
     */
    public static void deleteUser(User user) {
        if (user != null)
            user.delete();
    }
    public static void setUserName(String user_name) {
        // getUser() must return a row here because the result is used without a null check, so a
        // user id has to be stored and its User row saved first.
        User user = getUser();
        user.setUserName(user_name);
        user.save();
    }
    public static void setUserNick(String nickName) {
        // Same precondition as setUserName: a stored user id with a saved User row.
        User user = getUser();
        user.setNickName(nickName);
        user.save();
    }
    public static void setUserHeadPic(String user_head) {
        // Same precondition as setUserName: a stored user id with a saved User row.
        User user = getUser();
        user.setHeadPic(user_head);
        user.save();
    }
    public static User getUser() {
        // Treats a null or empty stored id as no user and returns null; otherwise looks the row up
        // by that id, reading the id from the store afresh on each call.
        if (getUserId() != null && getUserId().length() > 0)
            return User.getUser(getUserId());
        return null;
    }
    public static String getUserName() {
        User user = getUser();
        if (user != null)
            return user.getUserName();
        // Returns an empty string, not null, when there is no user row, so callers can use the
        // result without a check.
        return "";
    }
    public static String getUserMobile() {
        User user = getUser();
        if (user != null)
            return user.getMobile();
        // Same empty-string result as getUserName when no row is found.
        return "";
    }

    public static String getQnServerUrl() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), QN_SERVER_URL);
    }

    public static void setQnServerUrl(String qnServerUrl) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), QN_SERVER_URL, qnServerUrl);
    }

    public static String getMqttUrl() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), MQTT_URL);
    }

    public static void setMqttUrl(String mqttUrl) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), MQTT_URL, mqttUrl);
    }

    /**
     * Kept under its own key, separate from the value getMqttUrl returns.
     */
    public static String getImMqttUrl() {
        return SharedUtils.getString("preschool", PublicApp.getInstance().getContext(), IM_MQTT_URL);
    }

    public static void setImMqttUrl(String mqttUrl) {
        SharedUtils.putString("preschool", PublicApp.getInstance().getContext(), IM_MQTT_URL, mqttUrl);
    }

}
