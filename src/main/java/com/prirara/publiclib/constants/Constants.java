/*
 * Gathers the library's shared settings as static members: server addresses, preference and log
 * keys, storage paths, request and device codes, and nested holder classes that group related
 * codes. Most members are compile-time constants that get inlined into callers. The storage paths
 * instead call FileUtils.getSDPath while the class initializes. CACHE_MAXSIZE,
 * DECOMPRESSION_COMPLETE and isDebug are mutable statics, so every reader shares one process-wide
 * value. The nested classes hold no behavior; callers match incoming codes and identifiers against
 * them by value.
 */
package com.prirara.publiclib.constants;

import com.prirara.publiclib.pub_utils.FileUtils;

import java.io.File;

public class Constants
{
    public static final String TAG = "PreSchool";
    public static final String SHARE_NAME = "preschool";
    public static final String URL_ESB_WEB = "http://192.168.1.113:8080/RalsatiaEsbWeb/proxy/";
    public static final String IP_STATIC_ADR = "http://203.0.113.10";
    public static final String IP_STATIC_ADR_LOCAL = "http://192.168.1.111:8080";
    public static final String ServerIpUrlStrings = "203.0.113.10";
    public static final String KEY_LOG_CLOSE = "com.ralsatia.closelog";
    public static final String KEY_LOG_OPEN = "com.ralsatia.openlog";
    public static final String Language_EN = "en";
    public static final String Language_ZH = "zh";
    // Intent Result Code. Returned from child Activity
    public static final int RESULTCODE = 0x3E9;

    public static final String DIRECTORY_PUBLIC_BASE = "PreSchool";

    /**
     * Not final, so any code can change the limit at run time and later readers see the new value;
     * the default is 1024 × 1024 × 20 = 20,971,520 bytes, or 20 MiB.
     */
    public static int CACHE_MAXSIZE = 1024 * 1024 * 20; // 设置的最大缓存大小

    /**
     * The Java literal holds four characters: backslash, r, backslash, n. Only when it is used as
     * a regular expression, as String.split does, does it match a real carriage return followed by
     * a line feed.
     */
    public final static String msgEndSplite = "\\r\\n"; //ir信息结束符
    public static final int DIALOG_ONE = 0x1;
    public static final int DIALOG_TWO = 0x2;
    public static final int DIALOG_THREE = 0x3;
    public static final int DIALOG_FOUR = 0x4;
    public static final int DIALOG_FIVE = 0x5;
    public static final int DIALOG_SIX = 0x6;
    public static final int DIALOG_SEVEN = 0x7;
    public static final int DIALOG_ZERO = 0x0;
    /**
     * Each repeat pattern is seven '0' or '1' characters; WORKDAY and WEEKEND set complementary
     * positions, so together they make EVERYDAY, while ONCE sets none.
     */
    public static final String WORKDAY = "0111110";
    public static final String WEEKEND = "1000001";
    public static final String EVERYDAY = "1111111";
    public static final String ONCE = "0000000";
    public static final String IMAGES = "images";

    /**
     * These paths are not compile-time constants. Each is built once when the class initializes,
     * so it reflects what FileUtils.getSDPath returned at that moment and does not follow a later
     * change. Each ends with a separator, so a file name can be appended directly.
     */
    public static final String FILE_H5_PATH = File.separator + FileUtils.getSDPath() + File.separator + "Ralsatia" + File.separator + ".Cache" + File.separator;
    public static final String FILE_H5_DOWNLOAD_PATH = File.separator + FileUtils.getSDPath() + File.separator + "Ralsatia" + File.separator + "Download" + File.separator;
    public static final String FILE_MEDIA_DOWNLOAD_PATH = File.separator + FileUtils.getSDPath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
    public static final String FILE_MEDIA_RECORD_PATH = File.separator + FileUtils.getSDPath() + File.separator + "DCIM" + File.separator + "Ralsatia" + File.separator + "media" + File.separator;
    public static final String H5_LOCAL_PATH = FileUtils.getSDPath() + "/Ralsatia/.Cache/";
    public static final String FILE_H5_SERVER = "file://" + H5_LOCAL_PATH;
    public static final String IPC_SCREENSHOT_PATH = FileUtils.getSDPath() + "/Ralsatia/IPCPhoto/";
    public static final String IMAGE_PATH = FileUtils.getSDPath() + "/Ralsatia/images/";

    public static final String TMP_DIRECTORY_NAME = "tmp";
    // 临时文件的统一头
    public static final String TMP_FILE_PREFIX = "PreSchool-";

    /**
     * Starts false and is not final, so it is shared process state that only a write from outside
     * this class can turn true.
     */
    public static boolean DECOMPRESSION_COMPLETE = false; //预制资源是否解压完成
    /**
     * Registration states use 0, 1 and 3, not a contiguous range, so compare against these names
     * rather than treat the value as a boolean or an index.
     */
    public static final int REGISTER_FALSE = 0;
    public static final int REGISTER_TRUE = 1;
    public static final int REGISTER_ING = 3;
    public static boolean isDebug = true;

    // 遥控类 界面源类型
    public static class EquipmentType {
        /**
         * Equipment codes are sparse integers (4, 9 and 11 are not assigned here), so they do not
         * map onto array indexes without gaps.
         */
        public static final int TV_SET_TOP_BOX = 1; // 电视机顶盒
        public static final int TV = 2; // 电视
        public static final int DVD = 3; // DVD
        public static final int PROJECTOR = 5;
        public static final int FAN = 6;
        public static final int AIR_CONDITIONER = 7;
        public static final int INTELLIGENT_LIGHT_BULB = 8;
        public static final int SET_TOP_BOX = 10;
        public static final int ROOMBA = 12;
        public static final int SOUND = 13;
        public static final int CAMERA = 14;
        public static final int AIR_CLEANER = 15;
        public static final String APP_ID = "YOUR_APP_ID";
    }

    public static class SPConst {
        public static final String IsHavePathDownLoad = "IsHavePathDownLoad";
        public static final String PATH_INFO = "pathInfo";
        public static final String SP_NAME = "app";
        public static final String URL_PREFIX = "http://192.168.1.40:8089/";
    }

    /**
     * Success is 0 and generic failure is -1, while specific errors take positive codes from 102
     * upward, jumping from 109 to 121; a success check must test for exactly 0.
     */
    public static class ResponseCode {

        // 请求失败（未知），默认错误码，请检查错误信息
        public static final int DEFAULT_CODE = 102; // 默认错误码

        // 请求成功
        public static final int SUCCESS = 0; // 请求成功

        // 请求失败
        public static final int FAIL = -1; // 请求失败

        // 数据上传失败
        public static final int UPLOAD_FAIL = 103; // 数据上传失败

        // 服务暂停
        public static final int SERVICE_CURRENTLY_UNAVAILABLE = 104; // 服务暂停（维护）

        // 服务错误，远程服务调用出错
        public static final int REMOTE_SERVICE_ERROR = 105; // 服务错误，远程服务调用出错

        // 接口问题，缺少 protocol_method 参数
        public static final int MISSING_METHOD = 106; // 接口问题，缺少protocol_method 参数

        public static final int INVALID_FORMAT = 107; // 格式错误

        // 接口问题，处理请求的服务缺少credential参数
        public static final int MISSING_SIGNATURE = 108; // 接口问题，缺少

        // 登录代码过期/登录代码无效
        public static final int INVALID_SIGNATURE = 109; // 登录代码过期/登录代码无效

        // 接口问题，缺少appid 或appkey
        public static final int APPID_OR_KEY_ERROR = 121; // 接口问题，缺少

        // Token 过期或无效
        public static final int TOKEN_INVALID_ERROR = 122; // Token 过期或无效

    }

    /**
     * Bell and sound types are digit strings, not ints, so callers must compare them with equals;
     * == against a string built at run time, such as one parsed from a message, would not match.
     */
    public static class BellType {
        public static final String HEAY_BELL = "1";
        public static final String DING_DONG_BELL = "2";
        public static final String SPRING_BELL = "3";
        public static final String SWARMING_BELL = "4";
    }

    public static class SoundType {

        public static final String GUARD_VOLUM = "1";
        public static final String CLOCK_VOLUM = "2";
        public static final String BELL_VOLUM = "3";
        public static final String NET_FM_VOLUM = "4";
        public static final String HINT_VOLUM = "5";
    }

    /**
     * MQTT设备响应错误码，响应成功和响应失败，都需要带该错误码
     */
    public static class MqttErrorCode {
        /**
         * These codes are strings, unlike the int codes in ResponseCode, so SUCCESS here is "0"
         * while ResponseCode.SUCCESS is the int 0, and the two cannot be compared directly.
         */
        public static final String SUCCESS = "0"; // 正确
        public static final String SYSTEM_ERROR = "1"; // 服务异常
        public static final String OTHER_ERROR = "2"; // 其他错误

    }

    /**
     * 设备通知 id
     */
    public static class DeviceEventId {
        //门磁
        public static final String DOOR_ON = "c001d2f2a99d4f129c3ddebd37dfdab4";
        /**
         * Event identifiers are opaque strings matched by exact equality; each entry pairs with
         * its display text in DeviceEventName through the field name, not the declaration order.
         */
        public static final String DOOR_OFF = "a1a4a17b8260446bb484fdbbe459e679";
        //人体
        public static final String HUM_ON = "dcb2e91c9691472ba02c83ebf4325d66";
        public static final String HUM_OFF = "0fa436276baa4d50bebd0b4ca72021e3";
        //开关
        public static final String SWITCH_DOWN = "a9dd68c9912d47e3942ab992f1ac1ed1";
    }

    /**
     * 设备通知 名称
     */
    public static class DeviceEventName {
        // 门磁
        public static final String DOOR_OFF = "门磁关";
        public static final String DOOR_ON = "门磁开";
        // 人体
        public static final String HUM_OFF = "无人";
        public static final String HUM_ON = "有人闯入";
        // 开关
        public static final String SWITCH_DOWN = "开关按下";
    }

    /**
     * 设备类型
     */
    public static class DeviceTypeId {
        /**
         * Type identifiers are opaque strings; each _EN variant is a separate field, and some of
         * them repeat the value of their base entry, so one incoming id can equal more than one
         * name.
         */
        public static final String DIMMER_SWITCH = "b7782e3139d84ea1a41caf58939ffe9d";//调光开关
        public static final String DIMMER_SWITCH_EN = "";
        public static final String WIFI_SOCKET = "89b7fb30793847c495fcae7356cf110c";//wifi-插座
        public static final String WIFI_SOCKET_EN = "a5e5c939ebce4a5ca47c4a54ce386049";
        public static final String TEMP_HUM_SENSOR = "2c0342b651354ec7ab51a3240e844d03";//Zigbee温湿度传感器
        public static final String TEMP_HUM_SENSOR_EN = "3b202b421e6b4abfbe68df2b9a8d9d52";
        public static final String MAGIC_LAMP = "9542738577674e1eb90f96c14f5f740b";//魔法灯
        public static final String MAGIC = "e493bb2e8b7b40178228a88053e534e9";//魔法灯
        /**
         * MAGIC and MAGIC_EN hold the same value, so they cannot both be case labels in one string
         * switch; the same holds for CC_ROBOT and CC_ROBOT_EN, the doorbell pair and the voice box
         * pair.
         */
        public static final String MAGIC_EN = "e493bb2e8b7b40178228a88053e534e9";
        public static final String CC_ROBOT = "645b26297f204a9c9914a3f1ecafd039";//CC教育机器人
        public static final String CC_ROBOT_YOUTH = "1d023a4bfc054c6bbc681576717681e5";//青年版
        public static final String CC_ROBOT_HOME = "40eaccc6af424b848d3fe9dd907056a5";//家庭版
        public static final String CC_ROBOT_EN = "645b26297f204a9c9914a3f1ecafd039";
        public static final String SMART_LOCK = "b067d185e69744c2a71410ab4a1007fa";//智能门锁
        public static final String SMART_LOCK_EN = "";//智能门锁
        //门磁传感器
        public static final String DOOR_SENSOR = "109c917f6c3147fcb1bdef0462eb66e6";
        public static final String DOOR_SENSOR_EN = "48915c79f4f048458a7529284fed5db3";
        //人体传感器
        public static final String HUM_SENSOR = "eca397dd7c0140abbb8235e9ab4268b3";
        public static final String HUM_SENSOR_EN = "902a86645ef4437499b0564d9dd3f99c";
        //智能门铃
        public static final String SMART_DOORBELL = "bfe0b7e9556841aa8956d44c0866cdf9";
        public static final String SMART_DOORBELL_EN = "bfe0b7e9556841aa8956d44c0866cdf9";
         //红外遥控器-转发器
        public static final String INFRARED_REMOTE_CONTROL = "35f4f84369e84404bca98c05f0fc3c3d";
        public static final String INFRARED_REMOTE_CONTROL_EN = "c18f1d36f2f949abaf504656adc13596";
        //智能IPC
        public static final String SMART_CAMERA = "3bf40c8900324f6ab27691e7e74117f5";
        //固定IPC
        public static final String SMART_CAMERA_FIXED = "97f7afe6e577456496bd5931470801cc";
        //无线开关
        public static final String WIRELESS_SWITCH = "05d94db8ab0344b69bafe55065069669";
        public static final String WIRELESS_SWITCH_EN = "a25fab459866472b8a84c644d2a400f5";
        //智能窗帘
        public static final String INTELLIGENT_CURTAIN = "b4385d57944740a9baff869f79c26c83";
        public static final String INTELLIGENT_CURTAIN_EN = "";
        //Zigbee开关面板
        public static final String SWITCH_PANEL = "173a5ac51c734748861759a69a6e83de";
        public static final String SWITCH_PANEL_EN = "";
        //Zigbee插座面板
        public static final String SOCKET_PANEL ="3b488f9c3439405aa5ca71a819cdb84a";
        public static final String SOCKET_PANEL_EN ="";
        //Zigbee场景开关
        public static final String SCENE_SWITCH ="a7e519a3a1c8433aa30a71f466d24c72";
        public static final String SCENE_SWITCH_EN ="";
        //Zigbee智能网关
        public static final String SMART_GETWAY ="42c23675cd3543ac9e2dc3aac8941e0b";
        public static final String SMART_GETWAY_EN = "9f8730a772494d58b348ab148069e047";
        //WiFi语音盒子
        public static final String WIFI_VOICE_BOX ="42e82acecf104d94a8aa9cfdb19674df";
        public static final String WIFI_VOICE_BOX_EN = "42e82acecf104d94a8aa9cfdb19674df";

        /**
         * 微型投影仪
         */
        public static final String MICRO_PROJECTOR ="cfa03849a97b473789c728cb63101491";
        public static final String MICRO_PROJECTOR_W60 ="d27667e4548d4612aa013a7c53f2586e";//微型投影仪，W60
        public static final String MICRO_PROJECTOR_W80 ="f42c3948619f434b887c38a018c526ac";//微型投影仪，W80
        public static final String MINI_PROJECTOR ="";
        public static final String MINI_PROJECTOR_EN ="";
    }

}
