package com.ralsatia.stubs.rest;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app update service: the newest version published for each app
 * (updataVersion) and its package (downloadApk). The url handed out names the update host of the
 * real service; the app reaches it through its "api_url" setting. A version is published with
 * {@link #publish}; until then updataVersion answers result "false".
 */
public class AppUpdates {

    /** A published version of an app. */
    public static class Version {
        public final int number;
        public final String name;
        public final String updateType;
        public final String description;

        Version(int number, String name, String updateType, String description) {
            this.number = number;
            this.name = name;
            this.updateType = updateType;
            this.description = description;
        }
    }

    private final Map<String, Version> latest = new LinkedHashMap<>();

    public void register(RestStub rest) {
        rest.on("updataVersion", this::updataVersion);
        rest.on("downloadApk", this::downloadApk);
    }

    /** Publishes a version of apkName; updateType "1" is a forced update. */
    public synchronized void publish(String apkName, int number, String name, String updateType, String description) {
        latest.put(apkName, new Version(number, name, updateType, description));
    }

    private synchronized Object updataVersion(RestStub.Call call) {
        Version v = latest.get(String.valueOf(call.param("apkName")));
        JsonObject o = new JsonObject();
        if (v == null || !"Android".equals(call.param("type"))) {
            o.addProperty("result", "false");
            return o;
        }
        o.addProperty("result", "true");
        o.addProperty("versionNumber", String.valueOf(v.number));
        o.addProperty("versionName", v.name);
        o.addProperty("fileSize", String.valueOf(apk(call.param("apkName"), v).length));
        o.addProperty("url", "https://update.example/lamp/appUpdate/1.0/downloadApk?apkName="
                + call.param("apkName") + "&versionNumber=" + v.number);
        o.addProperty("description", v.description);
        o.addProperty("updateType", v.updateType);
        return o;
    }

    private synchronized Object downloadApk(RestStub.Call call) {
        Version v = latest.get(String.valueOf(call.param("apkName")));
        if (v == null || !String.valueOf(v.number).equals(call.param("versionNumber"))) {
            return null;
        }
        return apk(call.param("apkName"), v);
    }

    /** The package's bytes: a stand-in file naming the app and version. */
    private static byte[] apk(String apkName, Version v) {
        return ("PK stand-in package " + apkName + " " + v.name + " (" + v.number + ")").getBytes(StandardCharsets.UTF_8);
    }
}
