package com.ralsatia.stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the parents-care pages and the robot chat record: the hub page
 * (lamp/app/takeCare_KeXiaoBao|takeCare_BeiLeHu/index.html) whose tiles call the app's "control"
 * bridge, the good-habit page (lamp/app/takeCare/goodhabit.html), and findIflytekAiuiRecord,
 * which answers each robot's chat lines of the last seven days grouped by day.
 */
public class ParentsCare {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The hub's tiles: the label and the "data" of the openNativePage command each one sends. */
    private static final String[][] TILES = {
            {"成长监督", "1"}, {"事项提醒", "2"}, {"运动控制", "3"}, {"对话记录", "5"},
            {"智能家居", "7"}, {"家长管理", "8"}};
    private static final String[][] BEILEHU_TILES = {
            {"应用管理", "beilehu_app"}, {"时间管理", "beilehu_time"}, {"学习报告", "beilehu_study"},
            {"家长设置", "beilehu_setting"}};

    private final Map<String, List<String[]>> chats = new LinkedHashMap<>();

    public void register(RestStub rest) {
        rest.on("index.html", this::page);
        rest.on("goodhabit.html", call -> habitPage());
        rest.on("findIflytekAiuiRecord", this::findIflytekAiuiRecord);
    }

    /** A line said to or by the robot; identity "主人" for the child. time is yyyy-MM-dd HH:mm:ss. */
    public synchronized void addChat(String deviceId, String identity, String content, String time) {
        chats.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(new String[]{identity, content, time});
    }

    private Object page(RestStub.Call call) {
        if (!call.path.contains("/takeCare_")) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>爸妈关爱</title>"
                + "<script>function open(d){control.jsOnclick(JSON.stringify({cmd:'openNativePage',data:d}));}"
                + "function habit(u){control.jsOnclick(JSON.stringify({cmd:'openWebPage',data:u}));}"
                + "function getUserInfo(s){document.getElementById('user').innerText=JSON.parse(s).baby_name;}"
                + "</script></head><body onload=\"control.receiveInfo()\"><div id=\"user\"></div>");
        String[][] tiles = call.path.contains("takeCare_BeiLeHu") ? BEILEHU_TILES : TILES;
        for (String[] tile : tiles) {
            html.append("<button onclick=\"open('").append(tile[1]).append("')\">").append(tile[0]).append("</button>");
        }
        String base = call.path.substring(0, call.path.indexOf("/takeCare_"));
        html.append("<button onclick=\"habit(location.origin+'").append(base)
                .append("/takeCare/goodhabit.html')\">好习惯</button></body></html>");
        return html.toString();
    }

    private static String habitPage() {
        return "<html><head><meta charset=\"utf-8\"><title>好习惯</title><script>"
                + "function send(o){control.jsOnclick(JSON.stringify(o));}"
                + "function getUserInfo(o){}</script></head><body onload=\"control.receiveInfo()\">"
                + "<button onclick=\"send({cmd:'star',name:'" + "刷牙" + "'})\">送星星</button>"
                + "<button onclick=\"send({cmd:'sharePage',data:'1',url:location.href})\">分享</button>"
                + "<button onclick=\"send({cmd:'back'})\">返回</button></body></html>";
    }

    /** list0 holds today's lines, list1 yesterday's ... list6 those of six days ago. */
    private synchronized Object findIflytekAiuiRecord(RestStub.Call call) {
        String deviceId = Replies.str(Replies.data(call), "deviceId");
        LocalDate today = LocalDate.now();
        JsonObject data = new JsonObject();
        JsonArray[] days = new JsonArray[7];
        for (int i = 0; i < 7; i++) {
            days[i] = new JsonArray();
            data.add("list" + i, days[i]);
        }
        for (String[] line : chats.getOrDefault(deviceId, new ArrayList<>())) {
            LocalDate day = LocalDateTime.parse(line[2], TIME).toLocalDate();
            long ago = java.time.temporal.ChronoUnit.DAYS.between(day, today);
            if (ago < 0 || ago > 6) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("identity", line[0]);
            item.addProperty("content", line[1]);
            item.addProperty("talkTime", line[2]);
            days[(int) ago].add(item);
        }
        data.addProperty("currentTime", LocalDateTime.now().format(TIME));
        return Replies.ok(data);
    }
}
