package com.ralsatia.stubs.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;

/**
 * The reply envelopes of the stand-in's two kinds of endpoints, and what they share.
 * <ul>
 * <li>lamp endpoints (APIService through NetworkClient, read as BaseResponse): {@code code} is a
 * string, "0" on success and {@link #TOKEN_LOST} when the token is no longer valid; {@code message};
 * {@code result} true on success; {@code data}. The Ver1_2 endpoints carry data DES-encrypted
 * ({@link #lampEncrypted}), as their request bodies are ({@link #decryptData}).</li>
 * <li>device-cloud endpoints (APIService through RxOkhttpUtils, headers baseUrl ZXS*): {@code code}
 * is a number, 0 on success; {@code msg}; {@code data}. Each such request is signed by the app
 * (client-type, device-code, timespan, device-token); {@link #signatureError} checks it.</li>
 * </ul>
 */
public final class Replies {

    /** Code of the lamp replies when the token sent is no longer the user's current one. */
    public static final String TOKEN_LOST = "122";

    private Replies() {
    }

    public static JsonObject lamp(String code, String message, boolean result, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("result", result);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : RestStub.GSON.toJsonTree(data));
        }
        return o;
    }

    public static JsonObject ok(Object data) {
        return lamp("0", "成功", true, data);
    }

    public static JsonObject fail(String code, String message) {
        return lamp(code, message, false, null);
    }

    public static JsonObject tokenLost() {
        return fail(TOKEN_LOST, "登录已失效，请重新登录");
    }

    /** A lamp reply whose data is the DES text of the JSON of data. */
    public static JsonObject lampEncrypted(Object data) throws Exception {
        JsonObject o = lamp("0", "成功", true, null);
        o.addProperty("data", DESUtils.encrypt(RestStub.GSON.toJson(data)));
        return o;
    }

    /** The "data" of a request body sent as DES text ({"data":"..."}), as a JSON object. */
    public static JsonObject decryptData(RestStub.Call call) throws Exception {
        JsonElement e = call.json().get("data");
        if (e == null || !e.isJsonPrimitive()) {
            return new JsonObject();
        }
        return com.google.gson.JsonParser.parseString(DESUtils.decrypt(e.getAsString())).getAsJsonObject();
    }

    /** The "data" object of a plain request body ({"data":{...}}). */
    public static JsonObject data(RestStub.Call call) {
        JsonElement e = call.json().get("data");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonObject zxs(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : RestStub.GSON.toJsonTree(data));
        }
        return o;
    }

    /**
     * Null when the device-cloud signature headers are right: device-token must be
     * MD5(device-code + "DEVICE_TOKEN_SALT" + timespan). Otherwise the error reply.
     */
    public static JsonObject signatureError(RestStub.Call call) {
        String code = call.header("device-code");
        String time = call.header("timespan");
        String token = call.header("device-token");
        if (!"DEVICE".equals(call.header("client-type")) || time == null || token == null
                || !token.equals(MD5Utils.getMd5(code + "DEVICE_TOKEN_SALT" + time))) {
            return zxs(401, "签名错误", null);
        }
        return null;
    }
}
