/*
 * Acts as one shared entry point that turns app requests into JSON payloads and sends them, and
 * that also receives incoming messages once the constructor registers it with the MQTT helper.
 * Each request method either serializes a bean with GsonUtils or puts fields into a new
 * JSONObject, hands the object to a RequestHelper method together with a sender, an optional
 * target and a cmd name, and then calls publish with a fixed topic. publish reads to_id and cmd
 * back out of the finished payload and uses checkUseTcp to send it over the LAN TCP link for that
 * device when the link is connected and logged in, or over MQTT otherwise. CLIENT_ID and USER_ID,
 * which most requests read, are filled only by initRalsatiaSDK, so that call has to come before
 * the request methods.
 */
package com.belritia.mqttserve;

import android.content.Context;
import android.util.Log;

import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.contants.RalsatiaEventType;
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
import com.belritia.mqttserve.sdk.bean.profession.AddDeviceRequest;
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
 * Implements IReceivedMessageListener so the private constructor can register this same object
 * with the MQTT helper; onMessageReceived then dispatches each delivered message by its cmd. Every
 * request method returns only the boolean from publish, meaning whether the chosen transport
 * accepted the payload, never any answer from the other side.
 */
public class RalsatiaSDK implements IReceivedMessageListener {

	/**
	 * Assigned once, under the class lock in getInstance; volatile makes the fully constructed
	 * object visible to threads that read it in the first, unlocked null check.
	 */
	private static volatile RalsatiaSDK ralsatiaSDK;

	public static final String TAG = "RalsatiaSDK";
	private ICommunicate communicate;
	/**
	 * Taken from MqttConnectHelper.getInstance in the constructor and never reassigned in this
	 * class; listener registration, user state, connect, disconnect and every non-LAN send go
	 * through this one helper.
	 */
	private MqttConnectHelper mqttConnectHelper;
	/**
	 * Null until setH5ControlListener is called; onMessageReceived tests it for null on every
	 * message and skips the H5 callback while it is unset.
	 */
	private H5Control h5Control;
	/**
	 * Holds the username once initRalsatiaSDK has run, and null before that. Every request that
	 * passes CLIENT_ID to RequestHelper uses this value.
	 */
	private String CLIENT_ID;
	/**
	 * Set from the username in initRalsatiaSDK, at the same moment as CLIENT_ID, so the two always
	 * hold the same value in this class; many device requests pass it to RequestHelper as an extra
	 * argument, and several put it as user_id after the helper runs.
	 */
	private String USER_ID;

	private boolean isConnectSuccess = false;

	// 唯一的对外实例
	public static RalsatiaSDK getInstance() {
		// The first check runs without the lock, so once the instance exists every later call
		// returns it without synchronizing.
		if (null == ralsatiaSDK) {
			synchronized (RalsatiaSDK.class) {
				// The second check inside the lock stops two threads that both saw null in the
				// outer check from building two instances.
				if (null == ralsatiaSDK) {
					ralsatiaSDK = new RalsatiaSDK();
				}
			}
		}
		return ralsatiaSDK;
	}

	// 初始化一些东西
	private RalsatiaSDK() {
		// This assignment has to come before the next line, because setReceivedMessageListner
		// reads this field to register the listener; the reverse order would throw a
		// NullPointerException.
		this.mqttConnectHelper = MqttConnectHelper.getInstance();
		// Runs once per process, since the constructor is reached only through getInstance; from
		// here on, messages the MQTT helper delivers reach onMessageReceived of this object.
		this.setReceivedMessageListner(this);
	}

	// 提供发消息的方法
	public boolean publish(String topic, String content) {
		// Chooses the transport for one payload: the LAN TCP link of the device named by to_id
		// when checkUseTcp allows it, else the MQTT helper, and returns that transport's publish
		// result unchanged.
		ICommunicate ins = null;
		String cmd = null;
		String toId = null;
		JSONObject jsonObject = null;
		try {
			// content must be a JSON object string; if parsing fails the exception is only printed
			// and jsonObject, toId and cmd all stay null, yet the method still goes on to send the
			// text.
			jsonObject = new JSONObject(content);
			// The value is not kept, but getString throws when a key is missing, so a payload
			// without to_type reaches the catch before toId and cmd are read and leaves both null.
			jsonObject.getString("to_type");
			// The three reads stop at the first missing key; for example, with to_type and to_id
			// present but no cmd, toId is set and cmd stays null, so only the topic clause of
			// checkUseTcp can match.
			toId = jsonObject.getString("to_id");
			cmd = jsonObject.getString("cmd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only logs; the method does not return here, so a payload with no to_id is still sent on
		// through the routing below.
		if (jsonObject == null || !jsonObject.has("to_id")) {
			Log.e(TAG, "to_id is null !!!!!!!!!!!!!!!");
		}
		// cmd may be null at this point; checkUseTcp then can still pick the LAN link through its
		// topic clause, but only for the cmd topic.
		boolean tcps = checkUseTcp(topic, cmd, toId);
		if (tcps){
			// getCloudTcp returns the LAN link typed as ICommunicate, so both branches end in the
			// same publish call and the caller cannot tell which path was taken.
			ins = LanDiscoverConnect.getInstance().getCloudTcp();
		}else{
			ins = mqttConnectHelper;
		}
		// The same leading argument 1 and the unchanged topic and content go to whichever
		// transport was chosen; its boolean becomes the return value of every request method in
		// this class.
		boolean publish =ins.publish(1, topic, content);
		return publish;
	}

	/**
	 * 判断是否要走cloud tcp连接去发送
	 * @param topic
	 * @param cmd
	 * @param toId
	 * @return
	 */
	private boolean checkUseTcp(String topic, String cmd, String toId) {
		// The LAN TCP link is used only when all of these hold: the cmd is one of these five or
		// the topic is the device command topic; to_id is non-empty; and the LAN link to that id
		// is both connected and logged in. Everything else goes to the cloud MQTT connection.
		// Because of the topic clause, any request sent on ralsatia/server/cmd/1.1/ can take the
		// LAN path, whatever its cmd. A cmd on another topic must be listed here to do so.
		return ("controller_function".equals(cmd)
				|| "device_function".equals(cmd)
				|| "get_device_status_value".equals(cmd)
				|| "set_light_color".equals(cmd)
				|| "alarm_switch".equals(cmd)
				|| "ralsatia/server/cmd/1.1/".equals(topic))
				&& !Check.isEmpty(toId)
				&& LanDiscoverConnect.getInstance().isConnectedTcp(toId)
				&& LanDiscoverConnect.getInstance().isLoginTcp(toId);
	}

	/**
	 * Returns the field set by initRalsatiaSDK, which holds the username rather than the client id
	 * argument given there, and null before that call.
	 */
	public String getClientId(){
		return CLIENT_ID;
	}

	// 设置用户登入登出状态
	public void setUserState(UserStateLisenter userStateLisenter) {
		// The listener is stored in the MQTT helper, not in this class, so getUserState reads it
		// back from there.
		mqttConnectHelper.setStateChangeLisenter(userStateLisenter);
	}

	/**
	 * Returns whatever listener the MQTT helper holds, as set through setUserState, or what the
	 * helper has when none was set.
	 */
	public UserStateLisenter getUserState() {
		return mqttConnectHelper.getUserState();
	}

	// 用来设置消息监听
	public void setReceivedMessageListner(IReceivedMessageListener listener) {
		// Delegates to the helper's add method; the constructor already passed this object here,
		// so any listener an app adds is held by the same helper next to the built-in dispatch.
		mqttConnectHelper.addReceivedMessageListner(listener);
	}

	// 移除消息监听
	public void removeReceivedMessageListner(IReceivedMessageListener listener) {
		// Removal is done by the MQTT helper; the listener the constructor registered is this
		// instance itself, so passing it here targets the built-in dispatch to business handlers
		// and the H5 callback.
		mqttConnectHelper.removeReceivedMessageListner(listener);
	}

	public H5Control getH5ControlListener() {
		return h5Control;
	}

	/**
	 * Replacing or clearing the callback takes effect from the next message, since
	 * onMessageReceived reads the field through getInstance each time rather than caching it.
	 */
	public void setH5ControlListener(H5Control h5ControlListener) {
		this.h5Control = h5ControlListener;
	}

	/**
	 * Reports only the MQTT helper's state; LAN TCP links are checked per device inside
	 * checkUseTcp and do not affect this answer.
	 */
	public boolean isConnected() {
		return mqttConnectHelper.isConnected();
	}

	/**
	 * Disconnects only the MQTT helper; nothing here touches the LAN links, and CLIENT_ID and
	 * USER_ID keep their values after the call.
	 */
	public void disConnect() {
		mqttConnectHelper.disConnect();
	}

	/**
	 * Stores username as the user id on the LAN discovery side and in both USER_ID and CLIENT_ID,
	 * then asks the MQTT helper to connect. The parameter named CLIENT_ID shadows the field, so
	 * the helper receives the argument while the field takes the username. The fields are set
	 * before connection runs, so they keep the new values even if that call throws. Every request
	 * method reads these fields, so this call has to come first.
	 */
	public void initRalsatiaSDK(final Context context, final String username,
								 final String CLIENT_ID, final String serverIP, InputStream caCert
			               , final String passWord) throws Exception {
		LanDiscoverConnect.getInstance().setUserId(username);
		this.USER_ID = username;
		this.CLIENT_ID = username;
		// Inside this method the name CLIENT_ID means the parameter, not the field, so the
		// connection uses the caller's client id.
		mqttConnectHelper.connection(context, username,
				CLIENT_ID, serverIP,caCert, passWord);
	}

	/**
	 * Runs for each message the MQTT helper hands to this listener. The cmd field selects a
	 * handler from BusinessFactory, then the raw JSON text goes to the H5 callback when one is
	 * set. Both steps share one try block, so an exception thrown by the handler skips the H5
	 * callback for that message, and any exception is printed together with the message text
	 * instead of being rethrown.
	 */
	@Override
	public void onMessageReceived(ReceivedMessage message) {
		String jsonString = null;
		String cmd = null;

		try {
			jsonString = message.getMessage();
			// GsonUtils.getJson reads the cmd value out of the raw text; the handler lookup below
			// keys on that string.
			cmd = GsonUtils.getJson(jsonString, "cmd");

			// The factory is asked twice, once to test for a handler and once to call it; when no
			// handler matches the cmd, the message only reaches the H5 callback.
			if (BusinessFactory.getInstance().getBusiness(cmd) != null) {
				BusinessFactory.getInstance().getBusiness(cmd)
						.handlerBusiness(jsonString);
			}

			// getInstance returns this same singleton object, so this reads the h5Control field of
			// the current instance.
			if (RalsatiaSDK.getInstance().getH5ControlListener() != null) {
				RalsatiaSDK.getInstance().getH5ControlListener()
						.h5Callback(jsonString);
			}

		} catch (Exception e) {
			// Catching Exception keeps a malformed message or a failing handler from propagating
			// back into the MQTT helper's delivery of later messages.
			System.err.println("出现了未知的错误！" + jsonString);
			e.printStackTrace();
		}

	}

	// 接口方法
	/**
	 * 二维码登录.
	 * 
	 * @param content
	 * @return 是否发送成功
	 */
	public boolean qrCodeLogin(QrCodeLogin content) {
		// Serializes the bean to JSON and hands it to RequestHelper with CLIENT_ID as sender,
		// content.deviceId as target and the cmd qr_code_login. It goes to the cmd topic, so
		// publish sends it over the LAN link whenever the payload's to_id device has a connected,
		// logged-in link.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(content));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					content.deviceId, "qr_code_login");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取系统下设备列表
	 *
	 * @return
	 */
	public boolean getSystemDeviceList() {
		// Sends a request whose only own field is user_id; the user topic is not the cmd topic, so
		// the LAN path is possible only if the payload's cmd is one of the five names checkUseTcp
		// lists.
		JSONObject result = new JSONObject();
		try {
			// USER_ID is null until initRalsatiaSDK runs. JSONObject.put with a null value
			// removes the key, so user_id is then absent from the payload.
			result.put("user_id", USER_ID);
			RequestHelper.userToServerUserPublicString(result, CLIENT_ID,
					"get_system_device_list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", result.toString());
	}

	/**
	 * 获取设备信息
	 *
	 * @param user_id
	 *            用户id
	 * @param device_id
	 *            设备id
	 * @param customer_code
	 *            系统码
	 * @return
	 */
	public boolean getDeviceInfo(String user_id, String device_id,
			String customer_code) {
		// Throws IllegalArgumentException for a null or empty user_id and for a null device_id
		// before any JSON is built; an empty device_id passes this test, and customer_code is not
		// checked, so a null one is simply dropped by put.
		if ("".equals(user_id) || "".equals(user_id) || user_id == null
				|| device_id == null) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject result = new JSONObject();
		try {
			result.put("user_id", user_id);
			result.put("device_id", device_id);
			result.put("customer_code", customer_code);
			// The three fields are put first and the helper runs last, so any key of the same name
			// the helper writes replaces them.
			RequestHelper.userToServerUserPublicString(result, CLIENT_ID,
					"get_device_info_mobile");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.d(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", result.toString());
	}

	/**
	 * 获取用户设备列表
	 * 
	 * @return
	 */
	public boolean getUserDeviceList() {
		// Has the same shape as getSystemDeviceList with another cmd; both read USER_ID rather
		// than an argument, so they always ask about the user set at initRalsatiaSDK.
		JSONObject jsonObject = new JSONObject();
		try {
			// Same rule as getSystemDeviceList: before initRalsatiaSDK the null USER_ID leaves
			// user_id out.
			jsonObject.put("user_id", USER_ID);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_user_device_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 添加设备，发送失败时上报绑定状态
	 */
	public boolean addDevice(AddDeviceRequest adr) {
		// Fails at once with a NullPointerException naming the bean. The bean also needs non-empty
		// user and device ids, because a refused send calls sendBindingState, which throws
		// IllegalArgumentException on a null or empty id.
		Objects.requireNonNull(adr, "AddDeviceRequest is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(adr));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"add_device");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		// publish returns false when the chosen transport refuses the payload; only in that case
		// is a second message sent.
		boolean result = publish("ralsatia/server/user/1.1/", jsonObject.toString());
		if (!result) {
			// Reports bind state 101; for example, a refused send with user u1 and device d1
			// publishes bind_device_state_resp addressed to d1 on the cmd topic, and this method
			// still returns the first send's false whatever the report's own result.
			sendBindingState(adr.getUserId(), adr.getDeviceId(), 101, "添加设备信息失败");
		}
		return result;
	}

	/**
	 * 设备授权
	 * 
	 */
	public boolean deviceAuthorize(DeviceAuthorize deviceAuthorize) {
		Objects.requireNonNull(deviceAuthorize, "authorize is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceAuthorize));
			// Unlike the other account requests, this one uses the user-to-user helper and takes
			// the owner id from the bean as its target.
			RequestHelper.userToUserPublicString(jsonObject, CLIENT_ID,
					deviceAuthorize.getOwnerId(), "device_authorize");
			// qos goes in as the string "1" after the helper, so it replaces any qos key the
			// helper wrote; the transport still receives its own leading argument from publish.
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除绑定设备
	 * 
	 * @param device_id
	 * @param user_id
	 * @return
	 */
	public boolean deleteDevice(String device_id, String user_id) {
		// Builds the payload from bare ids; a null device_id or user_id is removed by put, so the
		// server receives the request without that key.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"delete_device");
			// Put after the helper, as in deviceAuthorize, so this value wins over any qos the
			// helper set.
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备用户信息
	 * 
	 * @param device_id
	 * @param user_id
	 * @return
	 */
	public boolean getDeviceUser(String device_id, String user_id) {
		// Has the same keys and order as deleteDevice and differs only in the cmd name given to
		// the helper.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_device_user");
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 取消设备授权用户
	 * 
	 */
	public boolean deleteDeviceAuthorizeUser(
			DeleteDeviceAuthorizeUser deleteDeviceAuth) {
		// Sends every field GsonUtils emits for the bean; unlike deviceAuthorize it goes through
		// the server-user helper and adds no qos key.
		Objects.requireNonNull(deleteDeviceAuth, "deleteDeviceAuthorizeUser is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteDeviceAuth));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"delete_device_authorize_user");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改设备名称
	 * 
	 * @param device_id
	 * @param user_id
	 * @param dvname
	 * @return
	 */
	public boolean modifyDeviceName(String device_id, String user_id,
			String dvname) {
		// The new name travels under the key device_name; dvname is only the Java parameter name.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("user_id", user_id);
			// A null name is removed by put, so the request then carries only the two ids and
			// whatever the helper adds.
			jsonObject.put("device_name", dvname);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"modify_device_name");
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取子设备列表
	 * 
	 * @param user_id
	 * @param parent_device_type_id
	 * @return
	 */
	public boolean getSubDeviceList(String user_id, String parent_device_type_id) {
		// Keyed by parent_device_type_id rather than by a device id, so the list is asked for per
		// parent type together with the user.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("parent_device_type_id", parent_device_type_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_sub_device_list");
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 添加子设备
	 * 
	 * @param subDevice
	 */
	public boolean addSubDevice(AddSubDevice subDevice) {
		// Uses the user-to-device helper aimed at the bean's parent device id but publishes on the
		// user topic, so the topic clause of checkUseTcp does not apply to it.
		Objects.requireNonNull(subDevice, "subDevice is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(subDevice));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					subDevice.getParentDeviceId(), "add_sub_device");
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改子设备
	 * 
	 * @param subDevice
	 */
	public boolean modifySubDevice(ModifySubDevice subDevice) {
		// Unlike addSubDevice this one uses the server-user helper with no device target, and it
		// puts qos after the helper.
		Objects.requireNonNull(subDevice, "subDevice is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(subDevice));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"modify_sub_device");
			jsonObject.put("qos", "1");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除子设备
	 * 
	 * @param subDevice
	 * @return
	 */
	public boolean deleteSubDevice(AddSubDevice subDevice) {
		// Takes an AddSubDevice bean but sends only three of its fields, not the serialized bean.
		Objects.requireNonNull(subDevice, "subDevice is Null");
		JSONObject jsonObject = new JSONObject();
		try {
			// The helper writes into the empty object first and the ids are put after it, so these
			// three keys override any of the same name the helper wrote.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					subDevice.getParentDeviceId(), "delete_sub_device");
			jsonObject.put("device_id", subDevice.getDeviceId());
			jsonObject.put("parent_device_id", subDevice.getParentDeviceId());
			jsonObject.put("user_id", subDevice.getUserId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取子设备信息
	 * 
	 * @param user_id
	 * @param device_id
	 * @return
	 */
	public boolean getSubDevice(String user_id, String device_id) {
		// A server-side lookup: no parent id is sent, and the request goes through the server-user
		// helper rather than to a device.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_sub_device");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取子设备状态
	 * 
	 * @param user_id
	 * @param device_id
	 * @param parent_id
	 * @return
	 */
	public boolean getSubDeviceStatus(String user_id, String device_id, String parent_id) {
		// Unlike getSubDevice, this is addressed to the parent module through the user-to-device
		// helper and also carries parent_device_id in the body.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("user_id", user_id);
			jsonObject.put("parent_device_id", parent_id);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
                    parent_id,
					"get_sub_device_status");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取用户消息列表
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean getBroadcast(String user_id) {
		// user_id comes from the argument rather than USER_ID; a null argument is removed by put
		// while CLIENT_ID is still passed as the sender.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_broadcast");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取家庭信息
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean getFamilyInfo(String user_id) {
		// Same build as getBroadcast with another cmd; the payload holds user_id plus whatever the
		// server-user helper writes.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_family_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 添加家庭成员
	 * 
	 * @param familyMember
	 */
	public boolean addFamilyMember(AddFamilyMember familyMember) {
		// The bean is sent as GsonUtils serializes it, and the request goes out with CLIENT_ID as
		// sender whatever user the bean names.
		Objects.requireNonNull(familyMember, "familyMember is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(familyMember));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"add_family_member");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除家庭成员
	 * 
	 */
	public boolean deleteFamilyMember(DeleteFamilyMember familyMember) {
		// Mirrors addFamilyMember with the delete cmd; the bean type decides which ids the server
		// receives.
		Objects.requireNonNull(familyMember, "familyMember is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(familyMember));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"delete_family_member");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 退出家庭成员
	 * 
	 */
	public boolean quitFamilyMember(String family_id, String user_id) {
		// A member leaving a family sends family_id and user_id from the arguments; a null for
		// either is removed by put.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("family_id", family_id);
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"quit_family_member");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备硬件版本信息
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getDeviceVersion(String device_id, String parent_device_id,
			String device_type_id) {
		// Goes to the device topic, as do deviceUpdateRom and deviceUpdateCompleteResp; the helper
		// also receives USER_ID as a fifth argument and the parent module as the target.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_id", device_id);
			jsonObject.put("parent_device_id", parent_device_id);
			jsonObject.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					parent_device_id, "get_device_version", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/device/1.1/", jsonObject.toString());
	}

	/**
	 * 设备升级RoM
	 * 
	 */
	public boolean deviceUpdateRom(UpdateRom updateRom) {
		// Fails with a NullPointerException for a null bean before anything is built.
		Objects.requireNonNull(updateRom, "updateRom is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(updateRom));
			final String parent_device_id = updateRom.getParentDeviceId();
			// The target version from the bean is passed to the helper as a sixth argument, in
			// addition to the bean's own serialized fields.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					parent_device_id, "device_update_rom", this.USER_ID,
					updateRom.getVersion());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/device/1.1/", jsonObject.toString());
	}

	/**
	 * 联动列表
	 * 
	 * @param ActionType
	 * @return
	 */
	public boolean getSmartControlList(String ActionType) {
		// Goes to the event topic through the event helper; the parameter ActionType is sent under
		// the key action_type.
		JSONObject result = new JSONObject();
		try {
			// The header comes first, then user_id and action_type, so these two override any
			// same-named keys the helper writes. USER_ID is null before initRalsatiaSDK, which
			// drops user_id.
			RequestHelper.userToServerEventPublicString(result, CLIENT_ID,
					"get_smart_control_list");
			result.put("user_id", USER_ID);
			result.put("action_type", ActionType);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", result.toString());
	}

	/**
	 * 添加联动
	 * 
	 * @param smartControl
	 */
	public boolean addSmartControl(SmartControl smartControl) {
		// The same SmartControl bean type serves add and modify; only the cmd string given to the
		// helper tells the two apart.
		Objects.requireNonNull(smartControl, "smartControl is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(smartControl));
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"add_smart_control");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 修改联动
	 * 
	 */
	public boolean modifySmartControl(SmartControl smartControl) {
		Objects.requireNonNull(smartControl, "smartControl is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(smartControl));
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"modify_smart_control");
		} catch (JSONException e) {
			// Here a JSONException is printed to the stack trace instead of being logged under TAG
			// as in addSmartControl.
			e.printStackTrace();
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 删除联动
	 * 
	 * @param user_id
	 * @param smart_id
	 * @return
	 */
	public boolean deleteSmartControl(String user_id, String smart_id) {
		// Identifies the rule by smart_id together with user_id, both from the arguments.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("smart_id", smart_id);
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"delete_smart_control");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备事件信息 （单个）
	 * 
	 * @param device_type_id
	 * @return
	 */
	public boolean getDeviceEventInfo(String device_type_id) {
		// The single and batch forms share the cmd get_device_event_info; this one sends
		// device_type_id as one string, the batch form sends whatever DeviceTypeList serializes
		// to.
		JSONObject result = new JSONObject();
		try {
			result.put("device_type_id", device_type_id);
			RequestHelper.userToServerUserPublicString(result, CLIENT_ID,
					"get_device_event_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", result.toString());
	}

	/**
	 * 获取设备功能信息 （单个）
	 * 
	 * @param device_type_id
	 * @return
	 */
	public boolean getDeviceFunctionInfo(String device_type_id) {
		// Like getDeviceEventInfo, a single lookup on the user topic that carries only
		// device_type_id.
		JSONObject result = new JSONObject();
		try {
			result.put("device_type_id", device_type_id);
			RequestHelper.userToServerUserPublicString(result, CLIENT_ID,
					"get_device_function_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", result.toString());
	}

	/**
	 * 获取设备数据信息 （单个）
	 * 
	 * @param device_type_id
	 * @return
	 */
	public boolean getDeviceDataInfo(String device_type_id) {
		// Same shape as the other single lookups; getDeviceStatus below differs by using the event
		// helper and topic.
		JSONObject result = new JSONObject();
		try {
			result.put("device_type_id", device_type_id);
			RequestHelper.userToServerUserPublicString(result, CLIENT_ID,
					"get_device_data_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", result.toString());
	}

	/**
	 * 获取设备状态
	 * 
	 * @param device_type_id
	 * @return
	 */
	public boolean getDeviceStatus(String device_type_id) {
		// The single status query goes to the event topic, unlike the event, function and data
		// info lookups on the user topic.
		JSONObject result = new JSONObject();
		try {
			result.put("device_type_id", device_type_id);
			RequestHelper.userToServerEventPublicString(result, CLIENT_ID,
					"get_device_status");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", result.toString());
	}

	/**
	 * 批量获取设备事件信息
	 * 
	 * @param deviceTypeList
	 */
	public boolean getDeviceEventInfos(DeviceTypeList deviceTypeList) {
		// No requireNonNull guards the list here, unlike getDeviceData below; the bean is
		// serialized as is.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceTypeList));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_device_event_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 批量获取设备功能信息
	 * 
	 * @param deviceTypeList
	 */
	public boolean getDeviceFunctionInfos(DeviceTypeList deviceTypeList) {
		// Batch form of getDeviceFunctionInfo with the same cmd, so the two differ only in how the
		// device types are carried.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceTypeList));
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_device_function_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 批量获取设备状态
	 * 
	 * @param deviceTypeList
	 */
	public boolean getDeviceStatuss(DeviceTypeList deviceTypeList) {
		// msg is declared outside the try only so it can be logged; the cmd matches the single
		// getDeviceStatus, so both forms share that name.
		JSONObject jsonObject = null;
		String msg = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceTypeList));
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"get_device_status");
		} catch (JSONException e) {
			msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备数据
	 * 
	 */
	public boolean getDeviceData(DeviceData deviceData) {
		// Fails at once with a NullPointerException for a null bean.
		Objects.requireNonNull(deviceData, "deviceData is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceData));
			// The only request in this class that uses the data helper and the data topic.
			RequestHelper.userToServerDataPublicString(jsonObject, CLIENT_ID,
					"get_device_data");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/data/1.1/", jsonObject.toString());
	}

	/**
	 * 添加定时器
	 * 
	 */
	public boolean addTimer(AddTimer addtimer) {
		// Timer requests use their own topic and the timer helper; they are separate from the
		// device-side timer switches further down, which go to the cmd topic.
		Objects.requireNonNull(addtimer, "addTimer is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addtimer));
			RequestHelper.userToServerTimerPublicString(jsonObject, CLIENT_ID,
					"add_timer");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/timer/1.1/", jsonObject.toString());
	}

	/**
	 * 修改定时器
	 * 
	 */
	public boolean modifyTimer(ModifyTimer modiftyTimer) {
		// Fails at once with a NullPointerException for a null bean, then sends the whole
		// ModifyTimer as serialized.
		Objects.requireNonNull(modiftyTimer, "modifyTimer is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modiftyTimer));
			RequestHelper.userToServerTimerPublicString(jsonObject, CLIENT_ID,
					"modify_timer");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/timer/1.1/", jsonObject.toString());
	}

	/**
	 * 删除定时器
	 * 
	 * @param timer_id
	 * @param timer_name
	 * @return
	 */
	public boolean deleteTimer(String timer_id, String timer_name) {
		// The timer is named by both timer_id and timer_name; a null for either is removed by put.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("timer_id", timer_id);
			jsonObject.put("timer_name", timer_name);
			RequestHelper.userToServerTimerPublicString(jsonObject, CLIENT_ID,
					"delete_timer");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/timer/1.1/", jsonObject.toString());
	}

	/**
	 * 注册入网(已过时)
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	@Deprecated
	public boolean allowJoin(String device_id, String parent_device_id,
			String device_type_id) {
		// Marked deprecated but still sends: addressed to the parent module with USER_ID and
		// published on the cmd topic, so it takes the LAN link when the link for the payload's
		// to_id is connected and logged in.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "allow_join", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 注册禁止入网(已过时)
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	@Deprecated
	public boolean disableJoin(String device_id, String parent_device_id,
			String device_type_id) {
		// Same fields and addressing as allowJoin, differing only in cmd.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "disable_join", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 布防撤防(已过时)
	 *
	 * @param alarmSwitch
	 */
	@Deprecated
	public boolean alarmSwitch(AlarmSwitch alarmSwitch) {
		Objects.requireNonNull(alarmSwitch, "alarmSwitch is Null");
		JSONObject result = null;
		try {
			result = new JSONObject(GsonUtils.toJson(alarmSwitch));
			// alarm_switch is one of the cmd names checkUseTcp lists, in addition to this request
			// being on the cmd topic.
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					alarmSwitch.getParentDeviceId(), "alarm_switch", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 设置报警时段
	 * 
	 */
	public boolean addAlarmTime(AlarmTime addAlarmTime) {
		// Sends the whole AlarmTime bean, addressed to its parent module with USER_ID as the extra
		// helper argument.
		Objects.requireNonNull(addAlarmTime, "addAlarmTime is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addAlarmTime));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					addAlarmTime.getParentDeviceId(), "add_alarm_time", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 修改报警时段
	 * 
	 */
	public boolean modifyAlarmTime(AlarmTime modifyAlarmTime) {
		// Same bean type and addressing as addAlarmTime; only the cmd differs.
		Objects.requireNonNull(modifyAlarmTime, "modifyAlarmTime is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modifyAlarmTime));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					modifyAlarmTime.getParentDeviceId(), "modify_alarm_time",
					this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除报警时段
	 * 
	 */
	public boolean deleteAlarmTime(AlarmTime deleteAlarmTime) {
		Objects.requireNonNull(deleteAlarmTime, "deleteAlarmTime is Null");
		JSONObject jsonObject = new JSONObject();
		try {
			// The helper writes into the empty object first, then four ids from the bean are put
			// over it; no other field of the bean is sent.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					deleteAlarmTime.getParentDeviceId(), "delete_alarm_time", this.USER_ID);
			jsonObject.put("device_id", deleteAlarmTime.getDeviceId());
			jsonObject.put("parent_device_id",
					deleteAlarmTime.getParentDeviceId());
			jsonObject.put("device_type_id", deleteAlarmTime.getDeviceTypeId());
			jsonObject.put("alarm_time_id", deleteAlarmTime.getAlarmTimeId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取报警时段列表
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getAlarmTimeList(String device_id,
			String parent_device_id, String device_type_id) {
		// Lookup by the three ids from the arguments, addressed to the parent module; a null id is
		// removed by put.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_alarm_time_list", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 设置报警事件
	 */
	public boolean setAlarmEvent(AlarmEvent setAlarmEvent) {
		// Sends the whole AlarmEvent bean to its parent module on the cmd topic.
		Objects.requireNonNull(setAlarmEvent, "setAlarmEvent is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setAlarmEvent));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setAlarmEvent.getParentDeviceId(), "set_alarm_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取报警事件
	 * 
	 */
	public boolean getAlarmEvent(EventList getAlarmEvent) {
		Objects.requireNonNull(getAlarmEvent, "getAlarmEvent is Null");
		JSONObject jsonObject = new JSONObject();
		try {
			// Reads the ids from an EventList bean; as in deleteAlarmTime, only four fields are
			// put after the helper.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					getAlarmEvent.getParentDeviceId(), "get_alarm_event", this.USER_ID);
			jsonObject.put("device_id", getAlarmEvent.getDeviceId());
			jsonObject.put("parent_device_id",
					getAlarmEvent.getParentDeviceId());
			jsonObject.put("device_type_id", getAlarmEvent.getDeviceTypeId());
			jsonObject.put("event_id", getAlarmEvent.getEventId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 开启关闭小夜灯
	 * 
	 * @param setNightLight
	 */
	public boolean setNightLight(SetNightLight setNightLight) {
		// Sends the whole SetNightLight bean to its parent module with USER_ID as the extra helper
		// argument.
		Objects.requireNonNull(setNightLight, "setNightLight is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setNightLight));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setNightLight.getParentDeviceId(), "set_night_light", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取小夜灯状态
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getNightLight(String device_id,
			String parent_device_id, String device_type_id) {
		// Query by the three ids from the arguments; the parent id is both a body field and the
		// helper's target.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_night_light", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 获取彩灯列表
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getColorLightList(String device_id,
			String parent_device_id, String device_type_id) {
		// Same three-id query shape as getNightLight, with the color light list cmd.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_color_light_list", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 添加动态彩光
	 * 
	 */
	public boolean addColorLight(ColorLight addColorLight) {
		// Sends the whole ColorLight bean; add and modify use the same bean type and differ only
		// in cmd.
		Objects.requireNonNull(addColorLight, "addColorLight is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addColorLight));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					addColorLight.getParentDeviceId(), "add_color_light", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 修改动态彩光
	 * 
	 */
	public boolean modifyColorLight(ColorLight modifyColorLight) {
		// Same bean type and addressing as addColorLight.
		Objects.requireNonNull(modifyColorLight, "modifyColorLight is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modifyColorLight));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					modifyColorLight.getParentDeviceId(), "modify_color_light",
					this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除动态彩光
	 * 
	 * @param deleteColorLight
	 * @return
	 */
	public boolean deleteColorLight(ColorLight deleteColorLight) {
		Objects.requireNonNull(deleteColorLight, "deleteColorLight is Null");
		JSONObject jsonObject = new JSONObject();
		try {
			// Helper first, then four ids including color_light_id, so the deleted entry is picked
			// by those four keys alone.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					deleteColorLight.getParentDeviceId(), "delete_color_light",
					this.USER_ID);
			jsonObject.put("device_id", deleteColorLight.getDeviceId());
			jsonObject.put("parent_device_id",
					deleteColorLight.getParentDeviceId());
			jsonObject.put("device_type_id",
					deleteColorLight.getDeviceTypeId());
			jsonObject.put("color_light_id",
					deleteColorLight.getColorLightId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 门铃拍照
	 * 
	 **/
	public boolean setDoorBell(SetDoorBell setDoorBell) {
		// Sends the whole SetDoorBell bean to its parent module on the cmd topic.
		Objects.requireNonNull(setDoorBell, "setDoorBell is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setDoorBell));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setDoorBell.getParentDeviceId(), "set_door_bell", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 查询门铃图片
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getDoorBell(String device_id, String parent_device_id,
			String device_type_id) {
		// Query by the three ids, addressed to the parent module.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_door_bell", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 获取闹钟列表
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getClocksList(String device_id, String parent_device_id,
			String device_type_id) {
		// Same three-id query shape as getDoorBell, with the clocks list cmd.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_clocks_list", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 添加闹钟
	 * 
	 */
	public boolean addClocks(Clocks addClocks) {
		// Sends the whole Clocks bean; add, modify and delete all take the same bean type.
		Objects.requireNonNull(addClocks, "addClocks is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addClocks));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					addClocks.getParentDeviceId(), "add_clocks", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 修改闹钟
	 * 
	 */
	public boolean modifyClocks(Clocks modifyClocks) {
		// Same bean type and addressing as addClocks, with the modify cmd.
		Objects.requireNonNull(modifyClocks, "modifyClocks is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modifyClocks));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					modifyClocks.getParentDeviceId(), "modify_clocks",
					this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除闹钟
	 * 
	 */
	public boolean deleteClocks(Clocks deleteClocks) {
		Objects.requireNonNull(deleteClocks, "deleteClocks is Null");
		JSONObject jsonObject = new JSONObject();
		try {
			// Helper first, then four ids including clocks_id; the rest of the bean is not sent.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					deleteClocks.getParentDeviceId(), "delete_clocks", this.USER_ID);
			jsonObject.put("device_id", deleteClocks.getDeviceId());
			jsonObject.put("parent_device_id",
					deleteClocks.getParentDeviceId());
			jsonObject.put("device_type_id", deleteClocks.getDeviceTypeId());
			jsonObject.put("clocks_id", deleteClocks.getClocksId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 是否开启关闭闹钟
	 * 
	 */
	public boolean setCloseClocks(SetCloseClocks setCloseClocks) {
		// Sends the whole SetCloseClocks bean to its parent module.
		Objects.requireNonNull(setCloseClocks, "setCloseClocks is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setCloseClocks));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setCloseClocks.getParentDeviceId(), "set_close_clocks",
					this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取全部闹钟是否开启
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getCloseClocks(String device_id,
			String parent_device_id, String device_type_id) {
		// Query by the three ids for the all-clocks switch, addressed to the parent module.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_close_clocks", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 灯光设置颜色
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @param color
	 * @return
	 */
	public boolean setLightColor(String device_id, String parent_device_id,
			String device_type_id, String color) {
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			// color passes through as a string with no format check here; set_light_color is also
			// one of the cmd names checkUseTcp lists.
			result.put("color", color);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "set_light_color", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 灯光获取颜色
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getLightColor(String device_id, String parent_device_id,
			String device_type_id) {
		// Query by the three ids, addressed to the parent module with USER_ID.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_light_color", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 灯光设置亮度
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @param brightness
	 * @return
	 */
	public boolean setLightBrightness(String device_id,
			String parent_device_id, String device_type_id, String brightness) {
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			// brightness is a string and no range is enforced here, so a value such as "150" is
			// sent exactly as given.
			result.put("brightness", brightness);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "set_light_brightness", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 灯光获取亮度
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getLightBrightness(String device_id,
			String parent_device_id, String device_type_id) {
		// Query counterpart of setLightBrightness, by the three ids.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_light_brightness", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 获取喇叭负载列表
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getSoundLoad(String device_id,
			String parent_device_id, String device_type_id) {
		// Query by the three ids for the speaker load list, on the cmd topic.
		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_sound_load", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 设置播放负载方式
	 * 
	 */
	public boolean setSoundLoad(SetSoundLoad setSoundLoad) {
		// Sends the whole SetSoundLoad bean to its parent module.
		Objects.requireNonNull(setSoundLoad, "setSoundLoad is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setSoundLoad));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setSoundLoad.getParentDeviceId(), "set_sound_load", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备播放类型
	 * 
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getSoundType(String device_id, String parent_device_id,
			String device_type_id) {
		// Only empty strings are rejected; a null id passes, and put then removes it, so device_id
		// null with the other two set sends a payload without device_id.
		if ("".equals(device_id) || "".equals(parent_device_id)
				|| "".equals(device_type_id)) {
			throw new IllegalArgumentException(
					"deviveId or parentDeviveId or deviceTypeId error ");
		}

		JSONObject result = new JSONObject();
		try {
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					parent_device_id, "get_sound_type", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 设置设备播放类型
	 * 
	 * @param setSoundType
	 */
	public boolean setSoundType(SetSoundType setSoundType) {
		// Sends the whole SetSoundType bean to its parent module.
		Objects.requireNonNull(setSoundType, "setSoundType is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setSoundType));
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					setSoundType.getParentDeviceId(), "set_sound_type", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设备播放音乐
	 * 
	 * @param playSound
	 * @return
	 */
	public boolean playSound(PlaySound playSound) {
		Objects.requireNonNull(playSound, "playSound is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(playSound));
			// The bean's user id is both the sender and the extra helper argument instead of
			// CLIENT_ID and USER_ID, so these two values do not depend on initRalsatiaSDK.
			RequestHelper.userToDevicePublicString(jsonObject,
					playSound.getUserId(), playSound.getParentDeviceId(),
					"play_sound", playSound.getUserId());
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取用户设备或者场景联动日志
	 * 
	 * @param getDeviceEventLog
	 * @return
	 */
	public boolean getDeviceEventLog(GetDeviceEventLog getDeviceEventLog) {
		// Sends the whole GetDeviceEventLog bean through the event helper and topic.
		Objects.requireNonNull(getDeviceEventLog, "getDeviceEventLog is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getDeviceEventLog));
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"get_device_event_log");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 获取联动日志
	 * 
	 * @param user_id
	 * @param begin_time
	 * @param end_time
	 * @param begin_pos
	 * @param count
	 * @return
	 */
	public boolean getSmartControlLog(String user_id, String begin_time,
			String end_time, String begin_pos, String count) {
		JSONObject result = new JSONObject();
		try {
			result.put("user_id", user_id);
			result.put("begin_time", begin_time);
			result.put("end_time", end_time);
			// begin_pos and count are strings passed as given; nothing here checks that begin_time
			// comes before end_time.
			result.put("begin_pos", begin_pos);
			result.put("count", count);
			RequestHelper.userToServerEventPublicString(result, CLIENT_ID,
					"get_smart_control_log");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", result.toString());
	}

	/**
	 * 设备功能事件 子设备事件上传:
	 * 如：设备触发或操作时的通知事件，例如无线开关操作，无线传感器触发上报等，事件中包含着设备的新状态；
	 * 或：如语音控制、APP控制等设备功能调用指令 或：如事件通知
	 * 
	 */
	public boolean deviceFunction(DeviceFunction deviceFunction) {
		Objects.requireNonNull(deviceFunction, "deviceFunction is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceFunction));
			// device_function is one of the cmd names checkUseTcp lists, so this event-topic
			// request can take the LAN link; sendLanVoiceWord relies on this method.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					deviceFunction.getParentDeviceId(), "device_function");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 上下行设备事件 :如：设备触发或操作时的通知事件，例如无线开关操作，无线传感器触发上报等。事件中包含着设备的新状态；
	 * 如：语音控制、APP控制等控制下行命令 如：控制成功后上传的设备事件
	 * 
	 * @param deviceEvent
	 * @return
	 */
	public boolean deviceEvent(DeviceEvent deviceEvent) {
		Objects.requireNonNull(deviceEvent, "deviceEvent is Null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceEvent));
			// Follows the same path as deviceFunction, but device_event is not among the cmd names
			// checkUseTcp lists.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					deviceEvent.getParent_device_id(), "device_event");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 定时开关查询 包含插座、遥控器等
	 * 
	 * @param user_id
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getTimerSwitchList(String user_id, String device_id,
			String parent_device_id, String device_type_id) {
		JSONObject result = new JSONObject();
		try {
			result.put("user_id", user_id);
			result.put("device_id", device_id);
			result.put("parent_device_id", parent_device_id);
			result.put("device_type_id", device_type_id);
			// The target passed to the helper is device_id itself, not the parent id, even though
			// parent_device_id is in the body.
			RequestHelper.userToDevicePublicString(result, CLIENT_ID,
					device_id, "get_timer_switch_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", result.toString());
	}

	/**
	 * 定时开关添加
	 * 
	 * @param timerSwitch
	 */
	public boolean addTimerSwitch(TimerSwitch timerSwitch) {
		Objects.requireNonNull(timerSwitch, "timerSwitch is null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(timerSwitch));
			// The sender is the bean's user id rather than CLIENT_ID, and the target is the device
			// itself; modify and delete below use the same addressing.
			RequestHelper.userToDevicePublicString(jsonObject,
					timerSwitch.getUserId(), timerSwitch.getDeviceId(),
					"add_timer_switch");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 定时开关修改
	 * 
	 * @param timerSwitch
	 */
	public boolean modifyTimerSwitch(TimerSwitch timerSwitch) {
		Objects.requireNonNull(timerSwitch, "timerSwitch is null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(timerSwitch));
			// Same bean type and addressing as addTimerSwitch, with the modify cmd.
			RequestHelper.userToDevicePublicString(jsonObject,
					timerSwitch.getUserId(), timerSwitch.getDeviceId(),
					"modify_timer_switch");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 定时开关删除
	 * 
	 * @param deleteTimerSwitch
	 */
	public boolean deleteTimerSwitch(DeleteTimerSwitch deleteTimerSwitch) {
		Objects.requireNonNull(deleteTimerSwitch, "timerSwitch is null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteTimerSwitch));
			// Takes a DeleteTimerSwitch bean but addresses it the same way as the add and modify
			// calls.
			RequestHelper.userToDevicePublicString(jsonObject,
					deleteTimerSwitch.getUserId(),
					deleteTimerSwitch.getDeviceId(), "delete_timer_switch");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 延时开关查询
	 * 
	 * @param user_id
	 * @param device_id
	 * @param parent_device_id
	 * @param device_type_id
	 * @return
	 */
	public boolean getDelaySwitch(String user_id, String device_id,
			String parent_device_id, String device_type_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("parent_device_id", parent_device_id);
			jsonObject.put("device_type_id", device_type_id);
			// The caller's user_id is both a body field and the sender given to the helper, and
			// the device itself is the target.
			RequestHelper.userToDevicePublicString(jsonObject, user_id,
					device_id, "get_delay_switch");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 延时开关添加
	 * 
	 * @param setDelaySwitch
	 */
	public boolean setDelaySwitch(SetDelaySwitch setDelaySwitch) {
		Objects.requireNonNull(setDelaySwitch, "timerSwitch is null");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setDelaySwitch));
			// Sender from the bean's user id and target the bean's device, as in the timer switch
			// methods.
			RequestHelper.userToDevicePublicString(jsonObject,
					setDelaySwitch.getUserId(), setDelaySwitch.getDeviceId(),
					"set_delay_switch");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 云播接口：控制无线电台
	 * 
	 * @param radioCmdBean
	 * @return
	 */
	public boolean controlRadio(ControlRadioBean radioCmdBean) {
		// A null bean raises IllegalArgumentException rather than NullPointerException, as in the
		// radio, controller, cc and music methods below.
		if (null == radioCmdBean) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(radioCmdBean));
			RequestHelper.userToDevicePublicString(jsonObject,
					radioCmdBean.getUserId(), radioCmdBean.getDeviceId(),
					"control_radio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取当前无线电台
	 * 
	 * @param radioCmdBean
	 * @return
	 */
	public boolean getCurrentRadio(AbsRadioCmdBean radioCmdBean) {
		// Takes the abstract radio bean type, so any subclass is serialized with its own fields.
		if (null == radioCmdBean) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(radioCmdBean));
			RequestHelper.userToDevicePublicString(jsonObject,
					radioCmdBean.getUserId(), radioCmdBean.getDeviceId(),
					"get_current_radio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 调节电台播放音量
	 * 
	 */
	public boolean setRadioVolume(SetRadioVolume radioCmdBean) {
		// Same addressing as controlRadio: the bean's user as sender and the bean's device as
		// target.
		if (null == radioCmdBean) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(radioCmdBean));
			RequestHelper.userToDevicePublicString(jsonObject,
					radioCmdBean.getUserId(), radioCmdBean.getDeviceId(),
					"set_radio_volume");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取用户导入的电台
	 * 
	 * @param radioBean
	 * @return
	 */
	public boolean getUserRadio(AbsRadioCmdBean radioBean) {
		if (null == radioBean) {
			throw new IllegalArgumentException("radioCmdBean is null.. ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(radioBean));
			// The user's radio list is kept server-side: the ext helper and the speaker topic are
			// used, with no device target.
			RequestHelper.userToServerExtPublicString(jsonObject,
					radioBean.getUserId(), "get_user_radio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 导入用户电台
	 * 
	 * @param userRadio
	 * @return
	 */
	public boolean addUserRadio(UserRadio userRadio) {
		// Same ext helper and speaker topic as getUserRadio, sending the whole UserRadio bean.
		if (null == userRadio) {
			throw new IllegalArgumentException("radioCmdBean is null  ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(userRadio));
			RequestHelper.userToServerExtPublicString(jsonObject,
					userRadio.getUserId(), "add_user_radio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 删除用户电台
	 * 
	 * @param deleteRadio
	 * @return
	 */
	public boolean deleteUserRadio(UserRadio deleteRadio) {
		// Reuses the UserRadio bean type for deletion; only the cmd differs from addUserRadio.
		if (null == deleteRadio) {
			throw new IllegalArgumentException("radioCmdBean is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteRadio));
			RequestHelper.userToServerExtPublicString(jsonObject,
					deleteRadio.getUserId(), "delete_user_radio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 红外遥控：添加用户遥控器
	 * 
	 * @param addController
	 * @return
	 */
	public boolean addUserController(AddController addController) {
		// Infrared controller requests share their own ext topic; add, get, modify and code upload
		// go to the server through the ext helper.
		if (null == addController) {
			throw new IllegalArgumentException("addController is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addController));
			RequestHelper.userToServerExtPublicString(jsonObject,
					addController.getUser_id(), "add_user_controller");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());

	}

	/**
	 * 删除用户遥控器
	 * 
	 * @param deleteController
	 * @return
	 */
	public boolean deleteUserController(DeleteController deleteController) {
		if (null == deleteController) {
			throw new IllegalArgumentException("deleteController is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteController));
			// Unlike its siblings this one goes through the user-to-device helper with the bean's
			// device as target, while still using the controller topic.
			RequestHelper.userToDevicePublicString(jsonObject,
					deleteController.getUser_id(),
					deleteController.getDevice_id(), "delete_user_controller");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 获取用户遥控器
	 * 
	 * @param getController
	 * @return
	 */
	public boolean getUserController(IrController getController) {
		// Server-side lookup through the ext helper, with the bean's user as sender.
		if (null == getController) {
			throw new IllegalArgumentException("IrController is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getController));
			RequestHelper.userToServerExtPublicString(jsonObject,
					getController.getUser_id(), "get_user_controller");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 修改用户遥控器
	 * 
	 * @param addController
	 * @return
	 */
	public boolean modifyUserController(AddController addController) {
		// Reuses the AddController bean type; only the cmd differs from addUserController.
		if (null == addController) {
			throw new IllegalArgumentException("addController is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addController));
			RequestHelper.userToServerExtPublicString(jsonObject,
					addController.getUser_id(), "modify_user_controller");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 上传用户遥控器红外库
	 * 
	 * @param controllerCodes
	 * @return
	 */
	public boolean uploadIrCode(ControllerCodes controllerCodes) {
		// Sends the whole ControllerCodes bean to the server through the ext helper.
		if (null == controllerCodes) {
			throw new IllegalArgumentException("controllerCode is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(controllerCodes));
			RequestHelper.userToServerExtPublicString(jsonObject,
					controllerCodes.getUser_id(), "upload_ir_code");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 下载用户遥控器红外库
	 * 
	 * @param user_id
	 * @param ir_controller_id
	 * @return
	 */
	public boolean downloadIrCode(String user_id, String ir_controller_id) {
		// Only the controller id is checked; a null user_id is removed by put and is still passed
		// to the helper as the sender.
		if (null == ir_controller_id) {
			throw new IllegalArgumentException("irControllerId is null ");
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("ir_controller_id", ir_controller_id);
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"download_ir_code");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 用户遥控器操作功能
	 * 
	 * @param controller
	 * @return
	 */
	public boolean controllerFunction(ControllerFunction controller) {
		if (null == controller) {
			throw new IllegalArgumentException("IrController is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(controller));
			// controller_function is one of the cmd names checkUseTcp lists, so this request can
			// take the LAN link even though it is on the controller topic.
			RequestHelper.userToDevicePublicString(jsonObject,
					controller.getUser_id(), controller.getDevice_id(),
					"controller_function");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/ir_controller/1.1/",
				jsonObject.toString());
	}

	/**
	 * 添加定时
	 * 
	 * @param ccMessage
	 * @param switchOn
	 * @return
	 */

	public boolean addCCMessage(CCMessage ccMessage, String switchOn) {
		if (null == ccMessage) {
			throw new IllegalArgumentException("CCMessage is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(ccMessage));
			// switch is put before the helper runs, so a switch key written by the helper would
			// replace it; modifyCCMessage and setPowerOffTime use the same order.
			jsonObject.put("switch", switchOn);
			RequestHelper.userToDevicePublicString(jsonObject,
					ccMessage.getUser_id(), ccMessage.getDevice_id(),
					"add_cc_message");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 修改定时
	 * 
	 * @param ccMessage
	 * @param switchOff
	 * @return
	 */
	public boolean modifyCCMessage(CCMessage ccMessage, String switchOff) {
		// Same bean type and order of steps as addCCMessage, with the modify cmd.
		if (null == ccMessage) {
			throw new IllegalArgumentException("CCMessage is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(ccMessage));
			jsonObject.put("switch", switchOff);
			RequestHelper.userToDevicePublicString(jsonObject,
					ccMessage.getUser_id(), ccMessage.getDevice_id(),
					"modify_cc_message");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除定时
	 * 
	 * @param delCCMessage
	 * @return
	 */
	public boolean deleteCCMessage(DelCCMessage delCCMessage) {
		// Sends the whole DelCCMessage bean to the bean's device on the cmd topic.
		if (null == delCCMessage) {
			throw new IllegalArgumentException("delCCMessage is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(delCCMessage));
			RequestHelper.userToDevicePublicString(jsonObject,
					delCCMessage.getUser_id(), delCCMessage.getDevice_id(),
					"delete_cc_message");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取定时信息
	 * 
	 * @param baseCCMessage
	 * @return
	 */
	public boolean getCCMessage(BaseCCMessage baseCCMessage) {
		// Addressed like the other cc requests: the bean's user as sender and the bean's device as
		// target.
		if (null == baseCCMessage) {
			throw new IllegalArgumentException("baseCCMessage is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseCCMessage));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseCCMessage.getUser_id(), baseCCMessage.getDevice_id(),
					"get_cc_message");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取自动关机信息
	 * 
	 * @param baseCCMessage
	 * @return
	 */
	public boolean getPowerOffTime(BaseCCMessage baseCCMessage) {
		// Shares the BaseCCMessage bean type with getCCMessage; only the cmd differs.
		if (null == baseCCMessage) {
			throw new IllegalArgumentException("baseCCMessage is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseCCMessage));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseCCMessage.getUser_id(), baseCCMessage.getDevice_id(),
					"get_power_off_time");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置关机时间
	 * 
	 * @param setPowerOffTime
	 * @param switchString
	 * @return
	 */
	public boolean setPowerOffTime(SetPowerOffTime setPowerOffTime,
			String switchString) {
		// A null bean raises IllegalArgumentException; switchString is then put before the helper,
		// as in addCCMessage.
		if (null == setPowerOffTime) {
			throw new IllegalArgumentException("setPowerOffTime is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(setPowerOffTime));
			jsonObject.put("switch", switchString);
			RequestHelper.userToDevicePublicString(jsonObject,
					setPowerOffTime.getUser_id(), setPowerOffTime.getDevice_id(),
					"set_power_off_time");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * Wifi歌曲云管理：添加歌单
	 * 
	 * @param addMusicList
	 * @return
	 */
	public boolean addMusicList(AddMusicList addMusicList) {
		if (null == addMusicList) {
			throw new IllegalArgumentException("addMusicList is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addMusicList));
			// Song lists are kept server-side: the ext helper and the speaker topic are used, and
			// the cmd names say song where the method names say music.
			RequestHelper.userToServerExtPublicString(jsonObject,
					addMusicList.getUser_id(), "add_song_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 修改歌单
	 * 
	 * @param modifyMusicList
	 * @return
	 */
	public boolean modifyMusicList(ModifyMusicList modifyMusicList) {
		if (null == modifyMusicList) {
			throw new IllegalArgumentException("modifyMusicList is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modifyMusicList));
			// Same ext helper and topic as addMusicList, sending the whole ModifyMusicList bean.
			RequestHelper.userToServerExtPublicString(jsonObject,
					modifyMusicList.getUser_id(), "modify_song_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 删除歌单
	 * 
	 * @param music
	 * @return
	 */
	public boolean deleteMusicList(Music music) {
		// Takes a Music bean, the same type getMusicFromList uses.
		if (null == music) {
			throw new IllegalArgumentException("music is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(music));
			RequestHelper.userToServerExtPublicString(jsonObject,
					music.getUser_id(), "delete_song_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 获取歌单
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean getMusicList(String user_id) {
		// user_id from the argument is both the body field and the sender.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"get_song_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 歌曲管理：添加歌曲
	 * 
	 * @param addMusicToList
	 * @return
	 */
	public boolean addMusicToList(AddMusicToList addMusicToList) {
		// Adds a song to a list on the server through the ext helper.
		if (null == addMusicToList) {
			throw new IllegalArgumentException("addMusicToList is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addMusicToList));
			RequestHelper.userToServerExtPublicString(jsonObject,
					addMusicToList.getUser_id(), "add_song_to_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 删除歌曲
	 * 
	 * @param deleteFavoriteMusic
	 * @return
	 */
	public boolean deleteMusicToList(DeleteMusic deleteFavoriteMusic) {
		// Takes a DeleteMusic bean; the cmd removes a song from a list, not from favourites.
		if (null == deleteFavoriteMusic) {
			throw new IllegalArgumentException("deleteFavoriteMusic is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteFavoriteMusic));
			RequestHelper.userToServerExtPublicString(jsonObject,
					deleteFavoriteMusic.getUser_id(), "delete_song_from_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 获取歌单中的歌曲
	 * 
	 * @param music
	 * @return
	 */
	public boolean getMusicFromList(Music music) {
		// Same bean type as deleteMusicList; only the cmd differs.
		if (null == music) {
			throw new IllegalArgumentException("music is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(music));
			RequestHelper.userToServerExtPublicString(jsonObject,
					music.getUser_id(), "get_song_from_list");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 收藏歌曲管理：添加收藏歌曲
	 * 
	 * @param addFavoriteMusic
	 * @return
	 */
	public boolean addMusicToLove(AddFavoriteMusic addFavoriteMusic) {
		// Favourite songs use the same ext helper and speaker topic as the song lists.
		if (null == addFavoriteMusic) {
			throw new IllegalArgumentException("addFavoriteMusic is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addFavoriteMusic));
			RequestHelper.userToServerExtPublicString(jsonObject,
					addFavoriteMusic.getUser_id(), "add_favorite_song");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());

	}

	/**
	 * 删除收藏歌曲
	 * 
	 * @param deleteFavoriteMusic
	 * @return
	 */
	public boolean deleteMusicToLove(DeleteFavoriteMusic deleteFavoriteMusic) {
		// Takes a DeleteFavoriteMusic bean for removing a favourite.
		if (null == deleteFavoriteMusic) {
			throw new IllegalArgumentException("deleteFavoriteMusic is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteFavoriteMusic));
			RequestHelper.userToServerExtPublicString(jsonObject,
					deleteFavoriteMusic.getUser_id(), "delete_favorite_song");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 获取收藏歌曲
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean getMusicToLove(String user_id) {
		// user_id from the argument is both the body field and the sender.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"get_favorite_song");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/ext/speaker/1.1/",
				jsonObject.toString());
	}

	/**
	 * 获取摄像机事件列表
	 * 
	 * @param getCameraEvent
	 * @return
	 */
	public boolean getCameraEvent(GetCameraEvent getCameraEvent) {
		// Nothing checks for a null bean here, so callers must pass one; camera event records go
		// through the camera helper and topic, with the bean's userId as sender.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getCameraEvent));
			RequestHelper.userToServerCameraPublicString(jsonObject,
					getCameraEvent.userId, "get_camera_event");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/camera/1.1/", jsonObject.toString());
	}

	/**
	 * 开启摄像机观察模式
	 * 
	 * @param baseMqttRequest
	 * @return
	 */
	public boolean startWatchCamera(BaseMqttRequest baseMqttRequest) {
		// Addressed to the bean's device with its userId as sender, on the cmd topic.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseMqttRequest));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseMqttRequest.userId, baseMqttRequest.deviceId,
					"start_watch_camera");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 摄像机打开音频指令
	 * 
	 * @param openCameraAudio
	 * @return
	 */
	public boolean openCameraAudio(OpenCameraAudio openCameraAudio) {
		// Camera audio and video commands all use the cmd topic with the bean's device as target.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(openCameraAudio));
			RequestHelper.userToDevicePublicString(jsonObject,
					openCameraAudio.userId, openCameraAudio.deviceId,
					"open_camera_audio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 关闭摄像机音频指令
	 * 
	 * @param openCameraAudio
	 * @return
	 */
	public boolean closeCameraAudio(OpenCameraAudio openCameraAudio) {
		// Reuses the OpenCameraAudio bean type for closing; only the cmd differs.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(openCameraAudio));
			RequestHelper.userToDevicePublicString(jsonObject,
					openCameraAudio.userId, openCameraAudio.deviceId,
					"close_camera_audio");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 停止摄像机视频发送指令
	 * 
	 * @param openCameraAudio
	 * @return
	 */
	public boolean stopCameraVideo(OpenCameraAudio openCameraAudio) {
		// Same bean type and addressing as openCameraAudio, with the stop video cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(openCameraAudio));
			RequestHelper.userToDevicePublicString(jsonObject,
					openCameraAudio.userId, openCameraAudio.deviceId,
					"stop_camera_video");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 打开摄像机视频指令
	 * 
	 * @param openCameraAudio
	 * @return
	 */
	public boolean openCameraVideo(OpenCameraAudio openCameraAudio) {
		// Same bean type and addressing as openCameraAudio, with the open video cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(openCameraAudio));
			RequestHelper.userToDevicePublicString(jsonObject,
					openCameraAudio.userId, openCameraAudio.deviceId,
					"open_camera_video");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取文件URL信息
	 * 
	 * @param getFileUrl
	 * @return
	 */
	public boolean getFileUrl(GetFileUrl getFileUrl) {
		// Goes through the camera helper and topic like getCameraEvent, with no device target.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getFileUrl));
			RequestHelper.userToServerCameraPublicString(jsonObject,
					getFileUrl.userId, "get_file_url");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/camera/1.1/", jsonObject.toString());

	}

	/**
	 * 删除事件文件
	 * 
	 * @param getEventFile
	 * @return
	 */
	public boolean deleteEventFile(DeleteEventFile getEventFile) {
		// Camera topic request; takes a DeleteEventFile bean, whatever the parameter name says.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getEventFile));
			RequestHelper.userToServerCameraPublicString(jsonObject,
					getEventFile.userId, "delete_event_file");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/camera/1.1/", jsonObject.toString());

	}

	/**
	 * 获取摄像机配置数据请求
	 * 
	 * @param getDeviceConfth
	 * @return
	 */
	public boolean getDeviceConfig(GetDeviceConfig getDeviceConfth) {
		// Get and set share the GetDeviceConfig bean type, and its fields are serialized in full.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getDeviceConfth));
			RequestHelper.userToDevicePublicString(jsonObject,
					getDeviceConfth.userId, getDeviceConfth.deviceId,
					"get_device_config");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置摄像机配置数据请求
	 * 
	 * @param getDeviceConfth
	 * @return
	 */
	public boolean setDeviceConfig(GetDeviceConfig getDeviceConfth) {
		// Same bean type and addressing as getDeviceConfig, with the set cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getDeviceConfth));
			RequestHelper.userToDevicePublicString(jsonObject,
					getDeviceConfth.userId, getDeviceConfth.deviceId,
					"set_device_config");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 控制摄像机转动请求
	 * 
	 * @param control
	 * @return
	 */
	public boolean controlIpc(Control control) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(control));
			// The payload's cmd is control_ptz, not the method name.
			RequestHelper.userToDevicePublicString(jsonObject, control.userId,
					control.deviceId, "control_ptz");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 照相请求
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean manualRecordPhoto(BaseIpcamera baseIpcamera) {
		// Camera commands from here on take a BaseIpcamera and differ only in cmd, all on the cmd
		// topic.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"manual_record_photo");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 开始录像请求
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean startRecordVideo(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing as manualRecordPhoto.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"start_record_video");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 停止录像请求
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean stopRecordVideo(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing, with the stop record cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"stop_record_video");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置图像清晰度请求
	 * 
	 * @param videoQuality
	 * @return
	 */
	public boolean setVideoQuality(VideoQuality videoQuality) {
		// Sends the whole VideoQuality bean to its device.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(videoQuality));
			RequestHelper.userToDevicePublicString(jsonObject,
					videoQuality.userId, videoQuality.deviceId,
					"set_video_quality");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取摄像机文件列表（SD卡）
	 * 
	 * @param cameraDataRequest
	 * @return
	 */
	public boolean getCameraFile(CameraDataRequest cameraDataRequest) {
		// Sends the whole CameraDataRequest bean to its device.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(cameraDataRequest));
			RequestHelper.userToDevicePublicString(jsonObject,
					cameraDataRequest.userId, cameraDataRequest.deviceId,
					"get_camera_file");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除摄像机文件（SD卡）
	 * 
	 * @param deleteCameraFile
	 * @return
	 */
	public boolean delCameraFile(DeleteCameraFile deleteCameraFile) {
		// Sends the whole DeleteCameraFile bean to its device.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deleteCameraFile));
			RequestHelper.userToDevicePublicString(jsonObject,
					deleteCameraFile.userId, deleteCameraFile.deviceId,
					"delete_camera_file");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 自动调整位置
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean autoAdjustCamera(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing, with the auto adjust cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"auto_adjust_camera");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取SD卡剩余空间
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean getSdcardInfo(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing, with the storage info cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"get_sdcard_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 格式化SD卡
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean formatSdcard(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing, with the format cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"format_sdcard");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取摄像机当前音频解析参数
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean getVoiceParamter(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing; the cmd is spelled get_voice_paramter.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"get_voice_paramter");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取摄像机当前视频解析参数
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean getVideoParamter(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing; the cmd is spelled get_video_paramter.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId,
					"get_video_paramter");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置设备本地时间
	 * 
	 * @param deviceTime
	 * @return
	 */
	public boolean setDeviceTime(DeviceTime deviceTime) {
		// Sends the whole DeviceTime bean, with its userID as sender and its device as target.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(deviceTime));
			RequestHelper.userToDevicePublicString(jsonObject, deviceTime.userID,
					deviceTime.deviceId, "set_device_time");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备本地时间
	 * 
	 * @param base
	 * @return
	 */
	public boolean getDeviceTime(Base base) {
		// Reads the sender from Base.userID and the target from Base.deviceId.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(base));
			RequestHelper.userToDevicePublicString(jsonObject, base.userID,
					base.deviceId, "get_device_time");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取便签列表
	 * 
	 * @param getNoteList
	 * @return
	 */
	public boolean getNoteList(GetNoteListBean getNoteList) {
		if (null == getNoteList) {
			throw new IllegalArgumentException("getNoteList is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(getNoteList));
			// Note requests go back to CLIENT_ID and USER_ID from initRalsatiaSDK as sender and
			// extra argument, with the bean's device id as target.
			RequestHelper.userToDevicePublicString(jsonObject, this.CLIENT_ID,
					getNoteList.getDeviceId(), "get_note_list",
					this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 添加便签
	 * 
	 * @param addNote
	 * @return
	 */
	public boolean addNote(AddNoteBean addNote) {
		if (null == addNote) {
			throw new IllegalArgumentException("addNote is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(addNote));
			// Same addressing as getNoteList, sending the whole AddNoteBean.
			RequestHelper.userToDevicePublicString(jsonObject, this.CLIENT_ID,
					addNote.getDeviceId(), "add_note", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 修改便签
	 * 
	 * @param modifyNote
	 * @return
	 */
	public boolean modifyNote(ModifyNoteBean modifyNote) {
		if (null == modifyNote) {
			throw new IllegalArgumentException("modifyNote is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(modifyNote));
			// Same addressing as getNoteList, sending the whole ModifyNoteBean.
			RequestHelper.userToDevicePublicString(jsonObject, this.CLIENT_ID,
					modifyNote.getDeviceId(), "modify_note", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 删除便签
	 * 
	 * @param delNote
	 * @return
	 */
	public boolean delNote(DelNoteBean delNote) {
		if (null == delNote) {
			throw new IllegalArgumentException("delNote is null ");
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(delNote));
			// The cmd is delete_note although the method is named delNote.
			RequestHelper.userToDevicePublicString(jsonObject, this.CLIENT_ID,
					delNote.getDeviceId(), "delete_note", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备的属性值
	 *
	 * @param getDeviceStatusValuesBean
	 */
	public boolean getDeviceStatusValues(
			GetDeviceStatusValuesBean getDeviceStatusValuesBean) {
		JSONObject jsonObject = null;
		// A null bean is rejected before any serializing, with IllegalArgumentException.
		if (null == getDeviceStatusValuesBean) {
			throw new IllegalArgumentException(
					"GetDeviceStatusValuesBean is null ");
		}

		try {
			jsonObject = new JSONObject(
					GsonUtils.toJson(getDeviceStatusValuesBean));
			// get_device_status_value is one of the cmd names checkUseTcp lists, so this
			// event-topic query can take the LAN link.
			RequestHelper.userToServerEventPublicString(jsonObject, CLIENT_ID,
					"get_device_status_value");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/event/1.1/", jsonObject.toString());
	}

	/**
	 * 设备升级完成反馈
	 * 
	 */
	public boolean deviceUpdateCompleteResp(Base base) {
		// Goes to the device topic, with the sender from Base.userID and the target from
		// Base.deviceId.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(base));
			RequestHelper.userToDevicePublicString(jsonObject, base.userID,
					base.deviceId, "device_update_complete_resp");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/device/1.1/", jsonObject.toString());
	}

	/**
	 * 获取开机静态资源音
	 *
	 * @param upDateTime
	 * @param deviceID
	 * @return
	 */
	public boolean getKeyVoice(String upDateTime, String deviceID) {
		JSONObject result = new JSONObject();
		try {
			// The voice helper receives USER_ID and the device id but no cmd string; update_time
			// and user_id are put after it and so override same-named keys.
			RequestHelper.userToServerVociePublicString(result,
					this.USER_ID, deviceID);
			result.put("update_time", upDateTime);
			result.put("user_id", this.USER_ID);
		} catch (JSONException js) {
			String mes = js.getMessage();
			Log.e(TAG, mes);
		}
		return publish("ralsatia/server/voice_control/1.1/", result.toString());
	}

	/**
	 * 局域网发送语音命令
	 * 
	 * @param device_id
	 *            设备id
	 * @param device_type_id
	 *            设备类型id
	 * @param function_id
	 *            云端语音对应的功能ID
	 * @param function_name
	 *            云端下发的语音
	 * @param parent_device_id
	 *            模块id
	 * @param parameter
	 *            语音参数
	 * @return 是否发送成功
	 */
	public boolean sendLanVoiceWord(String device_id, String device_type_id,
			String function_id, String function_name,
			String parent_device_id, ArrayList<Parameter> parameter) {
		// Only builds a DeviceFunction from the six arguments and reuses deviceFunction; whether
		// the request actually goes over the LAN is decided by checkUseTcp at send time, not by
		// this method's name.
		DeviceFunction deviceFunction = new DeviceFunction();
		deviceFunction.setDeviceId(device_id);
		deviceFunction.setDeviceTypeId(device_type_id);
		deviceFunction.setFunctionId(function_id);
		deviceFunction.setFunctionName(function_name);
		deviceFunction.setParentDeviceId(parent_device_id);
		deviceFunction.setParameter(parameter);
		return deviceFunction(deviceFunction);
	}

	/**
	 * 发送语音命令
	 * 
	 * @param word
	 *            数据
	 * @param device_id
	 *            设备id
	 * @return 是否发送成功
	 */
	public boolean sendVoiceWord(String word, String device_id) {
		JSONObject result = new JSONObject();
		try {
			result.put("word", word);
			result.put("device_id", device_id);
			// The word and device_id are put before the helper, so a same-named key it writes
			// would replace them; user_id is put after it and always wins.
			RequestHelper.serverToDeviceVociePublicString(result, this.USER_ID, "voice_control");
			result.put("user_id", this.USER_ID);
		} catch (JSONException js) {
			String mes = js.getMessage();
			Log.e(TAG, mes);
		}
		return publish("ralsatia/server/voice_control/1.1/", result.toString());
	}

	/**
	 * 发送获取该设备提示信息的命令
	 * 
	 * @param device_type_id
	 *            设备类型id
	 * @return 是否发送成功
	 */
	public boolean getDeviceVoiceControlNotice(String device_type_id) {
		JSONObject result = new JSONObject();
		try {
			// Only device_type_id comes from the caller; user_id is taken from USER_ID after the
			// helper runs.
			result.put("device_type_id", device_type_id);
			RequestHelper.DeviceVoiceControlNoticePublicString(result, this.USER_ID,
					"get_device_voice_control_notice");
			result.put("user_id", this.USER_ID);
		} catch (JSONException js) {
			String mes = js.getMessage();
			Log.e(TAG, mes);
		}
		return publish("ralsatia/server/voice_control/1.1/", result.toString());
	}

	/**
	 * 发起视频通话
	 * 
	 * @param baseIpcamera
	 * @return
	 */
	public boolean videoCall(BaseIpcamera baseIpcamera) {
		// Same BaseIpcamera addressing as the camera commands, with the video call cmd.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(baseIpcamera));
			RequestHelper.userToDevicePublicString(jsonObject,
					baseIpcamera.userId, baseIpcamera.deviceId, "video_call");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 播放相册，请求内容会保存到 ApiConstants.mqttControlMessage
	 * 
	 * @param playAlbum
	 * @return
	 */
	public boolean playAlbum(PlayAlbum playAlbum) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(playAlbum));
			RequestHelper.userToDevicePublicString(jsonObject,
					playAlbum.userID, playAlbum.deviceId, "play_album");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		// Stored before sending, so ApiConstants.mqttControlMessage holds the payload even when
		// publish returns false; playAlbum, controlPlay, adultSetDeviceEvent and
		// adultSetHuYanDeviceEvent each overwrite it, so it keeps only the latest of these.
		ApiConstants.mqttControlMessage = jsonObject.toString();
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 播放控制，请求内容会保存到 ApiConstants.mqttControlMessage
	 * 
	 * @param controlPlay
	 * @return
	 */
	public boolean controlPlay(ControlPlay controlPlay) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(GsonUtils.toJson(controlPlay));
			RequestHelper.userToDevicePublicString(jsonObject,
					controlPlay.userID, controlPlay.deviceId, "control_play");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		// Overwrites the same stored message as playAlbum, again before publish runs.
		ApiConstants.mqttControlMessage = jsonObject.toString();
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 添加用户房间
	 * 
	 * @param user_id
	 * @param room_name
	 * @param sort_no
	 * @return
	 */
	public boolean addUserRoom(String user_id, String room_name, String sort_no) {
		// Room methods create the object inside the try; a JSONException is printed and the partly
		// filled object is still sent.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("room_name", room_name);
			jsonObject.put("sort_no", sort_no);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"add_user_room");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改用户房间
	 * 
	 * @param user_id
	 * @param room_id
	 * @param room_name
	 * @param sort_no
	 * @return
	 */
	public boolean modifyUserRoom(String user_id, String room_id,
			String room_name, String sort_no) {
		// Renames or reorders a room by room_id; sort_no is a string sent as given.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("room_id", room_id);
			jsonObject.put("room_name", room_name);
			jsonObject.put("sort_no", sort_no);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"modify_user_room");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除用户房间
	 * 
	 * @param user_id
	 * @param room_id
	 * @return
	 */
	public boolean deleteUserRoom(String user_id, String room_id) {
		// Deletes by room_id for the given user.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("room_id", room_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"delete_user_room");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改设备所在房间
	 * 
	 * @param user_id
	 * @param room_id
	 * @param device_id
	 * @param parent_device_id
	 * @return
	 */
	public boolean modifyDeviceRoom(String user_id, String room_id,
			String device_id, String parent_device_id) {
		// Moves a device, named with its parent module, into room_id.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("room_id", room_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("parent_device_id", parent_device_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"modify_device_room");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取用户房间
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean getUserRoom(String user_id) {
		// Lists the rooms of the user_id argument, not of USER_ID.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"get_user_room");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 添加设备宝贝信息，发送失败时上报绑定状态
	 * 
	 * @param user_id
	 * @param device_id
	 * @param alias_name
	 * @param gender
	 * @param birthday
	 * @param relationship
	 * @return
	 */
	public boolean addBabyInfo(String user_id, String device_id,
			String alias_name, int gender, String birthday, String relationship) {
		// Throws IllegalArgumentException for a null or empty user_id or device_id, before any
		// JSON is built.
		if ("".equals(user_id) || "".equals(device_id) || user_id == null
				|| device_id == null) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("alias_name", alias_name);
			// gender is an int, so it is written as a JSON number, unlike the string fields around
			// it.
			jsonObject.put("gender", gender);
			jsonObject.put("birthday", birthday);
			jsonObject.put("relationship", relationship);
			// cmdVersion from RalsatiaEventType is sent with this request only.
			jsonObject.put("cmdVersion", RalsatiaEventType.cmdVersion);
			RequestHelper.userToServerUserPublicString(jsonObject, CLIENT_ID,
					"add_robot_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		boolean result = publish("ralsatia/server/user/1.1/", jsonObject.toString());
		if (!result) {
			// Reports bind state 102 when the send is refused; the ids were checked above, so this
			// call does not throw for them.
			sendBindingState(user_id, device_id, 102, "添加设备宝贝信息失败");
		}
		return result;
	}

	/**
	 * 上报设备绑定状态
	 * 
	 * @param user_id
	 * @param device_id
	 * @param bind_state
	 * @param message
	 * @return
	 */
	public boolean sendBindingState(String user_id, String device_id,
			int bind_state, String message) {
		// Throws IllegalArgumentException for a null or empty user_id or device_id; callers
		// addDevice and addBabyInfo reach this only after their own send failed.
		if ("".equals(user_id) || "".equals(device_id) || user_id == null
				|| device_id == null) {
			throw new IllegalArgumentException("userId or deviceId error ");
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("bind_state", bind_state);
			jsonObject.put("message", message);
			// Addressed to device_id itself with USER_ID and sent on the cmd topic, so the report
			// itself can go over the LAN link when that device's link is up.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "bind_device_state_resp", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 获取提醒事项列表
	 * 
	 * @param user_id
	 * @param device_id
	 * @return
	 */
	public boolean getRembindTingList(String user_id, String device_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			// Built with the ext helper but sent on the user topic, as are the add, modify and
			// delete reminder requests below.
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"get_user_transaction");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 添加提醒事项
	 * 
	 * @return
	 */
	public boolean addRembindTing(String user_id, String device_id,
			String topic, String type, String content, String status,
			String weekday, String date, List<String> member, String remark) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray memberArray = new JSONArray();
			// A null or empty member list still gives an empty array, so the member key is always
			// present in the payload.
			if (member != null && member.size() > 0) {
				for (int i = 0; i < member.size(); i++) {
					memberArray.put(member.get(i));
				}
			}
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("topic", topic);
			jsonObject.put("type", type);
			jsonObject.put("content", content);
			jsonObject.put("status", status);
			jsonObject.put("weekday", weekday);
			jsonObject.put("date", date);
			jsonObject.put("member", memberArray);
			jsonObject.put("remark", remark);
			jsonObject.toString();
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"add_user_transaction");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改提醒事项
	 * 
	 * @return
	 */
	public boolean modifyRembindTing(String user_id, String device_id,
			String topic, String type, String content, String status,
			String weekday, String date, List<String> member, String remark,
			String transaction_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray memberArray = new JSONArray();
			// Same member handling as addRembindTing; an empty list sends an empty array.
			if (member != null && member.size() > 0) {
				for (int i = 0; i < member.size(); i++) {
					memberArray.put(member.get(i));
				}
			}
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("topic", topic);
			jsonObject.put("type", type);
			jsonObject.put("content", content);
			jsonObject.put("status", status);
			jsonObject.put("weekday", weekday);
			jsonObject.put("date", date);
			jsonObject.put("member", memberArray);
			jsonObject.put("remark", remark);
			// transaction_id picks the entry to change; all other fields are sent in full, not as
			// a partial update.
			jsonObject.put("transaction_id", transaction_id);
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"modify_user_transaction");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除提醒事项
	 * 
	 * @param user_id
	 * @param device_id
	 * @param transaction_id
	 * @return
	 */
	public boolean deleteRembindTing(String user_id, String device_id,
			String transaction_id) {
		// Deletes by transaction_id for the given user and device.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("transaction_id", transaction_id);
			RequestHelper.userToServerExtPublicString(jsonObject, user_id,
					"delete_user_transaction");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 设置设备事件，请求内容会保存到 ApiConstants.mqttControlMessage
	 * 
	 * @return
	 */
	public boolean adultSetDeviceEvent(String user_id, String device_id,
			String name, String event, String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("name", name);
			jsonObject.put("event", event);
			// event is sent as a plain string here, while controlDeviceDance and
			// controlDeviceMusic send it as a nested object under the same cmd set_device_event.
			jsonObject.put("type", type);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_device_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		ApiConstants.mqttControlMessage = jsonObject.toString();
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置设备护眼事件（使用时间与休息时间），请求内容会保存到 ApiConstants.mqttControlMessage
	 * 
	 * @return
	 */
	public boolean adultSetHuYanDeviceEvent(String user_id, String device_id,
			String name, String event, String type, String use_time,
			String rest_time) {
		// Same as adultSetDeviceEvent plus use_time and rest_time strings, and it overwrites the
		// same stored control message.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("name", name);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			jsonObject.put("use_time", use_time);
			jsonObject.put("rest_time", rest_time);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_device_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		ApiConstants.mqttControlMessage = jsonObject.toString();
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 设置设备夜间模式
	 * 
	 * @param user_id
	 * @param device_id
	 * @param night_mode
	 * @return
	 */
	public boolean setDeviceNightEvent(String user_id, String device_id,
			String night_mode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("night_mode", night_mode);
			// Uses the device-addressed helper but the user topic, so the cmd topic clause in
			// checkUseTcp does not apply.
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_night_mode", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取舞蹈列表
	 * 
	 * @param user_id
	 * @param device_id
	 * @return
	 */
	public boolean getDanceList(String user_id, String device_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Nothing is put here first; the payload holds only what the helper writes from
			// user_id, device_id, USER_ID and device_id again.
			RequestHelper.userToServerGetMusicalListString(jsonObject, user_id,
					device_id, "get_dance_music", this.USER_ID, device_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 控制设备跳舞
	 * 
	 * @param user_id
	 * @param device_id
	 * @param step_id
	 * @param type
	 * @return
	 */
	public boolean controlDeviceDance(String user_id, String device_id,
			String step_id, String type) {
		JSONObject event = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			// The step id is wrapped in its own object under event; for example step_id s3 with
			// type t gives event {step_id: s3} next to type t.
			event.put("step_id", step_id);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			RequestHelper.userToDeviceControlDanceString(jsonObject, user_id,
					device_id, "set_device_event");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 添加舞蹈到服务器
	 * 
	 * @return
	 */
	public boolean addDanceToServer(String user_id, String device_id,
			String param2, String param3, String param4, String param5) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 to param5 pass straight to the helper, which decides their keys.
			RequestHelper.userToServerAddDanceString(jsonObject, user_id,
					device_id, param2, param3, param4, param5, "add_dance_music");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改服务器上的舞蹈
	 * 
	 * @return
	 */
	public boolean modifyDanceToServer(String user_id, String device_id,
			String param2, String param3, String param4, String param5,
			String param6) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 to param6 pass straight to the helper with the modify cmd.
			RequestHelper.userToServerModifyDanceString(jsonObject, user_id,
					device_id, param2, param3, param4, param5, param6,
					"modify_dance_music");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除服务器上的舞蹈
	 * 
	 * @return
	 */
	public boolean deleteDanceToServer(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes straight to the helper with the delete cmd.
			RequestHelper.userToServerDeleteDanceString(jsonObject, user_id,
					device_id, param2, "del_dance_music");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 控制设备播放音乐
	 * 
	 * @param user_id
	 * @param device_id
	 * @param music_name
	 * @param type
	 * @return
	 */
	public boolean controlDeviceMusic(String user_id, String device_id,
			String music_name, String type) {
		JSONObject event = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			// The music name is wrapped in its own object under event, in the same layout as
			// controlDeviceDance.
			event.put("music_name", music_name);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			RequestHelper.userToDeviceControlMusicString(jsonObject, user_id,
					device_id, "set_device_event");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 添加设备好友
	 * 
	 * @return
	 */
	public boolean addDeviceFriend(String user_id, String device_id,
			String param2, String param3, String param4, String param5,
			String param6) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 to param6 pass straight to the helper; the payload holds only what it writes.
			RequestHelper.addFriendString(jsonObject, user_id, device_id,
					param2, param3, param4, param5, param6, "add_friend");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		// Logs the full payload at error level before sending; each friend method below does the
		// same.
		Log.e("addFriendString", "addFriendString " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取设备好友
	 * 
	 * @return
	 */
	public boolean getDeviceFriend(String user_id, String device_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The helper gets only user_id and device_id for this lookup.
			RequestHelper.getFriendString(jsonObject, user_id, device_id,
					"get_friend");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("getDeviceFriend", "getDeviceFriend " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 删除设备好友
	 * 
	 * @return
	 */
	public boolean delDeviceFriend(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes to the helper with the delete cmd.
			RequestHelper.delFriendString(jsonObject, user_id, device_id,
					param2, "del_friend");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("delDeviceFriend", "delDeviceFriend " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 查询设备好友
	 * 
	 * @return
	 */
	public boolean queryDeviceFriend(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes to the helper with the query cmd.
			RequestHelper.queryFriendString(jsonObject, user_id, device_id,
					param2, "query_friend");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("queryDeviceFriend", "queryDeviceFriend " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 获取好友信息
	 * 
	 * @return
	 */
	public boolean getFriendInfo(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes to the helper with the friend info cmd.
			RequestHelper.getFriendInfo(jsonObject, user_id, device_id,
					param2, "get_friend_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("getFriendInfo", "getFriendInfo " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 回复好友授权请求
	 * 
	 * @return
	 */
	public boolean addFriendAuthorize(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes to the helper with the authorize reply cmd.
			RequestHelper.addFriendAuthorizeString(jsonObject, user_id,
					device_id, param2, "add_friend_authorize_resp");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("queryDeviceFriend", "queryDeviceFriend " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 修改好友信息
	 * 
	 * @return
	 */
	public boolean modifyFriendInfo(String user_id, String device_id,
			String param2) {
		JSONObject jsonObject = new JSONObject();
		try {
			// param2 passes to the helper with the modify info cmd.
			RequestHelper.modifyFriendInfo(jsonObject, user_id, device_id,
					param2, "modify_friend_info");
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		Log.e("modifyFriendInfo", "modifyFriendInfo " + jsonObject.toString());
		return publish("ralsatia/server/user/1.1/", jsonObject.toString());
	}

	/**
	 * 语音、视频通话设备事件
	 * 
	 * @return
	 */
	public boolean callVoiceAndVideoDeviceEvent(String user_id,
			String device_id, String name, String event, String type) {
		// Sends the five strings plus the helper fields under set_device_event, addressed to
		// device_id on the cmd topic.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("name", name);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_device_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 语音、视频通话设备事件（带房间令牌）
	 * 
	 * @return
	 */
	public boolean callVoiceAndVideoDeviceEvent(String user_id,
			String device_id, String name, String event, String type,
			String room_token) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("name", name);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			// The token key is roomToken in camel case, unlike the snake case keys around it.
			jsonObject.put("roomToken", room_token);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_device_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

	/**
	 * 发送语音设备事件
	 * 
	 * @return
	 */
	public boolean supportSendVoice(String user_id, String device_id,
			String name, String event, String type) {
		// Builds the same keys and cmd as the five-argument callVoiceAndVideoDeviceEvent, so the
		// two payloads differ only in the values callers pass.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("device_id", device_id);
			jsonObject.put("name", name);
			jsonObject.put("event", event);
			jsonObject.put("type", type);
			RequestHelper.userToDevicePublicString(jsonObject, CLIENT_ID,
					device_id, "set_device_event", this.USER_ID);
		} catch (JSONException e) {
			String msg = e.getMessage();
			Log.e(TAG, msg);
		}
		return publish("ralsatia/server/cmd/1.1/", jsonObject.toString());
	}

}
