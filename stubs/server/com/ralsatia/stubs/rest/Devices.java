package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device cloud (hosts "ZXS2" hardware and "ZXS3" pairing of RxOkhttpUtils): the
 * robots it knows and which users they are bound to. Its replies use the device-cloud envelope
 * ({@link Replies#zxs}) and every request must carry the app's signature headers.
 *
 * <p>A device is kept as the JSON the app reads into DeviceBean (deviceId, device_name,
 * deviceTypeId, robotType, p2pType, ...). A binding adds the per-user fields (user_id, isOwner,
 * ownerId) when a user's list is served. The first user bound to a device is its owner.
 */
public class Devices {

    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** device id -> user ids bound to it, the owner first. */
    private final Map<String, List<String>> bindings = new LinkedHashMap<>();

    public void register(RestStub rest) {
        rest.on("getDeviceInfo", this::getDeviceInfo);
        rest.on("getUserDeviceList", this::getUserDeviceList);
    }

    /** Adds (or replaces) a device and returns its JSON, which callers may extend. */
    public synchronized JsonObject add(String deviceId, String deviceTypeId, int robotType) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceId", deviceId);
        d.addProperty("device_name", "robot " + deviceId);
        d.addProperty("deviceTypeId", deviceTypeId);
        d.addProperty("robotType", robotType);
        d.addProperty("p2pType", 0);
        d.addProperty("versionCode", "1");
        devices.put(deviceId, d);
        bindings.putIfAbsent(deviceId, new ArrayList<>());
        return d;
    }

    public synchronized JsonObject get(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    /** Binds a user to a known device; the first one bound becomes its owner. */
    public synchronized boolean bind(String userId, String deviceId) {
        List<String> users = bindings.get(deviceId);
        if (users == null) {
            return false;
        }
        if (!users.contains(userId)) {
            users.add(userId);
        }
        return true;
    }

    /** Removes a user's binding; when the owner leaves, the next user bound becomes owner. */
    public synchronized boolean unbind(String userId, String deviceId) {
        List<String> users = bindings.get(deviceId);
        return users != null && users.remove(userId);
    }

    public synchronized String owner(String deviceId) {
        List<String> users = bindings.get(deviceId);
        return users == null || users.isEmpty() ? null : users.get(0);
    }

    /** The user's devices, each with the per-user fields. */
    public synchronized JsonArray listOf(String userId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<String>> b : bindings.entrySet()) {
            if (b.getValue().contains(userId)) {
                JsonObject d = devices.get(b.getKey()).deepCopy();
                String owner = b.getValue().get(0);
                d.addProperty("user_id", userId);
                d.addProperty("ownerId", owner);
                d.addProperty("isOwner", owner.equals(userId) ? "1" : "0");
                list.add(d);
            }
        }
        return list;
    }

    private Object getDeviceInfo(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        JsonObject d = get(call.param("deviceId"));
        if (d == null) {
            return Replies.zxs(1, "设备不存在", null);
        }
        synchronized (this) {
            d = d.deepCopy();
            String owner = owner(Replies.str(d, "deviceId"));
            d.addProperty("ownerId", owner == null ? "" : owner);
        }
        return Replies.zxs(0, "成功", d);
    }

    private Object getUserDeviceList(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        JsonObject o = Replies.zxs(0, "成功", null);
        o.add("device_list", listOf(call.param("userId")));
        return o;
    }
}
