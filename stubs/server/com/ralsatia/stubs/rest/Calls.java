package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the call endpoints (replies {code, msg, data} with code 0 on success):
 * the Agora channel token (findAgoraToken), the TRTC user signatures (findtencentusersign,
 * findtencentusersignVer1_1), a TRTC room for a user and a device (getTencentP2pRoom) and each
 * device's call log (findP2pCallRecord). Tokens and signatures are computed from what is asked;
 * a room is given only to a user bound to the device.
 */
public class Calls {

    /** The TRTC application the signatures are made for. */
    public static final int TRTC_APP_ID = 1400000001;
    private static final String SECRET = "calls-stand-in";

    /** room token -> {roomId, deviceId, userId}, the rooms handed out so far. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final AtomicLong roomIds = new AtomicLong(20000001);
    private Devices devices;

    public void register(RestStub rest) {
        devices = rest.module(Devices.class);
        rest.on("findAgoraToken", this::findAgoraToken);
        rest.on("findtencentusersign", this::findtencentusersign);
        rest.on("findtencentusersignVer1_1", this::findtencentusersignVer1_1);
        rest.on("getTencentP2pRoom", this::getTencentP2pRoom);
        rest.on("findP2pCallRecord", this::findP2pCallRecord);
    }

    /** The token that admits uid to the channel with this role (what findAgoraToken hands out). */
    public static String agoraToken(String channelName, String uid, String role) {
        return "agora-" + MD5Utils.getMd5(SECRET + "|" + channelName + "|" + uid + "|" + role);
    }

    /** The TRTC signature of a user id. */
    public static String userSig(String userId) {
        return "sig-" + MD5Utils.getMd5(SECRET + "|" + TRTC_APP_ID + "|" + userId);
    }

    /** The room handed out under this room token, or null. */
    public synchronized JsonObject room(String roomToken) {
        return rooms.get(roomToken);
    }

    /**
     * One call in a device's log: createTime "yyyy-MM-dd HH:mm:ss", callType 1 voice or 2 video,
     * p2pState 1 answered, 2 refused, 0 missed.
     */
    public synchronized void addRecord(String deviceId, String createTime, int callType, int p2pState) {
        JsonObject r = new JsonObject();
        r.addProperty("deviceId", deviceId);
        r.addProperty("createTime", createTime);
        r.addProperty("callType", callType);
        r.addProperty("p2pState", p2pState);
        records.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(r);
    }

    private Object findAgoraToken(RestStub.Call call) {
        String channel = call.param("channelName");
        if (channel == null || channel.isEmpty()) {
            return Replies.zxs(1, "channelName为空", null);
        }
        String uid = call.param("uid") == null ? "0" : call.param("uid");
        String role = call.param("role") == null ? "1" : call.param("role");
        JsonObject data = new JsonObject();
        data.addProperty("token", agoraToken(channel, uid, role));
        return Replies.zxs(0, "成功", data);
    }

    private Object findtencentusersign(RestStub.Call call) {
        String userId = call.param("userId");
        if (userId == null || userId.isEmpty()) {
            return Replies.zxs(1, "userId为空", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sign", userSig(userId));
        return Replies.zxs(0, "成功", data);
    }

    /** The applications the user may use, each with its signature; appState 1 is the one in use. */
    private Object findtencentusersignVer1_1(RestStub.Call call) {
        String userId = call.param("userId");
        if (userId == null || userId.isEmpty()) {
            return Replies.zxs(1, "userId为空", null);
        }
        JsonObject app = new JsonObject();
        app.addProperty("appId", TRTC_APP_ID);
        app.addProperty("appState", 1);
        app.addProperty("appSign", userSig(userId));
        JsonArray list = new JsonArray();
        list.add(app);
        return Replies.zxs(0, "成功", list);
    }

    private synchronized Object getTencentP2pRoom(RestStub.Call call) {
        String deviceId = call.param("deviceId");
        String userId = call.param("userId");
        JsonArray bound = devices.listOf(userId);
        boolean isBound = false;
        for (int i = 0; i < bound.size(); i++) {
            isBound |= bound.get(i).getAsJsonObject().get("deviceId").getAsString().equals(deviceId);
        }
        if (!isBound) {
            return Replies.zxs(1, "您已不是该设备的绑定用户", null);
        }
        String roomId = String.valueOf(roomIds.getAndIncrement());
        String roomToken = MD5Utils.getMd5(SECRET + "|" + roomId + "|" + deviceId + "|" + userId);
        JsonObject room = new JsonObject();
        room.addProperty("roomId", roomId);
        room.addProperty("roomToken", roomToken);
        room.addProperty("deviceId", deviceId);
        room.addProperty("userId", userId);
        rooms.put(roomToken, room);
        JsonObject data = new JsonObject();
        data.addProperty("roomId", roomId);
        data.addProperty("roomToken", roomToken);
        return Replies.zxs(0, "成功", data);
    }

    /** The device's calls, newest first. */
    private synchronized Object findP2pCallRecord(RestStub.Call call) {
        String deviceId = call.param("deviceId");
        if (deviceId == null || devices.get(deviceId) == null) {
            return Replies.zxs(1, "设备不存在", null);
        }
        List<JsonObject> list = new ArrayList<>(records.getOrDefault(deviceId, new ArrayList<>()));
        list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        JsonArray data = new JsonArray();
        for (JsonObject r : list) {
            data.add(r);
        }
        return Replies.zxs(0, "成功", data);
    }
}
