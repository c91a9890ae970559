package com.ralsatia.stubs.rest;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the account service's register, password and profile endpoints (lamp
 * envelope), over the users of {@link Accounts}.
 *
 * <p>Rules: findRegisterCode sends a new six-digit SMS code to a phone number (what the phone
 * received is read with {@link #codeSentTo}); register needs that code and a number not yet
 * registered; resetPassWord needs the code and a registered number; a code is used once.
 * changePassWord needs the current token and the right old password. userUpdata needs the current
 * token. exitLogin ends the session; userAccountQuit removes the account and its robot bindings.
 * Passwords arrive as MD5 hex.
 */
public class AccountJobs {

    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> sent = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private RestStub rest;

    public void register(RestStub rest) {
        this.rest = rest;
        rest.on("findRegisterCode", c -> sendCode(Replies.data(c)));
        rest.on("findRegisterCodeVer1_2", c -> sendCode(Replies.decryptData(c)));
        rest.on("register", c -> register(Replies.data(c), false));
        rest.on("registerVer1_2", c -> register(Replies.decryptData(c), true));
        rest.on("resetPassWord", c -> resetPassWord(Replies.data(c)));
        rest.on("resetPassWordVer1_2", c -> resetPassWord(Replies.decryptData(c)));
        rest.on("changePassWord", c -> changePassWord(c, Replies.data(c)));
        rest.on("changePassWordVer1_2", c -> changePassWord(c, Replies.decryptData(c)));
        rest.on("userUpdata", this::userUpdata);
        rest.on("exitLogin", this::exitLogin);
        rest.on("userAccountQuit", this::userAccountQuit);
        // the agreement and privacy pages, served where CommUtils.getPrivacypolicy points
        rest.on("agreement.html", c -> page("用户协议", "使用本应用即表示你同意本用户协议。"));
        rest.on("privacy.html", c -> page("隐私政策", "我们只为绑定和使用机器人收集必要的信息。"));
    }

    private Accounts accounts() {
        return rest.module(Accounts.class);
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** The last SMS code sent to this number (the phone's inbox), or null. */
    public synchronized String codeSentTo(String mobile) {
        return sent.get(mobile);
    }

    private synchronized Object sendCode(JsonObject d) {
        String mobile = Replies.str(d, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Replies.fail("100", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        return Replies.lamp("0", "验证码已发送", true, null);
    }

    /** True when the code is the one sent to this number; a matching code is used up. */
    private synchronized boolean takeCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private Object register(JsonObject d, boolean encrypted) throws Exception {
        String mobile = Replies.str(d, "mobile");
        String password = Replies.str(d, "password");
        if (mobile == null || password == null || password.isEmpty()) {
            return Replies.fail("100", "参数错误");
        }
        if (accounts().byMobile(mobile) != null) {
            return Replies.fail("105", "该手机号已注册");
        }
        if (!takeCode(mobile, Replies.str(d, "captcha"))) {
            return Replies.fail("104", "验证码错误");
        }
        Accounts.User u = accounts().add(mobile, null);
        u.passwordMd5 = password;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", "");
        m.put("userId", u.userId);
        m.put("mobile", u.mobile);
        m.put("userName", u.userName);
        m.put("nickName", u.nickName);
        m.put("headPic", u.headPic);
        return encrypted ? Replies.lampEncrypted(m) : Replies.ok(m);
    }

    private Object resetPassWord(JsonObject d) {
        String mobile = Replies.str(d, "mobile");
        String password = Replies.str(d, "password");
        Accounts.User u = mobile == null ? null : accounts().byMobile(mobile);
        if (u == null) {
            return Replies.fail("102", "用户不存在");
        }
        if (!takeCode(mobile, Replies.str(d, "captcha"))) {
            return Replies.fail("104", "验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return Replies.fail("100", "参数错误");
        }
        synchronized (accounts()) {
            u.passwordMd5 = password;
        }
        return Replies.ok(null);
    }

    /** The user whose current token the request's "token" header holds, or null. */
    private Accounts.User caller(RestStub.Call call) {
        return accounts().byToken(call.header("token"));
    }

    private Object changePassWord(RestStub.Call call, JsonObject d) {
        Accounts.User u = caller(call);
        if (u == null || !u.userId.equals(Replies.str(d, "userId"))) {
            return Replies.tokenLost();
        }
        String old = Replies.str(d, "oldPassword");
        String next = Replies.str(d, "newPassword");
        synchronized (accounts()) {
            String current = u.passwordMd5 != null ? u.passwordMd5
                    : com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils.getMd5(u.password);
            if (old == null || !old.equalsIgnoreCase(current)) {
                return Replies.fail("103", "原密码错误");
            }
            if (next == null || next.isEmpty()) {
                return Replies.fail("100", "参数错误");
            }
            u.passwordMd5 = next;
        }
        return Replies.ok(null);
    }

    private Object userUpdata(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        Accounts.User u = caller(call);
        if (u == null || !u.userId.equals(Replies.str(d, "userId"))) {
            return Replies.tokenLost();
        }
        String userName = Replies.str(d, "userName");
        String nickName = Replies.str(d, "nickName");
        synchronized (accounts()) {
            if (userName != null && !userName.isEmpty()) {
                u.userName = userName;
            }
            if (nickName != null && !nickName.isEmpty()) {
                u.nickName = nickName;
            }
        }
        return Replies.ok(null);
    }

    private Object exitLogin(RestStub.Call call) {
        JsonObject d = Replies.data(call);
        Accounts.User u = accounts().byToken(Replies.str(d, "userToken"));
        if (u == null || !u.userId.equals(Replies.str(d, "userId"))) {
            return Replies.tokenLost();
        }
        accounts().logOut(u.token);
        return Replies.ok(null);
    }

    /** Body {userId, appId}: the account goes, and with it every robot binding it had. */
    private Object userAccountQuit(RestStub.Call call) {
        String userId = call.param("userId");
        Accounts.User u = accounts().remove(userId);
        if (u == null) {
            return Replies.fail("102", "用户不存在");
        }
        Devices devices = rest.module(Devices.class);
        if (devices != null) {
            for (com.google.gson.JsonElement e : devices.listOf(userId)) {
                devices.unbind(userId, Replies.str(e.getAsJsonObject(), "deviceId"));
            }
        }
        return Replies.ok(null);
    }
}
