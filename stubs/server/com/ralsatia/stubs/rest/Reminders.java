package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bell reminders (user transactions) of the device cloud: each user's
 * reminders, added, listed, changed and deleted. Requests are signed (Replies.signatureError);
 * replies are {code, msg, data}. A reminder needs a known user, a topic and a date.
 */
public class Reminders {

    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(500);
    private RestStub rest;

    public void register(RestStub rest) {
        this.rest = rest;
        rest.on("getUserTransaction", this::getUserTransaction);
        rest.on("addUserTransaction", this::addUserTransaction);
        rest.on("updateUserTransaction", this::updateUserTransaction);
        rest.on("delUserTransaction", this::delUserTransaction);
    }

    /** The reminders of a user, oldest first. */
    public synchronized List<JsonObject> of(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : byId.values()) {
            if (userId != null && userId.equals(Replies.str(o, "user_id"))) {
                list.add(o.deepCopy());
            }
        }
        return list;
    }

    private Object getUserTransaction(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : of(call.param("userId"))) {
            data.add(o);
        }
        return Replies.zxs(0, "成功", data);
    }

    private Object addUserTransaction(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error == null) {
            error = invalid(call.json());
        }
        if (error != null) {
            return error;
        }
        JsonObject item = item(call.json());
        String id = String.valueOf(ids.incrementAndGet());
        item.addProperty("transaction_id", id);
        synchronized (this) {
            byId.put(id, item);
        }
        return Replies.zxs(0, "成功", item);
    }

    private Object updateUserTransaction(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error == null) {
            error = invalid(call.json());
        }
        if (error != null) {
            return error;
        }
        String id = Replies.str(call.json(), "id");
        JsonObject item = item(call.json());
        synchronized (this) {
            JsonObject old = id == null ? null : byId.get(id);
            if (old == null || !Replies.str(old, "user_id").equals(Replies.str(item, "user_id"))) {
                return Replies.zxs(2, "提醒不存在", null);
            }
            item.addProperty("transaction_id", id);
            byId.put(id, item);
        }
        return Replies.zxs(0, "成功", item);
    }

    private Object delUserTransaction(RestStub.Call call) {
        JsonObject error = Replies.signatureError(call);
        if (error != null) {
            return error;
        }
        String id = call.param("transactionId");
        synchronized (this) {
            if (id == null || byId.remove(id) == null) {
                return Replies.zxs(2, "提醒不存在", null);
            }
        }
        return Replies.zxs(0, "成功", null);
    }

    private JsonObject invalid(JsonObject b) {
        String userId = Replies.str(b, "userId");
        if (userId == null || rest.module(Accounts.class).byId(userId) == null) {
            return Replies.zxs(4, "用户不存在", null);
        }
        if (isEmpty(Replies.str(b, "topic"))) {
            return Replies.zxs(1, "提醒内容不能为空", null);
        }
        if (isEmpty(Replies.str(b, "date"))) {
            return Replies.zxs(1, "提醒时间不能为空", null);
        }
        return null;
    }

    /** The stored form of a request body: the names the app reads back (RembindThingItem). */
    private static JsonObject item(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Replies.str(b, "userId"));
        o.addProperty("device_id", Replies.str(b, "deviceId"));
        for (String key : new String[]{"topic", "type", "content", "status", "weekday", "date", "remark"}) {
            o.addProperty(key, Replies.str(b, key));
        }
        JsonElement member = b.get("member");
        o.add("member", member != null && member.isJsonArray() ? member.deepCopy() : new JsonArray());
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
