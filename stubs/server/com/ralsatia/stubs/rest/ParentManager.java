package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the parent-manager endpoints (lamp envelope): each robot's apps with
 * their type, use time and on/off state (the limits), the study time it reported per day (summed
 * into weeks and months for the study report), and the pictures it captured.
 */
public class ParentManager {

    private final Map<String, List<JsonObject>> apps = new LinkedHashMap<>();
    private final Map<String, TreeMap<LocalDate, Long>> studyMs = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> pictures = new LinkedHashMap<>();
    private final AtomicInteger pictureIds = new AtomicInteger(1);
    private RestStub rest;

    public void register(RestStub rest) {
        this.rest = rest;
        rest.on("getDeviceAppList", this::getDeviceAppList);
        rest.on("setDeviceAppState", this::setDeviceAppState);
        rest.on("getStudyAppReportList", this::getStudyAppReportList);
        rest.on("findDeviceScreenshot", this::findDeviceScreenshot);
        rest.on("deleteDeviceScreenshot", this::deleteDeviceScreenshot);
    }

    // ---- what the robot reports (tests put it here)

    /** An app installed on the robot; appType "study", "movie" or "music"; state "1" allowed. */
    public synchronized void addApp(String deviceId, String appType, String appName, String appPackage,
                                    long usingSeconds, String appState) {
        JsonObject a = new JsonObject();
        a.addProperty("deviceId", deviceId);
        a.addProperty("appType", appType);
        a.addProperty("appName", appName);
        a.addProperty("appPackage", appPackage);
        a.addProperty("usingTimes", String.valueOf(usingSeconds));
        a.addProperty("appState", appState);
        apps.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(a);
    }

    /** The state the parent last set for an app, or null for an unknown app. */
    public synchronized String appState(String deviceId, String appPackage) {
        JsonObject a = app(deviceId, appPackage);
        return a == null ? null : a.get("appState").getAsString();
    }

    /** Study time the robot reported for one day. */
    public synchronized void addStudyTime(String deviceId, LocalDate day, long ms) {
        studyMs.computeIfAbsent(deviceId, d -> new TreeMap<>()).merge(day, ms, Long::sum);
    }

    /** A picture the robot took: type "1" a capture, "0" a screenshot. Returns its id. */
    public synchronized String addPicture(String deviceId, String type) {
        String id = String.valueOf(pictureIds.getAndIncrement());
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("deviceId", deviceId);
        p.addProperty("type", type);
        p.addProperty("imgUrl", (rest == null ? "" : rest.url()) + "lamp/appParentSet/picture/" + id + ".jpg");
        pictures.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(p);
        return id;
    }

    public synchronized int pictureCount(String deviceId) {
        return pictures.getOrDefault(deviceId, new ArrayList<>()).size();
    }

    // ---- endpoints

    /** The robot's apps of the asked type ("" for all). */
    private synchronized Object getDeviceAppList(RestStub.Call call) {
        JsonObject req = Replies.data(call);
        String deviceId = Replies.str(req, "deviceId");
        String appType = Replies.str(req, "appType");
        JsonArray list = new JsonArray();
        for (JsonObject a : apps.getOrDefault(deviceId, new ArrayList<>())) {
            if (appType == null || appType.isEmpty() || appType.equals(a.get("appType").getAsString())) {
                list.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("deviceAppInfoList", list);
        return Replies.ok(data);
    }

    private synchronized Object setDeviceAppState(RestStub.Call call) {
        JsonObject req = Replies.data(call);
        JsonObject a = app(Replies.str(req, "deviceId"), Replies.str(req, "appPackage"));
        if (a == null) {
            return Replies.fail("1", "应用不存在");
        }
        a.addProperty("appState", Replies.str(req, "appState"));
        JsonObject data = new JsonObject();
        data.addProperty("isSuccess", 1);
        return Replies.ok(data);
    }

    /**
     * The study time per day, per ISO week (xValue the week number) and per month (xValue the
     * month), in milliseconds (yValue), oldest first.
     */
    private synchronized Object getStudyAppReportList(RestStub.Call call) {
        String deviceId = Replies.str(Replies.data(call), "deviceId");
        TreeMap<LocalDate, Long> days = studyMs.getOrDefault(deviceId, new TreeMap<>());
        Map<String, long[]> weeks = new LinkedHashMap<>();
        Map<String, long[]> months = new LinkedHashMap<>();
        JsonArray byDay = new JsonArray();
        for (Map.Entry<LocalDate, Long> e : days.entrySet()) {
            LocalDate d = e.getKey();
            byDay.add(point(d.toString(), e.getValue(), d.getYear()));
            String week = d.get(IsoFields.WEEK_BASED_YEAR) + ":" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            weeks.computeIfAbsent(week, k -> new long[1])[0] += e.getValue();
            months.computeIfAbsent(d.getYear() + ":" + d.getMonthValue(), k -> new long[1])[0] += e.getValue();
        }
        JsonObject data = new JsonObject();
        data.add("listByDay", byDay);
        data.add("listByWeek", sums(weeks));
        data.add("listByMonth", sums(months));
        return Replies.ok(data);
    }

    private static JsonArray sums(Map<String, long[]> sums) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : sums.entrySet()) {
            String[] yearAndX = e.getKey().split(":");
            out.add(point(yearAndX[1], e.getValue()[0], Integer.parseInt(yearAndX[0])));
        }
        return out;
    }

    private static JsonObject point(String x, long y, int year) {
        JsonObject p = new JsonObject();
        p.addProperty("xValue", x);
        p.addProperty("yValue", String.valueOf(y));
        p.addProperty("yearValue", String.valueOf(year));
        return p;
    }

    private synchronized Object findDeviceScreenshot(RestStub.Call call) {
        JsonObject req = Replies.data(call);
        String type = Replies.str(req, "type");
        JsonArray list = new JsonArray();
        for (JsonObject p : pictures.getOrDefault(Replies.str(req, "deviceId"), new ArrayList<>())) {
            if (type == null || type.equals(p.get("type").getAsString())) {
                list.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("deviceScreenshotList", list);
        return Replies.ok(data);
    }

    /** Deletes the pictures whose ids are listed (empty slots of the array are skipped). */
    private synchronized Object deleteDeviceScreenshot(RestStub.Call call) {
        JsonElement ids = Replies.data(call).get("imgIds");
        List<String> wanted = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!id.isJsonNull()) {
                    wanted.add(id.getAsString());
                }
            }
        }
        int removed = 0;
        for (List<JsonObject> list : pictures.values()) {
            int before = list.size();
            list.removeIf(p -> wanted.contains(p.get("id").getAsString()));
            removed += before - list.size();
        }
        return removed == 0 ? Replies.fail("1", "图片不存在") : Replies.ok(null);
    }

    private JsonObject app(String deviceId, String appPackage) {
        for (JsonObject a : apps.getOrDefault(deviceId, new ArrayList<>())) {
            if (a.get("appPackage").getAsString().equals(appPackage)) {
                return a;
            }
        }
        return null;
    }
}
