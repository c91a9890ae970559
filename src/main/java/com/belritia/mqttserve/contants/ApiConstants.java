/*
 * Static configuration for the SDK's network endpoints: MQTT broker URLs using the tcp scheme, the
 * MQTT command version string, a plain-HTTP file server base, and HTTPS base URLs, each with its
 * own port, for the update, user, device, binding, family, upload, parent settings, chat, audio,
 * homework, chat record and HTML5 services.
 */
package com.belritia.mqttserve.contants;

public class ApiConstants {

    /**
     * The broker URL fields and the control-message field are not final, so any code can reassign
     * them at runtime, while the BASE_* fields are constants.
     */
    public static String SERVER_URL = "tcp://mqtt.service.example:1885";
    public static String SERVER_URL1 = "tcp://mqtt1.service.example:1885";
    public static String New_SERVER_URL = "";
    public static String SERVER_URL_IM = "tcp://mqtt1.service.example:1885";

    public static String mqttControlMessage = "";//MQTT控制消息
    /**
     * mqtt 指令版本
     */
    public static final String MQTT_CMD_VERSION = "1.0";

    public static final String BASE_FILE_URL = "http://203.0.113.1:22122/";
    public static final String BASE_URL = "https://prod.service.example/";

    /**
     * Unlike the HTTPS production and test bases, this one points at a private-network host over
     * plain HTTP.
     */
    public static final String BASE_URL_TEST = "http://192.168.1.33:8080/"; //本地
    public static final String BASE_URL_PRODTEST = "https://prodtest.service.example:8280/"; //测试

    public static final String BASE_URL_APPUPDATE = "https://appupdate.service.example:50010/"; // 更新
    public static final String BASE_URL_USERINFO = "https://userinfo.service.example:50190/"; // 用户相关信息
    public static final String BASE_URL_DEVICEINFO = "https://deviceinfo.service.example:50160/"; // 设备相关信息
    public static final String BASE_URL_DEVICEBIND = "https://devicebind.service.example:50170/"; // 设备绑定相关
    public static final String BASE_URL_FAMILY = "https://p2puserinfo.service.example:50121/";
    public static final String BASE_URL_UPLOAD = "https://upload.service.example:50220/";
    public static final String BASE_URL_PARENTSET = "https://parentset.service.example:50200/"; // 家长设置
    public static final String BASE_URL_CHATIM = "https://chatim.service.example:50210/";
    public static final String BASE_URL_XMLYAUDIO = "https://xmlyaudio.service.example:50070/";
    public static final String BASE_URL_HOMEWORK = "https://homework.service.example:50140/";
    public static final String BASE_URL_CHATRECORD = "https://chatrecord.service.example:50050/"; // 聊天
    public static final String BASE_URL_HTMLPAGE = "https://htmlpage.service.example:50180/"; // HTML5
}
