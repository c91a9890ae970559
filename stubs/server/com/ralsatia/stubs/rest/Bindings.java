package com.ralsatia.stubs.rest;

import com.belritia.mqttserve.contants.SubscribeManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsatia.stubs.broker.Broker;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for binding a robot to users and for its family, over the robots and
 * bindings of {@link Devices}: pairing addUserDevice / unbindUserDevice and msg forwardMqttPayload
 * (device-cloud envelope, signed), family addFamily(Ver1_2) / getFamily / deleteFamily (lamp).
 *
 * <p>Rules: a robot has one owner, the first user bound to it. Another user is bound only after
 * the owner said yes: the user's device_authorize goes to the owner through forwardMqttPayload,
 * and the owner's device_authorize_resp with error_no "0" that comes back the same way is that
 * yes; a refusal leaves the user unbound. The owner may also add a member by phone number
 * (addFamily with no userId). The family of a robot is its bound users, each with an identity
 * (the relation to the child). forwardMqttPayload publishes the payload on the MQTT topic of the user it is for.
 *
 * <p>It is also the cloud's MQTT side for these data: it listens to the users' requests to the
 * server ("ralsatia/server/user/#", Des-encoded) and answers get_user_device_list (the user's
 * robots) and get_device_info_mobile (a robot of the user's), and passes an owner's
 * device_authorize_resp sent over MQTT on to the user who asked, as forwardMqttPayload does.
 */
public class Bindings {

    /** device id -> user id -> identity. */
    private final Map<String, Map<String, String>> families = new LinkedHashMap<>();
    /** "deviceId/userId" pairs the owner said yes to. */
    private final Set<String> approved = new HashSet<>();
    private RestStub rest;
    private MqttClient mqtt;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void register(RestStub rest) {
        this.rest = rest;
        rest.on("addUserDevice", this::addUserDevice);
        rest.on("unbindUserDevice", this::unbindUserDevice);
        rest.on("forwardMqttPayload", this::forwardMqttPayload);
        rest.on("addFamily", c -> addFamily(c, Replies.data(c)));
        rest.on("addFamilyVer1_2", c -> addFamily(c, Replies.decryptData(c)));
        rest.on("getFamily", this::getFamily);
        rest.on("deleteFamily", this::deleteFamily);
        try {
            connect();
        } catch (Exception e) {
            System.out.println("[rest] no MQTT side for the bindings: " + e);
        }
    }

    private Devices devices() {
        return rest.module(Devices.class);
    }

    private Accounts accounts() {
        return rest.module(Accounts.class);
    }

    /** Whether this user is bound to this robot. */
    public boolean isBound(String userId, String deviceId) {
        for (JsonElement e : devices().listOf(userId)) {
            if (deviceId.equals(Replies.str(e.getAsJsonObject(), "deviceId"))) {
                return true;
            }
        }
        return false;
    }

    private synchronized void setMember(String deviceId, String userId, String identity) {
        families.computeIfAbsent(deviceId, k -> new LinkedHashMap<>()).put(userId, identity == null ? "" : identity);
    }

    private Object addUserDevice(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        JsonObject b = call.json();
        String deviceId = Replies.str(b, "deviceId");
        String userId = Replies.str(b, "userId");
        JsonObject device = devices().get(deviceId);
        if (device == null) {
            return Replies.zxs(1, "设备不存在", null);
        }
        if (userId == null || accounts().byId(userId) == null) {
            return Replies.zxs(4, "用户不存在", null);
        }
        synchronized (this) {
            String owner = devices().owner(deviceId);
            if (userId.equals(owner) || isBound(userId, deviceId)) {
                return Replies.zxs(0x200, "已绑定", null);
            }
            if (owner == null) {
                // the first user: the owner, who names the child
                devices().bind(userId, deviceId);
                synchronized (devices()) {
                    for (String key : new String[]{"aliasName", "birthday", "gender"}) {
                        if (b.has(key)) {
                            device.addProperty(key, Replies.str(b, key));
                        }
                    }
                    device.addProperty("userName", accounts().byId(userId).mobile);
                }
            } else if (approved.remove(deviceId + "/" + userId)) {
                devices().bind(userId, deviceId);
            } else {
                return Replies.zxs(3, "需要管理员同意", null);
            }
            setMember(deviceId, userId, Replies.str(b, "relationship"));
        }
        return Replies.zxs(0, "成功", null);
    }

    private Object unbindUserDevice(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        String userId = call.param("userId");
        String deviceId = call.param("deviceId");
        synchronized (this) {
            if (userId == null || deviceId == null || !devices().unbind(userId, deviceId)) {
                return Replies.zxs(1, "未绑定该设备", null);
            }
            Map<String, String> members = families.get(deviceId);
            if (members != null) {
                members.remove(userId);
            }
        }
        return Replies.zxs(0, "成功", null);
    }

    /**
     * Relays a user's message to the user named by to_id: a device_authorize must go to the
     * robot's owner, and the owner's device_authorize_resp with error_no "0" lets user_id bind.
     */
    private Object forwardMqttPayload(RestStub.Call call) throws Exception {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        JsonObject m = call.json();
        String to = Replies.str(m, "to_id");
        if (to == null || accounts().byId(to) == null) {
            return Replies.zxs(2, "接收者不存在", null);
        }
        String cmd = Replies.str(m, "cmd");
        String deviceId = Replies.str(m, "device_id");
        if ("device_authorize".equals(cmd)) {
            if (deviceId == null || devices().get(deviceId) == null) {
                return Replies.zxs(1, "设备不存在", null);
            }
            if (!to.equals(devices().owner(deviceId))) {
                return Replies.zxs(3, "管理员不存在", null);
            }
        } else if ("device_authorize_resp".equals(cmd)) {
            if (deviceId == null || !java.util.Objects.equals(Replies.str(m, "owner_id"), devices().owner(deviceId))) {
                return Replies.zxs(3, "不是设备管理员", null);
            }
            if ("0".equals(Replies.str(m, "error_no"))) {
                synchronized (this) {
                    approved.add(deviceId + "/" + Replies.str(m, "user_id"));
                }
            }
        }
        publish(to, m.toString());
        return Replies.zxs(0, "成功", null);
    }

    /** Connects to the broker (started here if it does not run yet) and listens to the users. */
    private synchronized void connect() throws Exception {
        if (mqtt != null && mqtt.isConnected()) {
            return;
        }
        mqtt = new MqttClient(Broker.start(), "cloud-bindings", new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                worker.execute(() -> onRequest(payload));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect();
        mqtt.subscribe("ralsatia/server/user/#", 1);
    }

    private void onRequest(String payload) {
        try {
            JsonObject req = com.google.gson.JsonParser.parseString(
                    com.belritia.mqttserve.utils.Des.doDecode(payload)).getAsJsonObject();
            String cmd = Replies.str(req, "cmd");
            String from = Replies.str(req, "from_id");
            String userId = req.has("user_id") ? Replies.str(req, "user_id") : from;
            String deviceId = Replies.str(req, "device_id");
            JsonObject r = new JsonObject();
            r.addProperty("cmd", cmd + "_resp");
            r.addProperty("from_type", "server");
            r.addProperty("from_id", "server");
            r.addProperty("to_type", "user");
            r.addProperty("to_id", from);
            r.addProperty("user_id", userId);
            r.addProperty("error_no", "0");
            r.addProperty("error_msg", "ok");
            if ("get_user_device_list".equals(cmd)) {
                r.add("device_list", devices().listOf(userId));
            } else if ("get_device_info_mobile".equals(cmd)) {
                r.addProperty("device_id", deviceId);
                if (deviceId == null || !isBound(userId, deviceId)) {
                    r.addProperty("error_no", "1");
                    r.addProperty("error_msg", "未绑定该设备");
                }
            } else if ("device_authorize_resp".equals(cmd)) {
                if (deviceId == null || !java.util.Objects.equals(Replies.str(req, "owner_id"), devices().owner(deviceId))) {
                    return;
                }
                if ("0".equals(Replies.str(req, "error_no"))) {
                    synchronized (this) {
                        approved.add(deviceId + "/" + userId);
                    }
                }
                r = req;
                r.addProperty("to_type", "user");
                r.addProperty("to_id", userId);
                from = userId;
            } else {
                return;
            }
            publish(from, r.toString());
        } catch (Exception e) {
            System.out.println("[rest] bad MQTT request: " + e);
        }
    }

    private synchronized void publish(String userId, String payload) throws Exception {
        connect();
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        message.setQos(1);
        mqtt.publish(SubscribeManager.UserSubscribe + userId, message);
    }

    /**
     * Adds a family member: the user named by userId, who must be bound to the robot; or, with no
     * userId, the registered user with that phone number, which only the owner may do (bound then).
     */
    private Object addFamily(RestStub.Call call, JsonObject d) {
        String deviceId = Replies.str(d, "deviceId");
        String userId = Replies.str(d, "userId");
        String identity = Replies.str(d, "identity");
        if (deviceId == null || devices().get(deviceId) == null) {
            return Replies.fail("201", "设备不存在");
        }
        if (userId == null || userId.isEmpty()) {
            Accounts.User caller = accounts().byToken(call.header("token"));
            if (caller == null) {
                return Replies.tokenLost();
            }
            if (!caller.userId.equals(devices().owner(deviceId))) {
                return Replies.fail("203", "只有管理员可以邀请家人");
            }
            Accounts.User member = accounts().byMobile(Replies.str(d, "mobile"));
            if (member == null) {
                return Replies.fail("102", "该手机号还未注册");
            }
            userId = member.userId;
            devices().bind(userId, deviceId);
        } else if (!isBound(userId, deviceId)) {
            return Replies.fail("202", "未绑定该设备");
        }
        setMember(deviceId, userId, identity);
        return Replies.lamp("0", "添加家人成功", true, null);
    }

    /** The members of a robot's family (its bound users) with their identities. */
    public Map<String, String> family(String deviceId) {
        Map<String, String> members = new LinkedHashMap<>();
        Map<String, String> identities;
        synchronized (this) {
            identities = new LinkedHashMap<>(families.getOrDefault(deviceId, new LinkedHashMap<>()));
        }
        for (Accounts.User u : accounts().users()) {
            if (isBound(u.userId, deviceId)) {
                members.put(u.userId, identities.getOrDefault(u.userId, ""));
            }
        }
        return members;
    }

    /** The members of a robot's family; data is the JSON text {"list":[{userId, identity}]}. */
    private Object getFamily(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        String deviceId = Replies.str(d, "deviceId");
        if (deviceId == null || devices().get(deviceId) == null) {
            return Replies.fail("201", "设备不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : family(deviceId).entrySet()) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", e.getKey());
            member.addProperty("identity", e.getValue());
            list.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Replies.ok(data.toString());
    }

    /** The user leaves the robot's family (the app then unbinds it with unbindUserDevice). */
    private Object deleteFamily(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        String userId = Replies.str(d, "userId");
        String deviceId = Replies.str(d, "deviceId");
        if (userId == null || deviceId == null || !isBound(userId, deviceId)) {
            return Replies.fail("204", "不是该设备的家人");
        }
        synchronized (this) {
            Map<String, String> members = families.get(deviceId);
            if (members != null) {
                members.remove(userId);
            }
        }
        return Replies.lamp("0", "删除成功", true, null);
    }
}
