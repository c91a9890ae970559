package com.ralsatia.stubs.rest;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for user feedback (and the failure reports screens send): feedBack (plain body)
 * and feedBackVer1_2 (data DES-encrypted) store what a known user sent; content must not be empty.
 * Replies are the lamp envelope.
 */
public class Feedbacks {

    private final List<JsonObject> received = new ArrayList<>();
    private RestStub rest;

    public void register(RestStub rest) {
        this.rest = rest;
        rest.on("feedBack", call -> store(Replies.data(call)));
        rest.on("feedBackVer1_2", call -> store(Replies.decryptData(call)));
    }

    /** What has been received so far, oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    private Object store(JsonObject d) {
        if (rest.module(Accounts.class).byId(Replies.str(d, "userId")) == null) {
            return Replies.fail("102", "用户不存在");
        }
        String content = Replies.str(d, "content");
        if (content == null || content.isEmpty()) {
            return Replies.fail("1", "反馈内容不能为空");
        }
        synchronized (this) {
            received.add(d);
        }
        return Replies.lamp("0", "感谢您的反馈", true, null);
    }
}
