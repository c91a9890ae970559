package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the desk-lamp endpoints (NetworkClientNew, replies {code, msg, data} with
 * code 0 on success): each lamp's homework photos, study plans, favourites and timetable, kept in
 * memory by device id.
 */
public class DeskLamp {

    /** One homework photo the lamp uploaded, on day (yyyy-MM-dd). */
    public static class Homework {
        public final String day;
        public final String url;

        Homework(String day, String url) {
            this.day = day;
            this.url = url;
        }
    }

    private final Map<String, List<Homework>> homework = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> plans = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> favorites = new LinkedHashMap<>();
    private final Map<String, JsonObject> classes = new LinkedHashMap<>();
    private final AtomicLong planIds = new AtomicLong(1);

    public void register(RestStub rest) {
        rest.on("findhomework", this::findhomework);
        rest.on("delhomeworkbyurl", this::delhomeworkbyurl);
        rest.on("delhomeworks", this::delhomeworks);
        rest.on("findlampstudyplaninfo", this::findlampstudyplaninfo);
        rest.on("finddesklampfavorites", this::finddesklampfavorites);
        rest.on("adddesklampclass", this::adddesklampclass);
        rest.on("finddesklampclass", this::finddesklampclass);
    }

    // ---- what the lamp uploads (tests put it here)

    public synchronized void addHomework(String deviceId, String day, String url) {
        homework.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(new Homework(day, url));
    }

    public synchronized List<Homework> homework(String deviceId) {
        return new ArrayList<>(homework.getOrDefault(deviceId, new ArrayList<>()));
    }

    /** A study plan; remindDays has bit 0 for Monday to bit 6 for Sunday. Returns its id. */
    public synchronized long addPlan(String deviceId, int planType, String bookName, int remindDays,
                                     String startDay, String endDay, String startTime, String endTime) {
        JsonObject p = new JsonObject();
        long id = planIds.getAndIncrement();
        p.addProperty("id", id);
        p.addProperty("deviceId", deviceId);
        p.addProperty("planType", planType);
        p.addProperty("bookName", bookName);
        p.addProperty("remindDays", remindDays);
        p.addProperty("startDay", startDay);
        p.addProperty("endDay", endDay);
        p.addProperty("startTime", startTime);
        p.addProperty("endTime", endTime);
        plans.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(p);
        return id;
    }

    /** A favourite of type 1 (character), 2 (word) or 3 (poem). */
    public synchronized void addFavorite(String deviceId, int type, String word, String pinyin, String mean) {
        JsonObject content = new JsonObject();
        content.addProperty("word", word);
        content.addProperty("pinyin", pinyin);
        content.addProperty("mean", mean);
        JsonObject f = new JsonObject();
        f.addProperty("deviceId", deviceId);
        f.addProperty("type", type);
        f.addProperty("content", content.toString());
        favorites.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(f);
    }

    /** The lamp's timetable as last saved, or null. */
    public synchronized JsonObject timetable(String deviceId) {
        return classes.get(deviceId);
    }

    // ---- endpoints

    /** The photos grouped by day, newest day first: [{cdate, list:[{url}]}]. */
    private synchronized Object findhomework(RestStub.Call call) {
        String deviceId = call.param("deviceId");
        TreeMap<String, JsonArray> byDay = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Homework h : homework.getOrDefault(deviceId, new ArrayList<>())) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url", h.url);
            byDay.computeIfAbsent(h.day, d -> new JsonArray()).add(photo);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("cdate", e.getKey());
            day.add("list", e.getValue());
            data.add(day);
        }
        return Replies.zxs(0, "成功", data);
    }

    private synchronized Object delhomeworkbyurl(RestStub.Call call) {
        String url = call.param("url");
        return removeHomework(java.util.Collections.singletonList(url));
    }

    /** Deletes every photo named by a "url" part of the multipart body. */
    private synchronized Object delhomeworks(RestStub.Call call) {
        return removeHomework(multipartValues(call, "url"));
    }

    private Object removeHomework(List<String> urls) {
        int removed = 0;
        for (List<Homework> list : homework.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (urls.contains(list.get(i).url)) {
                    list.remove(i);
                    removed++;
                }
            }
        }
        return removed == 0 ? Replies.zxs(1, "作业不存在", null) : Replies.zxs(0, "成功", null);
    }

    private synchronized Object findlampstudyplaninfo(RestStub.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject p : plans.getOrDefault(call.param("deviceId"), new ArrayList<>())) {
            data.add(p);
        }
        return Replies.zxs(0, "成功", data);
    }

    private synchronized Object finddesklampfavorites(RestStub.Call call) {
        String type = call.param("type");
        JsonArray data = new JsonArray();
        for (JsonObject f : favorites.getOrDefault(call.param("deviceId"), new ArrayList<>())) {
            if (f.get("type").getAsString().equals(type)) {
                data.add(f);
            }
        }
        return Replies.zxs(0, "成功", data);
    }

    /** Saves the timetable sent ({id, deviceId, mon ... sun}), replacing the lamp's last one. */
    private synchronized Object adddesklampclass(RestStub.Call call) {
        JsonObject body = call.json();
        String deviceId = Replies.str(body, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return Replies.zxs(1, "缺少设备", null);
        }
        classes.put(deviceId, body);
        return Replies.zxs(0, "成功", null);
    }

    /** The timetable saved for the lamp; data is null when none was saved. */
    private synchronized Object finddesklampclass(RestStub.Call call) {
        JsonObject saved = classes.get(call.param("deviceId"));
        JsonObject reply = Replies.zxs(0, saved == null ? "暂无课程表" : "成功", saved);
        if (saved == null) {
            reply.add("data", JsonNull.INSTANCE);
        }
        // as text, so a null data is sent as "data":null
        return reply.toString();
    }

    /** The values of every form part with this name in a multipart/form-data body. */
    static List<String> multipartValues(RestStub.Call call, String name) {
        List<String> values = new ArrayList<>();
        String type = call.header("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (b == null || !b.find()) {
            return values;
        }
        String body = new String(call.body, StandardCharsets.UTF_8);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"" + name + "\"")) {
                continue;
            }
            String value = part.substring(split + 4);
            values.add(value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return values;
    }
}
