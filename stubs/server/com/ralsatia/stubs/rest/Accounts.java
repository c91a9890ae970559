package com.ralsatia.stubs.rest;

import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the account service: users, their log-ins and tokens (REST lamp/user/...).
 *
 * <p>Seed user (registered by {@link RestStub}'s registerModules): phone {@link #SEED_MOBILE},
 * password {@link #SEED_PASSWORD}.
 *
 * <p>Rules: the app sends MD5(password) as hex; a log-in issues a new token and makes the user's
 * earlier token stale (one current token per user: a log-in elsewhere logs this one out);
 * verifyToken answers {@link Replies#TOKEN_LOST} for a stale or unknown token; isUserCurrentToken
 * says "1" only for the current token; getUserState counts the user's log-ins (totalNum). The
 * Ver1_2 log-in takes its body DES-encrypted and answers its data DES-encrypted.
 */
public class Accounts {

    public static final String SEED_MOBILE = "13800000000";
    public static final String SEED_PASSWORD = "123456";

    /** One account. */
    public static class User {
        public String userId;
        public String mobile;
        public String password;
        /** MD5 hex of the password when only that is known (registered or changed in the app). */
        public String passwordMd5;
        public String userName;
        public String nickName;
        public String headPic = "";
        /** The only valid token; null until the first log-in. */
        public String token;
        public int logins;
        /** Push registration of the app, from updateDeviceFamilyRegisterId. */
        public JsonObject registration;
    }

    private final Map<String, User> byId = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    public void register(RestStub rest) {
        rest.on("login", this::login);
        rest.on("loginVer1_2", this::loginVer1_2);
        rest.on("verifyToken", this::verifyToken);
        rest.on("isUserCurrentToken", this::isUserCurrentToken);
        rest.on("getUserState", this::getUserState);
        rest.on("updateDeviceFamilyRegisterId", this::updateDeviceFamilyRegisterId);
    }

    /** Adds an account and returns it. */
    public synchronized User add(String mobile, String password) {
        User u = new User();
        u.userId = String.valueOf(ids.incrementAndGet());
        u.mobile = mobile;
        u.password = password;
        u.userName = mobile;
        u.nickName = mobile;
        byId.put(u.userId, u);
        return u;
    }

    /** Removes an account (cancelled by its user); returns it, or null. */
    public synchronized User remove(String userId) {
        return userId == null ? null : byId.remove(userId);
    }

    public synchronized User byMobile(String mobile) {
        for (User u : byId.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byId(String userId) {
        return userId == null ? null : byId.get(userId);
    }

    /** The user whose current token this is, or null. */
    public synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : byId.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** A log-in: checks the MD5 of the password, issues a new token (the old one goes stale). */
    public synchronized User logIn(String mobile, String passwordMd5) {
        User u = mobile == null ? null : byMobile(mobile);
        if (u == null || passwordMd5 == null || !passwordMd5.equalsIgnoreCase(u.passwordMd5 != null ? u.passwordMd5 : MD5Utils.getMd5(u.password))) {
            return null;
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.logins++;
        return u;
    }

    /** Ends the session of this token; false when it is not the current one. */
    public synchronized boolean logOut(String token) {
        User u = byToken(token);
        if (u == null) {
            return false;
        }
        u.token = null;
        return true;
    }

    private static Map<String, Object> loginBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.token);
        m.put("login_token", "im-" + u.token);
        m.put("userId", u.userId);
        m.put("mobile", u.mobile);
        m.put("userName", u.userName);
        m.put("nickName", u.nickName);
        m.put("headPic", u.headPic);
        m.put("third_user_id", u.userId);
        return m;
    }

    private Object login(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        User u = logIn(Replies.str(d, "mobile"), Replies.str(d, "password"));
        return u == null ? Replies.fail("101", "手机号或密码错误") : Replies.ok(loginBean(u));
    }

    private Object loginVer1_2(RestStub.Call call) throws Exception {
        JsonObject d;
        try {
            d = Replies.decryptData(call);
        } catch (Exception e) {
            return Replies.fail("100", "参数错误");
        }
        User u = logIn(Replies.str(d, "mobile"), Replies.str(d, "password"));
        return u == null ? Replies.fail("101", "手机号或密码错误") : Replies.lampEncrypted(loginBean(u));
    }

    private Object verifyToken(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        String token = Replies.str(d, "token");
        if (token == null) {
            token = call.header("token");
        }
        User u = byToken(token);
        if (u == null || !u.userId.equals(Replies.str(d, "userId"))) {
            return Replies.tokenLost();
        }
        return Replies.ok(null);
    }

    private Object isUserCurrentToken(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        User u = byId(Replies.str(d, "userId"));
        if (u == null) {
            return Replies.fail("102", "用户不存在");
        }
        JsonObject data = new JsonObject();
        String token = Replies.str(d, "userToken");
        data.addProperty("isCurrentUser", token != null && token.equals(u.token) ? "1" : "0");
        return Replies.ok(data);
    }

    private Object getUserState(RestStub.Call call) {
        User u = byId(call.param("user_id"));
        if (u == null) {
            return Replies.fail("102", "用户不存在");
        }
        JsonObject o = Replies.ok(null);
        synchronized (this) {
            o.addProperty("totalNum", u.logins);
        }
        return o;
    }

    private Object updateDeviceFamilyRegisterId(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        User u = byId(Replies.str(d, "userId"));
        if (u == null) {
            return Replies.fail("102", "用户不存在");
        }
        synchronized (this) {
            u.registration = d;
        }
        return Replies.ok(null);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(byId.values());
    }
}
