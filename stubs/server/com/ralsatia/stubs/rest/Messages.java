package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the system message centre: findSysMsg answers the messages sent so far,
 * newest first, as {message: "成功", data: {sysMsgList: [...]}}. Messages are sent with
 * {@link #send}; two are there from the start.
 */
public class Messages {

    private final List<JsonObject> messages = new ArrayList<>();
    private final AtomicInteger numbers = new AtomicInteger(0);

    public void register(RestStub rest) {
        rest.on("findSysMsg", call -> findSysMsg());
        send("欢迎使用", "欢迎使用机器人家长端，绑定机器人后即可陪伴孩子成长。", "1", "1");
        send("新功能上线", "早教内容新增了儿歌和故事专辑，快去推送到机器人上吧。", "2", "1");
    }

    /** Sends a system message now; returns its number. */
    public synchronized String send(String name, String text, String priority, String type) {
        JsonObject m = new JsonObject();
        String no = String.valueOf(numbers.incrementAndGet());
        m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        m.addProperty("msgName", name);
        m.addProperty("msgNo", no);
        m.addProperty("msgPriority", priority);
        m.addProperty("msgTxt", text);
        m.addProperty("msgType", type);
        messages.add(m);
        return no;
    }

    private synchronized Object findSysMsg() {
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            list.add(messages.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("sysMsgList", list);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "成功");
        o.add("data", data);
        return o;
    }
}
