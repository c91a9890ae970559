/*
 * Turns app calls about devices, rooms, timers, media, cameras, reminders and friends into JSON
 * requests and sends them, and routes incoming messages back out. One lazily created instance owns
 * the MQTT connection helper and registers itself as one of that helper's message listeners, so
 * each inbound message reaches a command-keyed business handler and then an optional H5 callback.
 * Outgoing requests are built either from flat arguments put into a fresh JSONObject or from a
 * bean serialized with Gson and parsed back as a JSONObject. The topic path sorts requests into
 * user, cmd, device, event, data, timer, camera, voice control and two ext families.
 * initRalsatiaSDK should run before any request, because it sets the ids and opens the connection.
 */
package com.belritia.mqttserve;

import android.content.Context;
import android.util.Log;

import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.lan.discover.LanDiscoverConnect;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.belritia.mqttserve.request.RequestHelper;
import com.belritia.mqttserve.sdk.H5Control;
import com.belritia.mqttserve.sdk.ICommunicate;
import com.belritia.mqttserve.sdk.bean.Base;
import com.belritia.mqttserve.sdk.bean.ControlPlay;
import com.belritia.mqttserve.sdk.bean.DeviceTime;
import com.belritia.mqttserve.sdk.bean.PlayAlbum;
import com.belritia.mqttserve.sdk.bean.QrCodeLogin;
import com.belritia.mqttserve.sdk.bean.controller.AddController;
import com.belritia.mqttserve.sdk.bean.controller.ControllerCodes;
import com.belritia.mqttserve.sdk.bean.controller.ControllerFunction;
import com.belritia.mqttserve.sdk.bean.controller.DeleteController;
import com.belritia.mqttserve.sdk.bean.controller.IrController;
import com.belritia.mqttserve.sdk.bean.dataClass.EventList;
import com.belritia.mqttserve.sdk.bean.dataClass.Parameter;
import com.belritia.mqttserve.sdk.bean.doorbell.BaseMqttRequest;
import com.belritia.mqttserve.sdk.bean.doorbell.DeleteEventFile;
import com.belritia.mqttserve.sdk.bean.doorbell.GetCameraEvent;
import com.belritia.mqttserve.sdk.bean.doorbell.GetDeviceConfig;
import com.belritia.mqttserve.sdk.bean.doorbell.GetFileUrl;
import com.belritia.mqttserve.sdk.bean.doorbell.OpenCameraAudio;
import com.belritia.mqttserve.sdk.bean.equipment.AbsRadioCmdBean;
import com.belritia.mqttserve.sdk.bean.equipment.AlarmEvent;
import com.belritia.mqttserve.sdk.bean.equipment.AlarmSwitch;
import com.belritia.mqttserve.sdk.bean.equipment.AlarmTime;
import com.belritia.mqttserve.sdk.bean.equipment.Clocks;
import com.belritia.mqttserve.sdk.bean.equipment.ControlRadioBean;
import com.belritia.mqttserve.sdk.bean.equipment.DeleteTimerSwitch;
import com.belritia.mqttserve.sdk.bean.equipment.ModifySubDevice;
import com.belritia.mqttserve.sdk.bean.equipment.PlaySound;
import com.belritia.mqttserve.sdk.bean.equipment.SetCloseClocks;
import com.belritia.mqttserve.sdk.bean.equipment.SetDelaySwitch;
import com.belritia.mqttserve.sdk.bean.equipment.SetDoorBell;
import com.belritia.mqttserve.sdk.bean.equipment.SetRadioVolume;
import com.belritia.mqttserve.sdk.bean.equipment.SetSoundLoad;
import com.belritia.mqttserve.sdk.bean.equipment.SetSoundType;
import com.belritia.mqttserve.sdk.bean.equipment.TimerSwitch;
import com.belritia.mqttserve.sdk.bean.equipment.UserRadio;
import com.belritia.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.belritia.mqttserve.sdk.bean.ipcamera.CameraDataRequest;
import com.belritia.mqttserve.sdk.bean.ipcamera.Control;
import com.belritia.mqttserve.sdk.bean.ipcamera.DeleteCameraFile;
import com.belritia.mqttserve.sdk.bean.ipcamera.VideoQuality;
import com.belritia.mqttserve.sdk.bean.light.ColorLight;
import com.belritia.mqttserve.sdk.bean.light.SetNightLight;
import com.belritia.mqttserve.sdk.bean.magic.AddNoteBean;
import com.belritia.mqttserve.sdk.bean.magic.DelNoteBean;
import com.belritia.mqttserve.sdk.bean.magic.GetDeviceStatusValuesBean;
import com.belritia.mqttserve.sdk.bean.magic.GetNoteListBean;
import com.belritia.mqttserve.sdk.bean.magic.ModifyNoteBean;
import com.belritia.mqttserve.sdk.bean.profession.AddFamilyMember;
import com.belritia.mqttserve.sdk.bean.profession.AddSubDevice;
import com.belritia.mqttserve.sdk.bean.profession.AddTimer;
import com.belritia.mqttserve.sdk.bean.profession.DeleteDeviceAuthorizeUser;
import com.belritia.mqttserve.sdk.bean.profession.DeleteFamilyMember;
import com.belritia.mqttserve.sdk.bean.profession.DeviceAuthorize;
import com.belritia.mqttserve.sdk.bean.profession.DeviceData;
import com.belritia.mqttserve.sdk.bean.profession.DeviceEvent;
import com.belritia.mqttserve.sdk.bean.profession.DeviceFunction;
import com.belritia.mqttserve.sdk.bean.profession.DeviceTypeList;
import com.belritia.mqttserve.sdk.bean.profession.GetDeviceEventLog;
import com.belritia.mqttserve.sdk.bean.profession.ModifyTimer;
import com.belritia.mqttserve.sdk.bean.profession.SmartControl;
import com.belritia.mqttserve.sdk.bean.profession.UpdateRom;
import com.belritia.mqttserve.sdk.bean.wifimusic.AddFavoriteMusic;
import com.belritia.mqttserve.sdk.bean.wifimusic.AddMusicList;
import com.belritia.mqttserve.sdk.bean.wifimusic.AddMusicToList;
import com.belritia.mqttserve.sdk.bean.wifimusic.BaseCCMessage;
import com.belritia.mqttserve.sdk.bean.wifimusic.CCMessage;
import com.belritia.mqttserve.sdk.bean.wifimusic.DelCCMessage;
import com.belritia.mqttserve.sdk.bean.wifimusic.DeleteFavoriteMusic;
import com.belritia.mqttserve.sdk.bean.wifimusic.DeleteMusic;
import com.belritia.mqttserve.sdk.bean.wifimusic.ModifyMusicList;
import com.belritia.mqttserve.sdk.bean.wifimusic.Music;
import com.belritia.mqttserve.sdk.bean.wifimusic.SetPowerOffTime;
import com.belritia.mqttserve.sdk.net.BusinessFactory;
import com.belritia.mqttserve.utils.Check;
import com.belritia.mqttserve.utils.GsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entry point for the SDK's requests. Each public request method builds a JSON object and
 * has RequestHelper add the addressing fields. It then hands the result to publish, which picks
 * LAN TCP or MQTT. Most methods read USER_ID and CLIENT_ID, so they send null ids until
 * initRalsatiaSDK has run. With org.json, putting a null value removes the key, so null arguments
 * are left out of the request rather than sent as null.
 */
public class RalsatiaSDKIM implements IReceivedMessageListener {

    /**
     * Tag for the Log lines written when a request cannot be built or when an outgoing message has
     * no to_id.
     */
    public static final String TAG = "RalsatiaSDK";

    /**
     * Obtained once in the constructor and never replaced. Publishing over MQTT, connection state,
     * disconnecting and listener registration all go through this object.
     */
    private DynamicsMqttConnectHelper mqttConnectHelper; //IM单例

    /**
     * Holds the single instance. It is volatile so the double-checked lock in getInstance hands
     * other threads a fully constructed object, not one whose fields are still being written.
     */
    private static volatile RalsatiaSDKIM ralsatiaSDK;

    private boolean isConnectSuccess = false;

    private ICommunicate communicate;                //和用户连接的通知
    /**
     * Both are set to the same userId by initRalsatiaSDK and stay null before it. CLIENT_ID is
     * passed to the helpers as the sender. USER_ID is sent as user_id or as the extra user
     * argument of the helper calls.
     */
    private String USER_ID;
    private String CLIENT_ID;

    /**
     * Private, so getInstance is the only way to create the object. Registering this object as a
     * received-message listener is what makes onMessageReceived run for inbound traffic. If that
     * call is removed, no business handler or H5 callback ever sees a message.
     */
    private RalsatiaSDKIM() {
        mqttConnectHelper = DynamicsMqttConnectHelper.getInstance();
        setReceivedMessageListner(this);
    }

    /**
     * Double-checked locking. The first, unsynchronized check skips the lock once the instance
     * exists. The second check inside the lock stops two threads that raced past the first check
     * from each building their own copy.
     */
    public static RalsatiaSDKIM getInstance() {
        if (ralsatiaSDK == null) {
            synchronized (RalsatiaSDKIM.class) {
                if (ralsatiaSDK == null) {
                    ralsatiaSDK = new RalsatiaSDKIM();
                }
            }
        }
        return ralsatiaSDK;
    }

    /**
     * Reads the routing fields back out of the finished message and sends it with QoS 1. It uses
     * LAN TCP when checkUseTcp allows and MQTT otherwise. The result is the boolean returned by
     * whichever transport was chosen.
     */
    public boolean publish(final String topic, final String msg) {
        String cmd = null;
        String toId = null;
        JSONObject jsonObject = null;
        try {
            // getString throws on a missing key, so the reads stop at the first absent field.
            // Without to_type, neither to_id nor cmd is read. Both stay null and the message goes
            // over MQTT.
            jsonObject = new JSONObject(msg);
            String toType = jsonObject.getString("to_type");
            toId = jsonObject.getString("to_id");
            cmd = jsonObject.getString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing to_id is only logged and the message is still sent. With toId null,
        // checkUseTcp returns false, so such a message always falls back to MQTT.
        if (jsonObject == null || !jsonObject.has("to_id"))
            Log.e(TAG, "to_id is null !!!!!!!!!!!!!!!");
        // Example: a get_night_light request on the cmd topic with to_id "D1" goes over TCP only
        // when the LAN link for D1 is both connected and logged in. If either check fails, the
        // same text is published over MQTT instead.
        if (checkUseTcp(topic, cmd, toId))
            return LanDiscoverConnect.getInstance().getCloudTcp().publish(1, topic, msg);
        else
            return mqttConnectHelper.publish(1, topic, msg);
    }

    /**
     * True only when three things hold. The message is one of five LAN-capable commands or is
     * published to the cmd topic. The target id is non-empty. That target has a connected and
     * logged-in LAN TCP session. Because of the command match, requests on other topics, such as
     * device_function on the event topic or controller_function on the ir_controller topic, can
     * also use LAN.
     */
    private boolean checkUseTcp(String topic, String cmd, String toId) {
        return ("controller_function".equals(cmd) ||
                "device_function".equals(cmd) ||
                "get_device_status_value".equals(cmd) ||
                "set_light_color".equals(cmd) ||
                "alarm_switch".equals(cmd) ||
                "ralsatia/server/cmd/1.1/".equals(topic)) &&
                !Check.isEmpty(toId) &&
                LanDiscoverConnect.getInstance().isConnectedTcp(toId) &&
                LanDiscoverConnect.getInstance().isLoginTcp(toId);
    }

    /**
     * Null until initRalsatiaSDK runs; after that it equals the user id passed there.
     */
    public String getClientId() {
        return CLIENT_ID;
    }

    public void setUserState(UserStateLisenter userState) {
        // Passed straight to the connection helper; this class keeps no copy of the listener, and
        // getUserState asks the helper for it.
        mqttConnectHelper.setStateChangeLisenter(userState);
    }

    public UserStateLisenter getUserState() {
        return mqttConnectHelper.getUserState();
    }

    public void setReceivedMessageListner(IReceivedMessageListener receivedMessageListener) {
        // This calls the helper's add method, not a setter, so each call registers one more
        // receiver next to the ones already there. To stop deliveries, pass the same object to
        // removeReceivedMessageListner.
        mqttConnectHelper.addReceivedMessageListner(receivedMessageListener);
    }

    public void removeReceivedMessageListner(IReceivedMessageListener receivedMessageListener) {
        mqttConnectHelper.removeReceivedMessageListner(receivedMessageListener);
    }


    public void setH5ControlListener(H5Control h5Control) {
        // Keeps one H5 callback at a time; a later call replaces the earlier one. Passing null
        // stops onMessageReceived from forwarding raw messages to H5.
        this.h5Control = h5Control;
    }

    public H5Control getH5ControlListener() {
        return h5Control;
    }

    /**
     * Read once per inbound message after the business handler has run; null means no H5
     * forwarding.
     */
    private H5Control h5Control;

    public boolean isConnected() {
        // Reports only the MQTT helper's state. LAN TCP sessions are checked per target device
        // inside checkUseTcp and do not affect this value.
        return mqttConnectHelper.isConnected();
    }

    public void disConnect() {
        // Acts only on the MQTT helper. LAN TCP sessions are not touched here, and the ids stored
        // by initRalsatiaSDK keep their values.
        mqttConnectHelper.disConnect();
    }

    //第一步调用，初始化
    public void initRalsatiaSDK(final Context context, final String userId, final String userName
            , String password, InputStream bksFileStream, String bksFilePass) throws Exception {
        // The LAN side gets the user id first, then both id fields are set, and only then is the
        // connection opened. If opening the connection throws, the ids are already stored and
        // later requests still carry them.
        LanDiscoverConnect.getInstance().setUserId(userId);
        USER_ID = userId;
        CLIENT_ID = userId;
        // Exceptions from the helper's connection call are not caught here and reach the caller
        // through the throws clause.
        mqttConnectHelper.connection(context, userId, userName, password,
                bksFileStream, bksFilePass);
    }


    /**
     * 收到服务器透传的消息
     */
    @Override
    public void onMessageReceived(ReceivedMessage message) {
        String receiveMsg = null;
        try {
            //需要区分各种业务处理逻辑，抽出一个业务处理类出来
            receiveMsg = message.getMessage();
            // The cmd field of the raw text chooses the business handler. A message whose cmd has
            // no registered business skips that step but is still forwarded to H5.
            String cmd = GsonUtils.getJson(receiveMsg, "cmd");
            // The factory is asked twice, once to test and once to call. If the handler throws,
            // the try block ends, so H5 never sees that particular message.
            if (BusinessFactory.getInstance().getBusiness(cmd) != null)
                BusinessFactory.getInstance().getBusiness(cmd).handlerBusiness(receiveMsg);
            // getInstance() returns this same singleton, so these calls read this object's own
            // h5Control field.
            if (getInstance().getH5ControlListener() != null)
                getInstance().getH5ControlListener().h5Callback(receiveMsg);


        } catch (Exception e) {
            // Any failure, such as a message that cannot be parsed or a handler that throws, is
            // only printed with the raw text. Nothing is reported back to the connection helper or
            // to H5.
            System.err.println("出现了未知的错误！" + receiveMsg);
            e.printStackTrace();
        }
    }


    //扫码登录
    public boolean qrCodeLogin(QrCodeLogin qrCodeLogin) {
        JSONObject jsonObject = null;
        try {
            // The bean's fields are serialized through Gson and parsed back. The helper then adds
            // addressing with this client as sender and the bean's deviceId as target. Because the
            // request goes on the cmd topic, it uses LAN whenever that device has a logged-in TCP
            // session.
            jsonObject = new JSONObject(GsonUtils.toJson(qrCodeLogin));
            RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID, qrCodeLogin.deviceId, "qr_code_login");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",jsonObject.toString());
    }

    //user发送给服务器的通用命令
    //服务器只需要user_id
    public boolean getSystemDeviceList() {
        JSONObject json = new JSONObject();
        try {
            // Uses the stored USER_ID rather than an argument, so the request is always for the
            // user passed to initRalsatiaSDK. The cmd and addressing come from the server-user
            // helper.
            json.put("user_id", USER_ID);
            RequestHelper.userToServerUserPublicString(json, CLIENT_ID, "get_system_device_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",json.toString());
    }


    /**
     * @param userId       用户id localUser.getUserId()
     * @param deviceId     设备id 登录的设备时-1
     * @param customerCode 客户识别码
     */
    public boolean getDeviceInfo(String userId, String deviceId, String customerCode) {
        // Rejects an empty or null userId and a null deviceId before anything is built. An empty
        // deviceId and any customerCode pass. "".equals(null) is false, so the null tests further
        // along the condition still catch a null userId.
        if("".equals(userId)||"".equals(userId)||userId==null||deviceId==null){
            throw new IllegalArgumentException("userId or deviceId error ");
        }
        // The user id here comes from the argument, not USER_ID, so it may differ from the one
        // given to initRalsatiaSDK. The sender field still uses CLIENT_ID.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("user_id", userId);
            mJSONObject.put("device_id", deviceId);
            mJSONObject.put("customer_code", customerCode);
            RequestHelper.userToServerUserPublicString(mJSONObject, CLIENT_ID, "get_device_info_mobile");
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJSONObject.toString());
    }

    /**
     * @Description 获取用户拥有的控制权的设备列表.
     */
    public boolean getUserDeviceList() {
        JSONObject mJson = new JSONObject();
        try {
            // Same shape as getSystemDeviceList with a different cmd: the stored USER_ID plus
            // server-user addressing, sent on the user topic.
            mJson.put("user_id", USER_ID);
            RequestHelper.userToServerUserPublicString(mJson, CLIENT_ID, "get_user_device_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJson.toString());
    }

    /**
     * 绑定某个设备
     *
     * @param authorize 在 {@link DeviceAuthorize} 中填入对应的参数
     */
    public boolean deviceAuthorize(DeviceAuthorize authorize) {
        // A null bean fails at once with NullPointerException carrying this message, before any
        // serialization.
        Objects.requireNonNull(authorize, "authorize is Null");
        String toJson = GsonUtils.toJson(authorize);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // This is the only request in the class built with the user-to-user helper, with the
            // bean's owner id as the target user. qos is then set to the string "1", which
            // replaces any qos key the helper or the bean produced.
            RequestHelper.userToUserPublicString(mJsonObject, CLIENT_ID, authorize.getOwnerId(), "device_authorize");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 删除某个设备
     *
     * @param deviceId 设备id
     * @param userId   用户id
     */
    public boolean deleteDevice(String deviceId, String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Both ids come from the caller. The server, not a device, is the target, so this
            // request goes over MQTT unless the message's cmd is one of checkUseTcp's listed
            // commands.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "delete_device");
            // qos travels as the string "1" inside the JSON body. publish still sends at transport
            // QoS 1 from its own argument, so this field does not change delivery on this side.
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取某个设备被授权用户列表
     *
     * @param deviceId 设备id
     * @param userId   用户id
     */
    public boolean getDeviceUser(String deviceId, String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Same fields and qos marker as deleteDevice; only the command differs, and here it
            // reads the list of users authorized on the device.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_user");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 删除已授权的用户
     *
     * @param authorizeUser 根据bean对象构造json对象
     */
    public boolean deleteDeviceAuthorizeUser(DeleteDeviceAuthorizeUser authorizeUser) {
        Objects.requireNonNull(authorizeUser, "deleteDeviceAuthorizeUser is Null");
        // The whole bean is serialized as it is. No qos field is added here, unlike deleteDevice
        // and getDeviceUser.
        String toJson = GsonUtils.toJson(authorizeUser);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "delete_device_authorize_user");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * Description 修改某个设备的备注名
     *
     * @param deviceId   设备id
     * @param userId     用户id
     * @param deviceName 设备名
     */
    public boolean modifyDeviceName(String deviceId, String userId, String deviceName) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // device_name is passed as given, with no length or emptiness check. qos is added
            // after the helper, as in the other device-management calls.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_name", deviceName);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "modify_device_name");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取用户管理的设备下的子设备
     *
     * @param userId             用户id
     * @param parentDeviceTypeId 父设备类型id
     */
    public boolean getSubDeviceList(String userId, String parentDeviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The sub-devices are selected by parent device type, not by a parent device id, so
            // one request covers every parent of that type the user holds.
            mJsonObject.put("user_id", userId);
            mJsonObject.put("parent_device_type_id", parentDeviceTypeId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_sub_device_list");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    /**
     * 添加子设备
     */
    public boolean addSubDevice(AddSubDevice subDevice) {
        Objects.requireNonNull(subDevice, "subDevice is Null");
        String toJson = GsonUtils.toJson(subDevice);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Addressed to the parent device through the user-to-device helper but published on
            // the user topic. LAN is therefore used only if the message's cmd is one of
            // checkUseTcp's listed commands.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, subDevice.getParentDeviceId(), "add_sub_device");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    /**
     * 更改子设备信息
     *
     * @param subDevice 此bean对象参数有 userID(用户id)
     *                  deviceId(子设备id),parentDeviceId(父设备id),deviceName(设备昵称)修改子设备名称
     */
    public boolean modifySubDevice(ModifySubDevice subDevice) {
        Objects.requireNonNull(subDevice, "subDevice is Null");
        String toJson = GsonUtils.toJson(subDevice);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Goes to the server through the server-user helper, unlike addSubDevice and
            // deleteSubDevice, which address the parent device.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "modify_sub_device");
            mJsonObject.put("qos", "1");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    /**
     *
     * Description 删除子设备
     **/
    public boolean deleteSubDevice(AddSubDevice subDevice) {
        Objects.requireNonNull(subDevice, "subDevice is Null");
        // Takes the AddSubDevice bean but sends only its three ids, not its other fields. The
        // helper runs first on the empty object, so the puts that follow replace any helper key
        // with the same name.
        JSONObject mJsonObject = new JSONObject();
        try {
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, subDevice.getParentDeviceId(), "delete_sub_device");
            mJsonObject.put("device_id", subDevice.getDeviceId());
            mJsonObject.put("parent_device_id", subDevice.getParentDeviceId());
            mJsonObject.put("user_id", subDevice.getUserId());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     *
     * @param deviceId  子设备id
     * @param userId   用户id
     *
     */
    public boolean getSubDevice(String userId, String deviceId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The parameters arrive as userId then deviceId, the reverse of deleteDevice and
            // getDeviceUser; callers must follow this order.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_sub_device");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     *
     * @param deviceId  子设备id
     * @param userId   用户id
     * @param parentDeviceId  父设备id
     *
     */
    public boolean getSubDeviceStatus(String userId, String deviceId, String parentDeviceId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Carries the sub-device id in the body but is targeted at the parent device. It is on
            // the user topic, so the cmd-topic rule in checkUseTcp does not apply.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("user_id", userId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_sub_device_status");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }
    /**
     * @Description 获取广播信息
     */
    public boolean getBroadcast(String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Only the caller's user id is sent; the server-user helper supplies cmd and
            // addressing.
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_broadcast");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * @Description 获取与该用户有关的信息家庭信息
     */
    public boolean getFamilyInfo(String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Same one-field shape as getBroadcast with a different cmd.
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_family_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    /**
     * @Description 添加家庭成员
     */
    public boolean addFamilyMember(AddFamilyMember familyMember) {
        Objects.requireNonNull(familyMember, "familyMember is Null");
        // Gson decides the field names sent. Renaming a bean field changes the key the server
        // receives unless the bean pins the name in some other way.
        String toJson = GsonUtils.toJson(familyMember);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "add_family_member");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * @Description 删除家庭成员
     */
    public boolean deleteFamilyMember(DeleteFamilyMember familyMember) {
        Objects.requireNonNull(familyMember, "familyMember is Null");
        String toJson = GsonUtils.toJson(familyMember);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Mirrors addFamilyMember with the delete command and its own bean type.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "delete_family_member");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * @Description 退出该用户家庭房间
     */
    public boolean quitFamilyMember(String familyId, String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The family id and user id come from the caller. The sender is CLIENT_ID, which may
            // name a different user from the one who leaves.
            mJsonObject.put("family_id", familyId);
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "quit_family_member");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    //获取设备软件信息
    public boolean getDeviceVersion(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The target is the parent device id, and USER_ID goes as the helper's extra user
            // argument. On the device topic, LAN is used only if the message's cmd is a listed LAN
            // command.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_device_version", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/device/1.1/",mJsonObject.toString());
    }


    public boolean deviceUpdateRom(UpdateRom updateRom) {
        Objects.requireNonNull(updateRom, "updateRom is Null");
        String toJson = GsonUtils.toJson(updateRom);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Targeted at the parent device named in the bean. The helper receives USER_ID and the
            // bean's version as extra arguments, and the full bean is still serialized into the
            // body as well.
            String deviceId = updateRom.getParentDeviceId();
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "device_update_rom", USER_ID, updateRom.getVersion());

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/device/1.1/",mJsonObject.toString());
    }


    /**
     * 获取智能控制列表摘要信息
     *
     * @param actionType 动作类型
     */
    public boolean getSmartControlList(String actionType) {
        JSONObject mJSONObject = new JSONObject();
        try {
            // The helper runs before user_id and action_type are put, so these two keys override
            // any same-named keys the helper wrote.
            RequestHelper.userToServerEventPublicString(mJSONObject, CLIENT_ID, "get_smart_control_list");
            mJSONObject.put("user_id", USER_ID);
            mJSONObject.put("action_type", actionType);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJSONObject.toString());
    }

    /**
     * @Description 添加智能控制
     */
    public boolean addSmartControl(SmartControl smartControl) {
        Objects.requireNonNull(smartControl, "smartControl is Null");
        JSONObject mJsonObject = null;
        try {
            // The whole SmartControl bean becomes the body. The event helper adds cmd and
            // addressing, and the request goes on the event topic.
            mJsonObject = new JSONObject(GsonUtils.toJson(smartControl));
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "add_smart_control");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * @Description 修改智能控制
     */
    public boolean modifySmartControl(SmartControl smartControl) {
        Objects.requireNonNull(smartControl, "smartControl is Null");
        JSONObject mJsonObject = null;
        try {
            // Same body and topic as addSmartControl with the modify command. A parse failure here
            // prints a stack trace instead of logging under TAG.
            mJsonObject = new JSONObject(GsonUtils.toJson(smartControl));
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "modify_smart_control");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * @Description 删除智能
     */
    public boolean deleteSmartControl(String userId, String smartId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Identified by smart_id; user_id comes from the argument rather than USER_ID.
            mJsonObject.put("smart_id", smartId);
            mJsonObject.put("user_id", userId);
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "delete_smart_control");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }


    /**
     * 获取设备事件详情
     *
     * @param typeId   设备类型id
     *
     */
    public boolean getDeviceEventInfo(String typeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Sends one device type id. getDeviceEventInfos uses the same cmd with a list bean for
            // several types in one request.
            mJsonObject.put("device_type_id", typeId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_event_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取设备功能详情
     *
     * @param typeId   设备类型id
     */
    public boolean getDeviceFunctionInfo(String typeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Sends one device type id. getDeviceFunctionInfos sends the same cmd for a list of
            // types.
            mJsonObject.put("device_type_id", typeId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_function_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    /**
     * 获取设备数据详情
     *
     * @param deviceTypeId 设备类型id
     */
    public boolean getDeviceDataInfo(String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Sends one device type id on the user topic; the data helper is not used here.
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_data_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取设备的状态(风扇开关机，灯。。等) 在线还是离线的接口。。
     *
     * @param deviceTypeId 设备类型id
     */
    public boolean getDeviceStatus(String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Goes on the event topic with the event helper even though it carries only a device
            // type id. getDeviceStatuss is the list form of the same cmd.
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "get_device_status");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * 获取设备事件详情
     *
     * @param deviceTypeIds 获取设备事件信息
     */
    public boolean getDeviceEventInfos(DeviceTypeList deviceTypeIds) {
        // Same cmd as getDeviceEventInfo, but the type ids come from the serialized
        // DeviceTypeList. This method has no null check on the bean.
        String toJson = GsonUtils.toJson(deviceTypeIds);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_event_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取设备功能详情
     *
     * @param deviceTypeIds 获取设备功能信息
     */
    public boolean getDeviceFunctionInfos(DeviceTypeList deviceTypeIds) {
        // List form of getDeviceFunctionInfo: same cmd and topic, with the body taken from the
        // Gson form of the DeviceTypeList.
        String toJson = GsonUtils.toJson(deviceTypeIds);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_device_function_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    /**
     * 获取设备的状态(风扇开关机，灯。。等) 在线还是离线的接口。。
     *
     * @param deviceTypeList 获取设备状态信息
     */
    public boolean getDeviceStatuss(DeviceTypeList deviceTypeList) {
        // List form of getDeviceStatus on the event topic; the body is the serialized
        // DeviceTypeList.
        String toJson = GsonUtils.toJson(deviceTypeList);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "get_device_status");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }


    /**
     * 获取数据
     *
     * @param deviceData 需要的参数都在 {@link DeviceData}
     */
    public boolean getDeviceData(DeviceData deviceData) {
        Objects.requireNonNull(deviceData, "deviceData is Null");
        String toJson = GsonUtils.toJson(deviceData);
        JSONObject mJsonObject = null;
        try {
            // The only request in the class that uses the data helper and the data topic.
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerDataPublicString(mJsonObject, CLIENT_ID, "get_device_data");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/data/1.1/",mJsonObject.toString());
    }

    /**
     * 定时
     */
    //添加定时 必填字段 userID,addTimer
    public boolean addTimer(AddTimer addTimer) {
        Objects.requireNonNull(addTimer, "addTimer is Null");
        JSONObject mJsonObject = null;
        String toJson = GsonUtils.toJson(addTimer);
        try {
            mJsonObject = new JSONObject(toJson);
            // The timer helper and the timer topic are used by addTimer, modifyTimer and
            // deleteTimer alone. They go over LAN only if the message's cmd is a listed LAN
            // command.
            RequestHelper.userToServerTimerPublicString(mJsonObject, CLIENT_ID, "add_timer");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/timer/1.1/",mJsonObject.toString());
    }

    //修改定时 必填字段 userID,modifyTimer
    public boolean modifyTimer(ModifyTimer modifyTimer) {
        Objects.requireNonNull(modifyTimer, "modifyTimer is Null");
        JSONObject mJsonObject = null;
        String toJson = GsonUtils.toJson(modifyTimer);
        try {
            // Same steps as addTimer with the modify command and the ModifyTimer bean.
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToServerTimerPublicString(mJsonObject, CLIENT_ID, "modify_timer");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/timer/1.1/",mJsonObject.toString());
    }

    //删除定时 timer_id，timer_name
    public boolean deleteTimer(String timerId, String timerName) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The timer is named by both timer_id and timer_name; both come straight from the
            // arguments.
            mJsonObject.put("timer_id", timerId);
            mJsonObject.put("timer_name", timerName);
            RequestHelper.userToServerTimerPublicString(mJsonObject, CLIENT_ID, "delete_timer");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/timer/1.1/",mJsonObject.toString());
    }

    /**
     * 允许子设备添加到主网关
     *
     * @param deviceId       子设备id
     * @param parentDeviceId 父设备id
     * @param deviceTypeId   设备类型id
     */
    @Deprecated
    //允许子设备添加到主网关时使用
    public boolean allowJoin(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Deprecated but still working. It is sent to the parent device on the cmd topic, so
            // it uses LAN when the parent has a logged-in TCP session.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "allow_join", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    @Deprecated
    // 禁止子设备添加到主网关
    public boolean disableJoin(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Counterpart of allowJoin with the same three ids, target and topic and the disable
            // command.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "disable_join", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 设备听播开关接口
     */
    @Deprecated
    public boolean alarmSwitch(AlarmSwitch alarmSwitch) {
        Objects.requireNonNull(alarmSwitch, "alarmSwitch is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(alarmSwitch));
            // alarm_switch is in checkUseTcp's command list and the topic is also cmd, so either
            // condition allows TCP once the parent device is logged in over LAN.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, alarmSwitch.getParentDeviceId(), "alarm_switch", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean addAlarmTime(AlarmTime alarmTime) {
        Objects.requireNonNull(alarmTime, "addAlarmTime is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(alarmTime));
            // Add and modify share the AlarmTime bean and differ only in cmd. Both send the full
            // bean to the parent device.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, alarmTime.getParentDeviceId(), "add_alarm_time", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean modifyAlarmTime(AlarmTime alarmTime) {
        Objects.requireNonNull(alarmTime, "modifyAlarmTime is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(alarmTime));
            // Same as addAlarmTime except for the command, so the bean must carry the alarm id for
            // the device to know which entry changes.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, alarmTime.getParentDeviceId(), "modify_alarm_time", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean deleteAlarmTime(AlarmTime alarmTime) {
        Objects.requireNonNull(alarmTime, "deleteAlarmTime is Null");
        JSONObject mJsonObject = new JSONObject();
        try {
            // Sends only the four ids rather than the whole bean. The helper runs first, so on a
            // key clash these puts win.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, alarmTime.getParentDeviceId(), "delete_alarm_time", USER_ID);
            mJsonObject.put("device_id", alarmTime.getDeviceId());
            mJsonObject.put("parent_device_id", alarmTime.getParentDeviceId());
            mJsonObject.put("device_type_id", alarmTime.getDeviceTypeId());
            mJsonObject.put("alarm_time_id", alarmTime.getAlarmTimeId());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getAlarmTimeList(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // A read request built from the three plain ids and sent to the parent device on the
            // cmd topic.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_alarm_time_list", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //设置告警事件
    public boolean setAlarmEvent(AlarmEvent alarmEvent) {
        Objects.requireNonNull(alarmEvent, "setAlarmEvent is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(alarmEvent));
            // The full AlarmEvent bean is the body. The target is its parent device, with USER_ID
            // as the extra user argument.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, alarmEvent.getParentDeviceId(), "set_alarm_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //获取告警事件
    public boolean getAlarmEvent(EventList eventList) {
        Objects.requireNonNull(eventList, "getAlarmEvent is Null");
        JSONObject mJsonObject = new JSONObject();
        try {
            // Takes an EventList bean but sends only four of its fields. They are put after the
            // helper, so they override any same-named helper keys.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, eventList.getParentDeviceId(), "get_alarm_event", USER_ID);
            mJsonObject.put("device_id", eventList.getDeviceId());
            mJsonObject.put("parent_device_id", eventList.getParentDeviceId());
            mJsonObject.put("device_type_id", eventList.getDeviceTypeId());
            mJsonObject.put("event_id", eventList.getEventId());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 夜灯
     */
    public boolean setNightLight(SetNightLight setNightLight) {
        Objects.requireNonNull(setNightLight, "setNightLight is Null");
        JSONObject mJsonObject = null;
        try {
            // Sends the full night-light bean to the parent device on the cmd topic; getNightLight
            // reads the setting back with the same three ids.
            mJsonObject = new JSONObject(GsonUtils.toJson(setNightLight));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, setNightLight.getParentDeviceId(), "set_night_light", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getNightLight(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // A three-id read request of the same shape as getAlarmTimeList, sent to the parent
            // device.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_night_light", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * 联想灯
     */
    public boolean getColorLightList(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Lists color-light entries. add, modify and delete below edit them through the same
            // ColorLight bean type.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_color_light_list", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean addColorLight(ColorLight colorLight) {
        Objects.requireNonNull(colorLight, "addColorLight is Null");
        JSONObject mJsonObject = null;
        try {
            // Add and modify send the full ColorLight bean and differ only in the command.
            mJsonObject = new JSONObject(GsonUtils.toJson(colorLight));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, colorLight.getParentDeviceId(), "add_color_light", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean modifyColorLight(ColorLight colorLight) {
        Objects.requireNonNull(colorLight, "modifyColorLight is Null");
        JSONObject mJsonObject = null;
        try {
            // Same body as addColorLight; the bean's own color light id decides which entry is
            // modified.
            mJsonObject = new JSONObject(GsonUtils.toJson(colorLight));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, colorLight.getParentDeviceId(), "modify_color_light", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean deleteColorLight(ColorLight colorLight) {
        Objects.requireNonNull(colorLight, "deleteColorLight is Null");
        JSONObject mJsonObject = new JSONObject();
        try {
            // Only the ids and color_light_id are sent. The helper fills the object first, then
            // the puts overwrite any clash.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, colorLight.getParentDeviceId(), "delete_color_light", USER_ID);
            mJsonObject.put("device_id", colorLight.getDeviceId());
            mJsonObject.put("parent_device_id", colorLight.getParentDeviceId());
            mJsonObject.put("device_type_id", colorLight.getDeviceTypeId());
            mJsonObject.put("color_light_id", colorLight.getColorLightId());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * 门铃
     */
    public boolean setDoorBell(SetDoorBell doorBell) {
        Objects.requireNonNull(doorBell, "setDoorBell is Null");
        JSONObject mJsonObject = null;
        try {
            // Sends the full door-bell bean to the parent device; getDoorBell reads the setting
            // back.
            mJsonObject = new JSONObject(GsonUtils.toJson(doorBell));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, doorBell.getParentDeviceId(), "set_door_bell", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getDoorBell(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Three-id read request on the cmd topic, addressed to the parent device.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_door_bell", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 音响
     */
    public boolean getClocksList(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Lists clock entries. addClocks, modifyClocks and deleteClocks use the Clocks bean
            // for the same entries.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_clocks_list", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean addClocks(Clocks clocks) {
        Objects.requireNonNull(clocks, "addClocks is Null");
        JSONObject mJsonObject = null;
        try {
            // The full Clocks bean is sent to its parent device with USER_ID as the extra user
            // argument.
            mJsonObject = new JSONObject(GsonUtils.toJson(clocks));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, clocks.getParentDeviceId(), "add_clocks", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean modifyClocks(Clocks clocks) {
        Objects.requireNonNull(clocks, "modifyClocks is Null");
        JSONObject mJsonObject = null;
        try {
            // Same body as addClocks with the modify command; the entry is picked by the id inside
            // the bean.
            mJsonObject = new JSONObject(GsonUtils.toJson(clocks));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, clocks.getParentDeviceId(), "modify_clocks", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean deleteClocks(Clocks clocks) {
        Objects.requireNonNull(clocks, "deleteClocks is Null");
        JSONObject mJsonObject = new JSONObject();
        try {
            // Builds a minimal body of the three ids plus clocks_id instead of serializing the
            // whole bean.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, clocks.getParentDeviceId(), "delete_clocks", USER_ID);
            mJsonObject.put("device_id", clocks.getDeviceId());
            mJsonObject.put("parent_device_id", clocks.getParentDeviceId());
            mJsonObject.put("device_type_id", clocks.getDeviceTypeId());
            mJsonObject.put("clocks_id", clocks.getClocksId());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean setCloseClocks(SetCloseClocks setCloseClocks) {
        Objects.requireNonNull(setCloseClocks, "setCloseClocks is Null");
        JSONObject mJsonObject = null;
        try {
            // Sends the full SetCloseClocks bean; getCloseClocks reads the value back by the same
            // three ids.
            mJsonObject = new JSONObject(GsonUtils.toJson(setCloseClocks));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, setCloseClocks.getParentDeviceId(), "set_close_clocks", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getCloseClocks(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Three-id read request of the usual shape, sent to the parent device on the cmd
            // topic.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_close_clocks", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * 灯颜色
     */
    public boolean setLightColor(String deviceId, String parentDeviceId, String deviceTypeId, String color) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The color string is passed through without any format check. set_light_color is also
            // in checkUseTcp's command list.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            mJsonObject.put("color", color);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "set_light_color", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getLightColor(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Read counterpart of setLightColor with the same three ids and target.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_light_color", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * 灯亮度
     */
    public boolean setLightBrightness(String deviceId, String parentDeviceId, String deviceTypeId, String brightness) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            // brightness is a string and is sent without any range check; the device decides what
            // values it accepts.
            mJsonObject.put("brightness", brightness);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "set_light_brightness", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getLightBrightness(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Read counterpart of setLightBrightness, sent to the parent device.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_light_brightness", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * 负载类型
     */
    public boolean getSoundLoad(String deviceId, String parentDeviceId, String deviceTypeId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Three-id read request; setSoundLoad writes the same setting from a bean.
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_sound_load", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean setSoundLoad(SetSoundLoad setSoundLoad) {
        Objects.requireNonNull(setSoundLoad, "setSoundLoad is Null");
        JSONObject mJsonObject = null;
        try {
            // The full SetSoundLoad bean is sent to its parent device on the cmd topic.
            mJsonObject = new JSONObject(GsonUtils.toJson(setSoundLoad));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, setSoundLoad.getParentDeviceId(), "set_sound_load", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 声音方向
     *
     * @param deviceId       设备id
     * @param parentDeviceId 父设备id
     * @param deviceTypeId   设备类型id
     * @return boolean
     */
    public boolean getSoundType(String deviceId, String parentDeviceId, String deviceTypeId) {
        // Only empty strings are rejected. A null id passes, because "".equals(null) is false.
        if ("".equals(deviceId) || "".equals(parentDeviceId) || "".equals(deviceTypeId))
            throw new IllegalArgumentException("deviveId or parentDeviveId or deviceTypeId error ");
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceTypeId);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, parentDeviceId, "get_sound_type", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean setSoundType(SetSoundType setSoundType) {
        Objects.requireNonNull(setSoundType, "setSoundType is Null");
        JSONObject mJsonObject = null;
        try {
            // Full bean to the parent device; the read side is getSoundType.
            mJsonObject = new JSONObject(GsonUtils.toJson(setSoundType));
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, setSoundType.getParentDeviceId(), "set_sound_type", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 播放声音
     */
    public boolean playSound(PlaySound playSound) {
        Objects.requireNonNull(playSound, "playSound is Null");
        String toJson = GsonUtils.toJson(playSound);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Uses the bean's own user id both as sender and as the extra user argument instead of
            // CLIENT_ID and USER_ID, so the request speaks for whoever the bean names.
            RequestHelper.userToDevicePublicString(mJsonObject, playSound.getUserId(), playSound.getParentDeviceId(), "play_sound", playSound.getUserId());

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /**
     * 获取设备事件日志
     */
    public boolean getDeviceEventLog(final GetDeviceEventLog deviceEventLog) {
        Objects.requireNonNull(deviceEventLog, "getDeviceEventLog is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(deviceEventLog));
            // The full log-query bean is sent to the server through the event helper on the event
            // topic.
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "get_device_event_log");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * 获取智能控制日志
     */
    public boolean getSmartControlLog (final String userId, final String beginTime, final String endTime, final String beginPos, final String count) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The paging and time-range values are strings and are sent without checks. With
            // begin_pos "0" and count "20", the server is asked for at most twenty entries from
            // the start of the range.
            mJsonObject.put("user_id", userId);
            mJsonObject.put("begin_time", beginTime);
            mJsonObject.put("end_time", endTime);
            mJsonObject.put("begin_pos", beginPos);
            mJsonObject.put("count", count);
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "get_smart_control_log");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * 设备功能
     */
    public boolean deviceFunction(DeviceFunction deviceFunction) {
        Objects.requireNonNull(deviceFunction, "deviceFunction is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(deviceFunction));
            // Published on the event topic, but its command name device_function is in
            // checkUseTcp's list. With a logged-in LAN session for the parent device id, it
            // therefore travels by TCP.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceFunction.getParentDeviceId(), "device_function");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }

    /**
     * 设备事件
     */

    public boolean deviceEvent(DeviceEvent deviceEvent) {
        Objects.requireNonNull(deviceEvent, "deviceEvent is Null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(deviceEvent));
            // Targeted at the parent id read through the bean's snake-case getter. Unlike
            // deviceFunction, this command is not in the LAN list.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceEvent.getParent_device_id(), "device_event");
        } catch (JSONException e) {

            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }


    //获取定时开关机列表
    public boolean getTimerSwitchList(String userId, String deviceId, String parentDeviceId, String deviceType) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceType);
            // The target is the device id itself, not the parent, while the sender is still
            // CLIENT_ID.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "get_timer_switch_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean addTimerSwitch(TimerSwitch timerSwitch) {
        Objects.requireNonNull(timerSwitch, "timerSwitch is null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(timerSwitch));
            // Sender and target both come from the bean, its user id and its device id, not from
            // CLIENT_ID.
            RequestHelper.userToDevicePublicString(mJsonObject, timerSwitch.getUserId(), timerSwitch.getDeviceId(), "add_timer_switch");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }



    //修改定时开关机
    public boolean modifyTimerSwitch(TimerSwitch timerSwitch) {
        Objects.requireNonNull(timerSwitch, "timerSwitch is null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(timerSwitch));
            // Same addressing as addTimerSwitch; only the command differs.
            RequestHelper.userToDevicePublicString(mJsonObject, timerSwitch.getUserId(), timerSwitch.getDeviceId(), "modify_timer_switch");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean deleteTimerSwitch(DeleteTimerSwitch deleteTimerSwitch) {
        Objects.requireNonNull(deleteTimerSwitch, "timerSwitch is null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(deleteTimerSwitch));
            // Uses its own DeleteTimerSwitch bean, addressed with that bean's user id and device
            // id.
            RequestHelper.userToDevicePublicString(mJsonObject, deleteTimerSwitch.getUserId(), deleteTimerSwitch.getDeviceId(), "delete_timer_switch");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getDelaySwitch(String userId, String deviceId, String parentDeviceId, String deviceType) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("parent_device_id", parentDeviceId);
            mJsonObject.put("device_type_id", deviceType);
            // The userId argument is both the body's user_id and the sender, and deviceId is the
            // target.
            RequestHelper.userToDevicePublicString(mJsonObject, userId, deviceId, "get_delay_switch");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
    public boolean setDelaySwitch(SetDelaySwitch setDelaySwitch) {
        Objects.requireNonNull(setDelaySwitch, "timerSwitch is null");
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(GsonUtils.toJson(setDelaySwitch));
            // Addressed from the bean's user id to its device id, like the timer-switch writes.
            RequestHelper.userToDevicePublicString(mJsonObject, setDelaySwitch.getUserId(), setDelaySwitch.getDeviceId(), "set_delay_switch");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
    
    
    /**
     * 音响接口 和 夜灯共用cmd
     */

    public boolean controlRadio(ControlRadioBean controlRadioBean) {
        // A null bean is rejected with IllegalArgumentException, not the NullPointerException used
        // by the methods higher up. The message text mentions ids even though only the bean itself
        // is checked.
        if (controlRadioBean == null) {
            throw new IllegalArgumentException("userId or deviceId error ");
        }
        String toJson = GsonUtils.toJson(controlRadioBean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToDevicePublicString(mJsonObject, controlRadioBean.getUserId(), controlRadioBean.getDeviceId(), "control_radio");
        } catch (JSONException e) {

            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    /**
     * Accepts the abstract radio bean, so any subclass can be passed. Its serialized fields form
     * the body and its ids do the addressing.
     */
    public boolean getCurrentRadio(AbsRadioCmdBean commonRadioBean) {
        if (commonRadioBean == null) {
            throw new IllegalArgumentException("userId or deviceId error ");
        }
        String toJson = GsonUtils.toJson(commonRadioBean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToDevicePublicString(mJsonObject, commonRadioBean.getUserId(), commonRadioBean.getDeviceId(), "get_current_radio");
        } catch (JSONException e) {

            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //user/device/data set_radio_volume 设置音量
    public boolean setRadioVolume(SetRadioVolume setRadioVolume) {
        // Volume is whatever the bean serializes to, sent from the bean's user id to its device id
        // on the cmd topic.
        if (setRadioVolume == null) {
            throw new IllegalArgumentException("userId or deviceId error ");
        }
        String toJson = GsonUtils.toJson(setRadioVolume);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            RequestHelper.userToDevicePublicString(mJsonObject, setRadioVolume.getUserId(), setRadioVolume.getDeviceId(), "set_radio_volume");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
        /**
         *  收藏电台
         *
         */
    public boolean getUserRadio(AbsRadioCmdBean radioCmdBean) {
        if (radioCmdBean == null) {
            throw new IllegalArgumentException("radioCmdBean is null.. ");
        }
        String toJson = GsonUtils.toJson(radioCmdBean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Goes to the server through the ext helper on the speaker ext topic, not to the
            // device, so the LAN path is used only if the message's cmd is a listed LAN command.
            RequestHelper.userToServerExtPublicString(mJsonObject, radioCmdBean.getUserId(), "get_user_radio");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    public boolean addUserRadio(UserRadio userRadio) {
        if (userRadio == null) {
            throw new IllegalArgumentException("radioCmdBean is null  ");
        }
        String toJson = GsonUtils.toJson(userRadio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Full UserRadio bean to the speaker ext topic; deleteUserRadio sends the same bean
            // type with the delete command.
            RequestHelper.userToServerExtPublicString(mJsonObject, userRadio.getUserId(), "add_user_radio");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }


    //取消收藏
    public boolean deleteUserRadio(UserRadio userRadio) {
        if (userRadio == null) {
            throw new IllegalArgumentException("radioCmdBean is null ");
        }
        String toJson = GsonUtils.toJson(userRadio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same steps as addUserRadio with the delete command.
            RequestHelper.userToServerExtPublicString(mJsonObject, userRadio.getUserId(), "delete_user_radio");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    /**
     * 配对遥控器
     */
    public boolean addUserController(AddController addController) {
        if (addController == null) {
            throw new IllegalArgumentException("addController is null ");
        }
        String toJson = GsonUtils.toJson(addController);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The pairing bean goes to the server on the ir_controller ext topic, with the sender
            // taken from its snake-case user id.
            RequestHelper.userToServerExtPublicString(mJsonObject, addController.getUser_id(), "add_user_controller");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }
    /**
     * 取消配对
     */
    public boolean deleteUserController(DeleteController deleteController) {
        if (deleteController == null) {
            throw new IllegalArgumentException("deleteController is null ");
        }
        String toJson = GsonUtils.toJson(deleteController);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The only IR request, apart from controllerFunction, that uses the user-to-device
            // helper; the bean's device id is the target.
            RequestHelper.userToDevicePublicString(mJsonObject, deleteController.getUser_id(), deleteController.getDevice_id(),"delete_user_controller");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }

    /**
     * 获取用户配对情况
     */

    public boolean getUserController(IrController irController) {
        if (irController == null) {
            throw new IllegalArgumentException("IrController is null ");
        }
        String toJson = GsonUtils.toJson(irController);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Server-side read of pairings through the ext helper, sent from the bean's user id.
            RequestHelper.userToServerExtPublicString(mJsonObject, irController.getUser_id(), "get_user_controller");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }

    //更新用户配对信息
    public boolean modifyUserController(AddController addController) {
        if (addController == null) {
            throw new IllegalArgumentException("addController is null ");
        }
        String toJson = GsonUtils.toJson(addController);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Takes the same AddController bean as addUserController; only the command differs.
            RequestHelper.userToServerExtPublicString(mJsonObject, addController.getUser_id(), "modify_user_controller");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }

    //	上传整个遥控器的编码信息

    public boolean uploadIrCode(ControllerCodes controllerCode) {
        if (controllerCode == null) {
            throw new IllegalArgumentException("controllerCode is null ");
        }
        String toJson = GsonUtils.toJson(controllerCode);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The whole controller code set is serialized into one message, so the payload size
            // grows with the number of codes in the bean.
            RequestHelper.userToServerExtPublicString(mJsonObject, controllerCode.getUser_id(), "upload_ir_code");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }

    public boolean downloadIrCode(String userId, String irControllerId) {
        // Only irControllerId is checked. userId may be null, in which case the sender and user_id
        // come through without a value.
        if (irControllerId == null) {
            throw new IllegalArgumentException("irControllerId is null ");
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            mJsonObject.put("ir_controller_id", irControllerId);
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "download_ir_code");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }


    public boolean controllerFunction(ControllerFunction controllerFunction) {
        if (controllerFunction == null) {
            throw new IllegalArgumentException("IrController is null ");
        }
        String toJson = GsonUtils.toJson(controllerFunction);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Sent on the ir_controller topic, yet controller_function is in checkUseTcp's list.
            // When the bean's device has a logged-in LAN session, the command goes by TCP.
            RequestHelper.userToDevicePublicString(mJsonObject, controllerFunction.getUser_id(), controllerFunction.getDevice_id(), "controller_function");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/ir_controller/1.1/",mJsonObject.toString());
    }

    /**
     * 添加ccList
     *
     * @param ccMessage
     * @param _switch   0手动添加 1和手机保持一致
     */
    public boolean addCCMessage(final CCMessage ccMessage, final String _switch) {
        if (ccMessage == null) {
            throw new IllegalArgumentException("CCMessage is null ");
        }
        String toJson = GsonUtils.toJson(ccMessage);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // switch is put after serialization, so it replaces any switch field the bean itself
            // produced. It is then addressed from the bean's user id to its device id.
            mJsonObject.put("switch", _switch);
            RequestHelper.userToDevicePublicString(mJsonObject, ccMessage.getUser_id(), ccMessage.getDevice_id(), "add_cc_message");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //编辑ccList
    public boolean modifyCCMessage(final CCMessage ccMessage, final String _switch) {
        if (ccMessage == null) {
            throw new IllegalArgumentException("CCMessage is null ");
        }
        String toJson = GsonUtils.toJson(ccMessage);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same as addCCMessage with the modify command, including the switch override.
            mJsonObject.put("switch", _switch);
            RequestHelper.userToDevicePublicString(mJsonObject, ccMessage.getUser_id(), ccMessage.getDevice_id(), "modify_cc_message");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //删除ccList
    public boolean deleteCCMessage(final DelCCMessage delCCMessage) {

        if (delCCMessage == null) {
            throw new IllegalArgumentException("delCCMessage is null ");
        }
        String toJson = GsonUtils.toJson(delCCMessage);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The delete bean is sent as it is, with no switch field.
            RequestHelper.userToDevicePublicString(mJsonObject, delCCMessage.getUser_id(), delCCMessage.getDevice_id(), "delete_cc_message");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //获取ccList
    public boolean getCCMessage(final BaseCCMessage baseCCMessage) {
        if (baseCCMessage == null) {
            throw new IllegalArgumentException("baseCCMessage is null ");
        }
        String toJson = GsonUtils.toJson(baseCCMessage);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // A read request built from the base bean alone; getPowerOffTime uses the same bean
            // type.
            RequestHelper.userToDevicePublicString(mJsonObject, baseCCMessage.getUser_id(), baseCCMessage.getDevice_id(), "get_cc_message");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //获取定时关机
    public boolean getPowerOffTime(final BaseCCMessage baseCCMessage) {
        if (baseCCMessage == null) {
            throw new IllegalArgumentException("baseCCMessage is null ");
        }
        String toJson = GsonUtils.toJson(baseCCMessage);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Reuses BaseCCMessage only for its ids and serialized fields; the command asks for
            // the power-off time instead of the list.
            RequestHelper.userToDevicePublicString(mJsonObject, baseCCMessage.getUser_id(), baseCCMessage.getDevice_id(), "get_power_off_time");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //修改定时关机
    public boolean setPowerOffTime(final SetPowerOffTime setPowerOffTime, final String _switch) {
        if (setPowerOffTime == null) {
            throw new IllegalArgumentException("setPowerOffTime is null ");
        }
        String toJson = GsonUtils.toJson(setPowerOffTime);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // switch is added after serialization as in the CC-message writes, and overrides any
            // bean field of that name.
            mJsonObject.put("switch", _switch);
            RequestHelper.userToDevicePublicString(mJsonObject, setPowerOffTime.getUser_id(), setPowerOffTime.getDevice_id(), "set_power_off_time");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //添加歌单
    public boolean addMusicList(final AddMusicList addMusicList) {
        if (addMusicList == null) {
            throw new IllegalArgumentException("addMusicList is null ");
        }
        String toJson = GsonUtils.toJson(addMusicList);

        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The command is add_song_list while the method speaks of music lists. The request
            // goes to the server on the speaker ext topic.
            RequestHelper.userToServerExtPublicString(mJsonObject, addMusicList.getUser_id(), "add_song_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    public boolean modifyMusicList(final ModifyMusicList modifyMusicList) {
        if (modifyMusicList == null) {
            throw new IllegalArgumentException("modifyMusicList is null ");
        }
        String toJson = GsonUtils.toJson(modifyMusicList);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same path as addMusicList with its own bean and the modify command.
            RequestHelper.userToServerExtPublicString(mJsonObject, modifyMusicList.getUser_id(), "modify_song_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //删除歌单
    public boolean deleteMusicList(final Music deleteFavoriteMusic) {
        if (deleteFavoriteMusic == null) {
            throw new IllegalArgumentException("music is null ");
        }
        String toJson = GsonUtils.toJson(deleteFavoriteMusic);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Takes a Music bean, not a dedicated list type; its serialized fields identify the
            // list to delete.
            RequestHelper.userToServerExtPublicString(mJsonObject, deleteFavoriteMusic.getUser_id(), "delete_song_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //获取歌曲列表
    public boolean getMusicList(String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            // Just the user id, in the body and as sender, sent to the speaker ext topic.
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "get_song_list");

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    /**
     * 添加歌曲到歌单
     */
    public boolean addMusicToList(final AddMusicToList addMusicToList) {
        if (addMusicToList == null) {
            throw new IllegalArgumentException("addMusicToList is null ");
        }
        String toJson = GsonUtils.toJson(addMusicToList);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Full bean to the server; the song and list ids inside it decide what is added where.
            RequestHelper.userToServerExtPublicString(mJsonObject, addMusicToList.getUser_id(), "add_song_to_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //	将此歌从歌单中删除

    public boolean deleteMusicToList(final DeleteMusic deleteMusic) {
        if (deleteMusic == null) {
            throw new IllegalArgumentException("deleteFavoriteMusic is null ");
        }
        String toJson = GsonUtils.toJson(deleteMusic);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Removes a song from a list using its own DeleteMusic bean and the ext helper.
            RequestHelper.userToServerExtPublicString(mJsonObject, deleteMusic.getUser_id(), "delete_song_from_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //从服务器中获取此歌单所有歌曲
    public boolean getMusicFromList(Music music) {
        if (music == null) {
            throw new IllegalArgumentException("music is null ");
        }
        String toJson = GsonUtils.toJson(music);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Reuses the Music bean as in deleteMusicList, here with the read command.
            RequestHelper.userToServerExtPublicString(mJsonObject, music.getUser_id(), "get_song_from_list");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //添加我喜欢的音乐

    public boolean addMusicToLove(final AddFavoriteMusic addFavoriteMusic) {
        if (addFavoriteMusic == null) {
            throw new IllegalArgumentException("addFavoriteMusic is null ");
        }
        String toJson = GsonUtils.toJson(addFavoriteMusic);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Full favourite bean to the speaker ext topic, from the bean's user id.
            RequestHelper.userToServerExtPublicString(mJsonObject, addFavoriteMusic.getUser_id(), "add_favorite_song");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }

    //	删除我喜欢的音乐
    public boolean deleteMusicToLove(final DeleteFavoriteMusic deleteFavoriteMusic) {
        if (deleteFavoriteMusic == null) {
            throw new IllegalArgumentException("deleteFavoriteMusic is null ");
        }
        String toJson = GsonUtils.toJson(deleteFavoriteMusic);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Delete counterpart of addMusicToLove with its own bean type.
            RequestHelper.userToServerExtPublicString(mJsonObject, deleteFavoriteMusic.getUser_id(), "delete_favorite_song");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }
    /**
     *@Description
     获取我喜欢的音乐 使用userId
     */
    public boolean getMusicToLove(String userId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            // Same one-field shape as getMusicList with the favourites command.
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "get_favorite_song");

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/ext/speaker/1.1/",mJsonObject.toString());
    }


    /**
     * ==============================Begin============================
     * 视频监控
     */

    public boolean getCameraEvent(GetCameraEvent getCameraEvent) {
        String toJson = GsonUtils.toJson(getCameraEvent);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Camera queries go to the server through the camera helper and camera topic. Like the
            // other camera methods, this one has no null check, so a null bean makes the method
            // throw instead of returning false.
            RequestHelper.userToServerCameraPublicString(mJsonObject, getCameraEvent.userId, "get_camera_event");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/camera/1.1/",mJsonObject.toString());
    }

    // 开始观看摄像头
    public boolean startWatchCamera(BaseMqttRequest baseMqttRequest) {
        String toJson = GsonUtils.toJson(baseMqttRequest);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Addressed from the request's user id to its device id on the cmd topic, so a
            // logged-in LAN session for that device carries it by TCP.
            RequestHelper.userToDevicePublicString(mJsonObject, baseMqttRequest.userId, baseMqttRequest.deviceId, "start_watch_camera");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //开启摄像头音频
    public boolean openCameraAudio(OpenCameraAudio openCameraAudio) {
        String toJson = GsonUtils.toJson(openCameraAudio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Open and close audio share the OpenCameraAudio bean and differ only in the command.
            RequestHelper.userToDevicePublicString(mJsonObject, openCameraAudio.userId, openCameraAudio.deviceId, "open_camera_audio");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //关闭摄像头音频
    public boolean closeCameraAudio(OpenCameraAudio closeCameraAudio) {
        String toJson = GsonUtils.toJson(closeCameraAudio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Uses the OpenCameraAudio bean with the close command.
            RequestHelper.userToDevicePublicString(mJsonObject, closeCameraAudio.userId, closeCameraAudio.deviceId, "close_camera_audio");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //停止视频
    public boolean stopCameraVideo(OpenCameraAudio closeCameraAudio) {
        String toJson = GsonUtils.toJson(closeCameraAudio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Reuses the OpenCameraAudio bean with the stop-video command, so the same ids address
            // the device.
            RequestHelper.userToDevicePublicString(mJsonObject, closeCameraAudio.userId, closeCameraAudio.deviceId, "stop_camera_video");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //开始推流
    public boolean openCameraVideo(OpenCameraAudio closeCameraAudio) {
        String toJson = GsonUtils.toJson(closeCameraAudio);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Also reuses OpenCameraAudio; here the command starts the stream.
            RequestHelper.userToDevicePublicString(mJsonObject, closeCameraAudio.userId, closeCameraAudio.deviceId, "open_camera_video");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //云视频 录像以及图片截图
    public boolean getFileUrl(GetFileUrl getFileUrl) {

        String toJson = GsonUtils.toJson(getFileUrl);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Served by the server, not by the camera: camera helper and camera topic, sender from
            // the bean.
            RequestHelper.userToServerCameraPublicString(mJsonObject, getFileUrl.userId, "get_file_url");

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/camera/1.1/",mJsonObject.toString());
    }
        //删除录像文件 user/server/camera
    public boolean deleteEventFile(DeleteEventFile deleteEventFile) {
        String toJson = GsonUtils.toJson(deleteEventFile);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Deletes a stored event file on the server side through the camera topic.
            RequestHelper.userToServerCameraPublicString(mJsonObject, deleteEventFile.userId, "delete_event_file");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/camera/1.1/",mJsonObject.toString());
    }

        //获取设备配置
    public boolean getDeviceConfig(GetDeviceConfig getDeviceConfig) {
        String toJson = GsonUtils.toJson(getDeviceConfig);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // get and set send the same GetDeviceConfig bean type; the set variant carries the new
            // values in the bean's fields.
            RequestHelper.userToDevicePublicString(mJsonObject, getDeviceConfig.userId, getDeviceConfig.deviceId, "get_device_config");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean setDeviceConfig(GetDeviceConfig getDeviceConfig) {
        String toJson = GsonUtils.toJson(getDeviceConfig);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same bean and addressing as getDeviceConfig with the set command.
            RequestHelper.userToDevicePublicString(mJsonObject, getDeviceConfig.userId, getDeviceConfig.deviceId, "set_device_config");
        } catch (JSONException e) {

            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

        //control
    public boolean controlIpc(Control control) {
        String toJson = GsonUtils.toJson(control);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The method is named controlIpc but sends the control_ptz command built from the
            // Control bean.
            RequestHelper.userToDevicePublicString(mJsonObject, control.userId, control.deviceId, "control_ptz");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //手动拍照
    public boolean manualRecordPhoto(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Manual photo, start and stop recording all send a BaseIpcamera bean and differ only
            // in the command.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "manual_record_photo");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //手动录像
    public boolean startRecordVideo(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Starts manual recording; stopRecordVideo must be sent with the same device id to end
            // it.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "start_record_video");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //手动录像关闭
    public boolean stopRecordVideo(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Ends the recording started by startRecordVideo.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "stop_record_video");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }



    /**
     *@Description 调整清晰度
     `1080 `高清 `720 `标清，
     */
    public boolean setVideoQuality(VideoQuality videoQuality) {
        String toJson = GsonUtils.toJson(videoQuality);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Quality is whatever the VideoQuality bean serializes to; no check is made on the
            // value here.
            RequestHelper.userToDevicePublicString(mJsonObject, videoQuality.userId, videoQuality.deviceId, "set_video_quality");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

                //获取摄像头文件
    public boolean getCameraFile(CameraDataRequest cameraDataRequest) {
        String toJson = GsonUtils.toJson(cameraDataRequest);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Asks the device, not the server, for its files, on the cmd topic.
            RequestHelper.userToDevicePublicString(mJsonObject, cameraDataRequest.userId, cameraDataRequest.deviceId, "get_camera_file");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean delCameraFile(DeleteCameraFile deleteCameraFile) {
        String toJson = GsonUtils.toJson(deleteCameraFile);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Deletes files on the device. deleteEventFile is the server-side counterpart on the
            // camera topic.
            RequestHelper.userToDevicePublicString(mJsonObject, deleteCameraFile.userId, deleteCameraFile.deviceId, "delete_camera_file");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //自动对焦
    public boolean autoAdjustCamera(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Sends only the base camera ids and the command.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "auto_adjust_camera");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
        //获取sd卡信息
    public boolean getSdcardInfo(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Storage info read from the device with the base camera bean.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "get_sdcard_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //格式化sd卡
    public boolean formatSdcard(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The format command is sent with no confirmation step; the device acts on receipt.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "format_sdcard");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
        //获取音量
    public boolean getVoiceParamter(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The command string get_voice_paramter is kept as written; changing its spelling
            // would change what the device receives.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "get_voice_paramter");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getVideoParamter(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same base-bean request as getVoiceParamter for the video settings.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "get_video_paramter");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean setDeviceTime(DeviceTime deviceTime) {
        String toJson = GsonUtils.toJson(deviceTime);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Addressed through the bean's userID field, with capital ID, unlike the camera beans'
            // userId.
            RequestHelper.userToDevicePublicString(mJsonObject, deviceTime.userID, deviceTime.deviceId, "set_device_time");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean getDeviceTime(Base base) {
        String toJson = GsonUtils.toJson(base);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Accepts the plain Base bean, whose userID and deviceId give the sender and target.
            RequestHelper.userToDevicePublicString(mJsonObject, base.userID, base.deviceId, "get_device_time");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /*
        获取小纸条列表
     */
    public boolean getNoteList(GetNoteListBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("getNoteList is null ");
        }
        String toJson = GsonUtils.toJson(bean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Notes are addressed to the bean's device id, with CLIENT_ID as sender and USER_ID as
            // the extra user argument, unlike the camera requests, which take both ids from the
            // bean.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, bean.getDeviceId(), "get_note_list", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
    /*
           添加小纸条
        */
    public boolean addNote(AddNoteBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("addNote is null ");
        }

        String toJson = GsonUtils.toJson(bean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Full AddNoteBean to the device on the cmd topic.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, bean.getDeviceId(), "add_note", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /*
       修改小纸条
    */
    public boolean modifyNote(ModifyNoteBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("modifyNote is null ");
        }
        String toJson = GsonUtils.toJson(bean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Same addressing as addNote with the modify command.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, bean.getDeviceId(), "modify_note", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    /*
       删除小纸条
    */
    public boolean delNote(DelNoteBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("delNote is null ");
        }
        String toJson = GsonUtils.toJson(bean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The command is delete_note, though the method is delNote.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, bean.getDeviceId(), "delete_note", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //获取设备状态值
    public boolean getDeviceStatusValues(GetDeviceStatusValuesBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("GetDeviceStatusValuesBean is null ");
        }
        String toJson = GsonUtils.toJson(bean);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // get_device_status_value is in checkUseTcp's list. It is built with the event helper,
            // so it goes by TCP only if the to_id the helper writes has a logged-in LAN session.
            RequestHelper.userToServerEventPublicString(mJsonObject, CLIENT_ID, "get_device_status_value");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/event/1.1/",mJsonObject.toString());
    }


    public boolean deviceUpdateCompleteResp(Base base) {
        String toJson = GsonUtils.toJson(base);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Goes on the device topic, addressed from the bean's userID to its deviceId.
            RequestHelper.userToDevicePublicString(mJsonObject, base.userID, base.deviceId, "device_update_complete_resp");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/device/1.1/",mJsonObject.toString());
    }
    

    /**
     * 获取用户所有设备的语音列表
     *
     * @param update_time  更新时间
     * @param owner_device_id 拥有者id
     */

    public boolean getKeyVoice(String update_time, String owner_device_id) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The voice helper gets USER_ID and the owner device id but no command string.
            // update_time and user_id are put afterwards, so they override any same-named helper
            // keys.
            RequestHelper.userToServerVociePublicString(mJsonObject, USER_ID, owner_device_id);
            mJsonObject.put("update_time", update_time);
            mJsonObject.put("user_id", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/voice_control/1.1/",mJsonObject.toString());
    }

    public boolean sendLanVoiceWord(String deviceId, String deviceTypeId, String functionId, String functionName, String parent_device_id, ArrayList<Parameter> parameters) {
        DeviceFunction function = new DeviceFunction();
        function.setDeviceId(deviceId);
        function.setDeviceTypeId(deviceTypeId);
        function.setFunctionId(functionId);
        function.setFunctionName(functionName);
        function.setParentDeviceId(parent_device_id);
        function.setParameter(parameters);
        // Fills a DeviceFunction bean from the arguments and delegates to deviceFunction. The
        // target is therefore parent_device_id, the topic is event, and TCP is used when that
        // parent has a logged-in LAN session.
        return deviceFunction(function);
    }

    /**
     * @param word     语音串
     * @param deviceId 设备id
     */

    //服务器理解用户输入的语音，所以通过user/server/voice_control
    public boolean sendVoiceWord(String word, String deviceId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("word", word);
            mJsonObject.put("device_id", deviceId);
            // Built with the server-to-device voice helper and sent on the voice_control topic.
            // user_id is put after the helper, so the stored USER_ID wins over any helper value.
            RequestHelper.serverToDeviceVociePublicString(mJsonObject, USER_ID, "voice_control");
            mJsonObject.put("user_id", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/voice_control/1.1/",mJsonObject.toString());
    }

    /**
     * @param deviceTpye 设备类型
     */
    public boolean getDeviceVoiceControlNotice(String deviceTpye) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("device_type_id", deviceTpye);
            // Built with its own notice helper; user_id is then set from USER_ID, overriding any
            // same-named key.
            RequestHelper.DeviceVoiceControlNoticePublicString(mJsonObject, USER_ID, "get_device_voice_control_notice");
            mJsonObject.put("user_id", USER_ID);

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/voice_control/1.1/",mJsonObject.toString());
    }

    public boolean videoCall(BaseIpcamera baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Addressed from the base camera bean's user id to its device id on the cmd topic.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userId, baseIpcamera.deviceId, "video_call");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean playAlbum(PlayAlbum baseIpcamera) {
        String toJson = GsonUtils.toJson(baseIpcamera);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // The parameter is named baseIpcamera but is a PlayAlbum; addressing uses its userID
            // field.
            RequestHelper.userToDevicePublicString(mJsonObject, baseIpcamera.userID, baseIpcamera.deviceId, "play_album");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    public boolean controlPlay(ControlPlay controlPlay) {
        String toJson = GsonUtils.toJson(controlPlay);
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(toJson);
            // Playback control uses the ControlPlay bean's userID and deviceId for sender and
            // target.
            RequestHelper.userToDevicePublicString(mJsonObject, controlPlay.userID, controlPlay.deviceId, "control_play");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    
    
    public boolean addUserRoom(String userId, String roomName, String sortNo) {
        JSONObject mJsonObject = null;
        try {
            // Room requests take the user id from the argument and the sender from CLIENT_ID.
            // sort_no is a string, so ordering values are not checked here.
            mJsonObject = new JSONObject();
            mJsonObject.put("user_id",userId);
            mJsonObject.put("room_name",roomName);
            mJsonObject.put("sort_no",sortNo);
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "add_user_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }



    public boolean modifyUserRoom(String userId,String roomId, String roomName, String sortNo) {
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject();
            mJsonObject.put("user_id",userId);
            mJsonObject.put("room_id",roomId);
            mJsonObject.put("room_name",roomName);
            mJsonObject.put("sort_no",sortNo);
            // Same fields as addUserRoom plus room_id, which names the room to change.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "modify_user_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean deleteUserRoom(String userId,String roomId) {
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject();
            mJsonObject.put("user_id",userId);
            mJsonObject.put("room_id",roomId);
            // The room is picked by room_id; the user id is sent alongside it.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "delete_user_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    public boolean modifyDeviceRoom(String userId,String roomId, String deviceId, String parentDeviceId) {
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject();
            mJsonObject.put("user_id",userId);
            mJsonObject.put("room_id",roomId);
            mJsonObject.put("device_id",deviceId);
            mJsonObject.put("parent_device_id",parentDeviceId);
            // Moves a device into a room. Both device and parent ids are sent so sub-devices can
            // be placed.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "modify_device_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean getUserRoom(String userId) {
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject();
            mJsonObject.put("user_id",userId);
            // Only the user id; the reply lists that user's rooms.
            RequestHelper.userToServerUserPublicString(mJsonObject, CLIENT_ID, "get_user_room");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    //获取提醒列表
    public boolean getRembindTingList(String userId, String deviceId) {

        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            // Built with the ext helper but published on the user topic, not an ext topic.
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "get_user_transaction");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }
    //添加提醒
    public boolean addRembindTing(String userId, String deviceId , String topic, String type, String content, String status,
                                  String weekday, String date, List<String> member, String remark) {
        JSONObject mJsonObject = new JSONObject();
        try {

            // Each member id is copied into a JSONArray. A null or empty list gives an empty
            // array, so "member" is always present: ["u1","u2"] is sent as is, and null becomes
            // [].
            JSONArray jsonArray = new JSONArray();
            if (member!=null&&member.size()>0) {
                for (int j = 0; j < member.size(); j++) {
                    jsonArray.put(member.get(j));
                }
            }
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("topic", topic);
            mJsonObject.put("type", type);
            mJsonObject.put("content", content);
            mJsonObject.put("status", status);
            mJsonObject.put("weekday", weekday);
            mJsonObject.put("date", date);
            // Passed as a JSONArray, so the member ids arrive as a JSON list rather than one
            // joined string.
            mJsonObject.put("member",jsonArray);
            mJsonObject.put("remark",remark);
            mJsonObject.toString();
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "add_user_transaction");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    // 修改提醒
    public boolean modifyRembindTing(String userId, String deviceId , String topic, String type, String content, String status,
                                     String weekday, String date, List<String> member, String remark,String transactionId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (member!=null&&member.size()>0) {
                for (int j = 0; j < member.size(); j++) {
                    jsonArray.put(member.get(j));
                }
            }
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("topic", topic);
            mJsonObject.put("type", type);
            mJsonObject.put("content", content);
            mJsonObject.put("status", status);
            mJsonObject.put("weekday", weekday);
            mJsonObject.put("date", date);
            mJsonObject.put("member",jsonArray);
            mJsonObject.put("remark",remark);
            mJsonObject.put("transaction_id",transactionId);
            // Same body as addRembindTing plus transaction_id, which names the reminder to change;
            // an empty member list is still sent as [].
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "modify_user_transaction");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean deleteRembindTing(String userId,  String deviceId, String transactionId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("transaction_id",transactionId);

            // A reminder is identified by transaction_id together with the user and device ids.
            RequestHelper.userToServerExtPublicString(mJsonObject, userId, "delete_user_transaction");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    //成人用品取消订阅
    public boolean adultSetDeviceEvent(String userId, String deviceId , String name, String event, String type) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("name", name);
            mJsonObject.put("event", event);
            mJsonObject.put("type", type);
            // set_device_event is shared with several methods below; they differ only in the extra
            // body fields. The target is deviceId, and USER_ID goes as the extra user argument.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_device_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //胡言订阅
    public boolean adultSetHuYanDeviceEvent(String userId, String deviceId , String name, String event,
                                                 String type,String useTime,String restTime) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("name", name);
            mJsonObject.put("event", event);
            mJsonObject.put("type", type);
            mJsonObject.put("use_time",useTime);
            mJsonObject.put("rest_time",restTime);
            // Same command and addressing as adultSetDeviceEvent, with use_time and rest_time
            // added to the body.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_device_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    //设置设备夜间模式
    public boolean setDeviceNightEvent(String userId, String deviceId , String nightMode) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("night_mode", nightMode);
            // Built with the user-to-device helper but published on the user topic, so the
            // cmd-topic rule in checkUseTcp does not apply.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_night_mode", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    //获取跳舞列表
    public boolean getDanceList(String userId,String deviceId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The helper gets deviceId twice, once as target and once as its last argument, along
            // with USER_ID.
            RequestHelper.userToServerGetMusicalListString(mJsonObject,userId,deviceId,"get_dance_music",USER_ID,deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    //set_device_event
    public boolean controlDeviceDance(String userId, String deviceId,String stepId,String type) {
        JSONObject mJsonObject = new JSONObject();
        JSONObject mJsonObject1 = new JSONObject();
        try {
            mJsonObject.put("step_id", stepId);
            // The step id is wrapped in a nested object. With stepId "3" and type "1", the body is
            // {"event":{"step_id":"3"},"type":"1"} plus the helper's addressing. mJsonObject1 is
            // what gets published.
            mJsonObject1.put("event",mJsonObject);
            mJsonObject1.put("type",type);
            RequestHelper.userToDeviceControlDanceString(mJsonObject1, userId, deviceId, "set_device_event");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject1.toString());
    }


    /**
     * add_dance_music
     */
    public boolean addDanceToServer(String userId, String deviceId,String name,String type,String startPostion,String remark) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // All fields are written by the dedicated dance helper; this method only picks the
            // command and the topic.
            RequestHelper.userToServerAddDanceString(mJsonObject,userId,deviceId,name,type,startPostion,remark,"add_dance_music");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    public boolean modifyDanceToServer(String userId, String deviceId, String musicId,String name,String type,String startPostion,String remark) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Same as addDanceToServer plus musicId, which names the entry to change.
            RequestHelper.userToServerModifyDanceString(mJsonObject,userId,deviceId,musicId,name,type,startPostion,remark,"modify_dance_music");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    public boolean deleteDanceToServer(String userId, String deviceId,String musicId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The command here is del_dance_music.
            RequestHelper.userToServerDeleteDanceString(mJsonObject,userId,deviceId,musicId,"del_dance_music");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }
    /**
     *set_device_event
     */
    public boolean controlDeviceMusic(String userId, String skillId,String musicName,String type) {
        JSONObject mJsonObject = new JSONObject();
        JSONObject mJsonObject1 = new JSONObject();
        try {

            mJsonObject.put("music_name", musicName);
            mJsonObject1.put("event",mJsonObject);
            mJsonObject1.put("type",type);
            // Nests music_name under event the same way controlDeviceDance nests step_id. The
            // skill id is passed as the helper's target.
            RequestHelper.userToDeviceControlMusicString(mJsonObject1, userId, skillId, "set_device_event");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject1.toString());
    }


    public boolean addDeviceFriend(String userId,String deviceId,String friendId,String freindName,String friendTele,String friendDesc,String type) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The friend helper writes every field. The built message is then logged at error
            // level before it is sent.
            RequestHelper.addFriendString(mJsonObject,userId,deviceId,friendId,freindName,friendTele,friendDesc,type,"add_friend");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("addFriendString","addFriendString "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    //获得好友列表
    public boolean getDeviceFriend(String userId,String deviceId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Only the user and device ids go to the helper; the message is logged before sending.
            RequestHelper.getFriendString(mJsonObject,userId,deviceId,"get_friend");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("getDeviceFriend","getDeviceFriend "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean delDeviceFriend(String userId,String deviceId,String friendId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Removes the friend named by friendId from the device's list.
            RequestHelper.delFriendString(mJsonObject,userId,deviceId,friendId,"del_friend");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("delDeviceFriend","delDeviceFriend "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    public boolean queryDeviceFriend(String userId,String deviceId,String keyWord) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Searches friends by keyWord; the helper writes it into the body.
            RequestHelper.queryFriendString(mJsonObject,userId,deviceId,keyWord,"query_friend");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("queryDeviceFriend","queryDeviceFriend "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean getFriendInfo(String userId,String deviceId,String friendId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Asks for one friend's details by friendId.
            RequestHelper.getFriendInfo(mJsonObject,userId,deviceId,friendId,"get_friend_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("getFriendInfo","getFriendInfo "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }


    //好友授权回复
    public boolean addFriendAuthorize(String userId,String friendId,String isAuthorised) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Carries the authorization answer as the string isAuthorised, written by the helper.
            RequestHelper.addFriendAuthorizeString(mJsonObject,userId,friendId,isAuthorised,"add_friend_authorize_resp");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("queryDeviceFriend","queryDeviceFriend "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    public boolean modifyFriendInfo(String userId,String friendId,String friendName) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // Renames a friend; only the user id, friend id and new name are given.
            RequestHelper.modifyFriendInfo(mJsonObject,userId,friendId,friendName,"modify_friend_info");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e("modifyFriendInfo","modifyFriendInfo "+mJsonObject.toString());
        return publish("ralsatia/server/user/1.1/",mJsonObject.toString());
    }

    //语音控制设备
    public boolean callVoiceAndVideoDeviceEvent(String userId, String deviceId , String name, String event, String type) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("name", name);
            mJsonObject.put("event", event);
            mJsonObject.put("type", type);
            // Same command and body as adultSetDeviceEvent, so the device tells these requests
            // apart only by name, event and type.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_device_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }

    //语音控制设备，带roomToken
    public boolean callVoiceAndVideoDeviceEvent(String userId, String deviceId , String name, String event, String type,
                                                       String roomToken) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("name", name);
            mJsonObject.put("event", event);
            mJsonObject.put("type", type);
            // Adds roomToken with a camel-case key, unlike the snake-case keys around it; the
            // receiver must expect that exact spelling.
            mJsonObject.put("roomToken",roomToken);
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_device_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }


    public boolean supportSendVoice(String userId, String deviceId , String name, String event, String type) {
        JSONObject mJsonObject = new JSONObject();
        try {

            mJsonObject.put("user_id", userId);
            mJsonObject.put("device_id", deviceId);
            mJsonObject.put("name", name);
            mJsonObject.put("event", event);
            mJsonObject.put("type", type);
            // Identical body and addressing to the first callVoiceAndVideoDeviceEvent overload;
            // only the values the caller passes set them apart.
            RequestHelper.userToDevicePublicString(mJsonObject, CLIENT_ID, deviceId, "set_device_event", USER_ID);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return publish("ralsatia/server/cmd/1.1/",mJsonObject.toString());
    }
}
