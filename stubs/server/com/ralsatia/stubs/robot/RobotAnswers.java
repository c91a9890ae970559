package com.ralsatia.stubs.robot;

import com.ralsatia.stubs.robot.RobotStandIn.Answer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The robot stand-in's answers, one per cmd the app sends (part of the robot stand-in, see
 * {@link RobotStandIn}). To answer another cmd, add one line to {@link #register} and, if it needs
 * more than a few lines, a static method below. An answer starts from robot.reply(request) (cmd +
 * "_resp", ids, error_no 0), adds what the app reads from that reply and may read or change
 * robot.state.
 */
final class RobotAnswers {

    private RobotAnswers() {
    }

    static void register(Map<String, Answer> a, Map<String, String> state) {
        // what the robot holds when it starts
        state.put("protect_eye_time", "0");
        state.put("night_rest_mode", "0");
        state.put("night_mode", "0");
        state.put("sdcard_used", "2");
        state.put("sdcard_total", "8");
        state.put("latitude", "31.230416");
        state.put("lontitude", "121.473701");
        state.put("addrstr", "上海市黄浦区人民大道200号");

        // one line per cmd
        a.put("get_sdcard_info", RobotAnswers::sdcardInfo);
        a.put("get_device_config", RobotAnswers::deviceConfig);
        a.put("set_device_config", RobotAnswers::setDeviceConfig);
        a.put("set_night_mode", RobotAnswers::setNightMode);
        a.put("start_watch_camera", (req, robot) -> robot.reply(req));
        a.put("open_camera_audio", (req, robot) -> robot.reply(req));
        a.put("video_call", (req, robot) -> robot.reply(req));
        a.put("play_album", RobotAnswers::playAlbum);
        a.put("control_play", RobotAnswers::controlPlay);
        a.put("set_device_event", RobotAnswers::deviceEvent);
        // binding
        a.put("bind_device_state_resp", RobotAnswers::bindState);
        // chat and robot friends
        state.put("nick_name", "robot");
        state.put("auth_user_friends", "[]");
        state.put("noauth_user_friends", "[]");
        state.put("noauth_device_friends", "[]");
        a.put("send_mqtt_im", RobotAnswers::chat);
        a.put("get_friend_info", RobotAnswers::friendInfo);
        a.put("add_friend", RobotAnswers::addFriend);
        a.put("get_friend", RobotAnswers::friends);
        a.put("add_friend_authorize_resp", RobotAnswers::authorizeFriend);
        a.put("del_friend", RobotAnswers::delFriend);
        // dance programming: the dances the user made, kept as a JSON array
        state.put("dances", "[]");
        a.put("get_dance_music", RobotAnswers::danceList);
        a.put("add_dance_music", RobotAnswers::addDance);
        a.put("modify_dance_music", RobotAnswers::modifyDance);
    }

    private static JSONObject sdcardInfo(JSONObject req, RobotStandIn robot) throws JSONException {
        return robot.reply(req)
                .put("used", robot.state.get("sdcard_used"))
                .put("total", robot.state.get("sdcard_total"));
    }

    /** Every config item the robot holds, each as a key of the reply. */
    private static JSONObject deviceConfig(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONObject r = robot.reply(req);
        r.put("protect_eye_time", robot.state.get("protect_eye_time"));
        r.put("night_rest_mode", robot.state.get("night_rest_mode"));
        return r;
    }

    /** Stores each {name, value} of config_list; an item the robot lacks is an error. */
    private static JSONObject setDeviceConfig(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONObject r = robot.reply(req);
        JSONArray list = req.optJSONArray("config_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String name = item.optString("name");
            if (!robot.state.containsKey(name)) {
                return r.put("error_no", 1).put("error_msg", "unknown config " + name);
            }
            robot.state.put(name, item.optString("value"));
        }
        return r;
    }

    private static JSONObject setNightMode(JSONObject req, RobotStandIn robot) throws JSONException {
        robot.state.put("night_mode", req.optString("night_mode"));
        return robot.reply(req).put("night_mode", robot.state.get("night_mode"));
    }

    /** Plays the first item of the list; an empty list is an error. */
    private static JSONObject playAlbum(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONObject r = robot.reply(req);
        JSONArray data = req.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return r.put("error_no", 1).put("error_msg", "nothing to play");
        }
        robot.state.put("playing", data.getJSONObject(0).optString("song_name"));
        robot.state.put("play_state", "play");
        return r.put("song_name", robot.state.get("playing"));
    }

    /** Applies the play function (pause, play, next, ...) to what is playing. */
    private static JSONObject controlPlay(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONObject r = robot.reply(req);
        if (!robot.state.containsKey("playing")) {
            return r.put("error_no", 1).put("error_msg", "nothing is playing");
        }
        robot.state.put("play_state", req.optString("function"));
        return r.put("function", req.optString("function"));
    }

    /**
     * A device event (calls, supervision, dance, music): echoed back with its name and type. The
     * app's question whether the robot takes voice in the chat (event request_mqtt_im) is answered
     * with a request_mqtt_im message instead, its TRTC call request with a request_tencent_call.
     */
    private static JSONObject deviceEvent(JSONObject req, RobotStandIn robot) throws JSONException {
        if ("request_mqtt_im".equals(req.optString("event")) && "user_request_im".equals(req.optString("type"))) {
            return robot.reply(req).put("cmd", "request_mqtt_im").put("name", "mqtt_im")
                    .put("event", "request_mqtt_im").put("type", "user_request_im_resp");
        }
        // The app's TRTC call request (event tencent_call): the robot says it takes the call.
        if ("tencent_call".equals(req.optString("event")) && "user_request_call".equals(req.optString("type"))) {
            return robot.reply(req).put("cmd", "request_tencent_call").put("name", "device_call")
                    .put("event", "tencent_call").put("type", "user_request_call_resp").put("roomId", req.optString("name"));
        }
        robot.state.put("event_" + req.optString("name"), String.valueOf(req.opt("event")));
        JSONObject r = robot.reply(req)
                .put("name", req.optString("name"))
                .put("type", req.optString("type"))
                .put("event", req.opt("event"));
        // The remote control's location request: the robot's location, as a JSON text in type.
        if ("remote_location".equals(req.optString("type"))) {
            r.put("type", new JSONObject().put("latitude", robot.state.get("latitude"))
                    .put("lontitude", robot.state.get("lontitude")).put("addrstr", robot.state.get("addrstr")).toString());
        }
        return r;
    }

    /** The bind state the app reports after adding the family member (0 is bound); kept, not answered. */
    private static JSONObject bindState(JSONObject req, RobotStandIn robot) {
        robot.state.put("bind_state_" + req.optString("user_id"), req.optString("bind_state"));
        return null;
    }

    // ---- chat and robot friends

    /**
     * A chat message from the app: the robot answers with a send_mqtt_im of its own, a text that
     * says what it got. An empty message is an error.
     */
    private static JSONObject chat(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONObject r = robot.reply(req).put("cmd", "send_mqtt_im").put("type", 1);
        String content = req.optString("content");
        if (content.isEmpty()) {
            return r.put("error_no", 1).put("error_msg", "empty message");
        }
        robot.state.put("last_chat", content);
        return r.put("content", req.optInt("type") == 2 ? "收到语音" : "收到：" + content);
    }

    /** Who this robot is, asked by a user who wants to add it; only the robot asked answers. */
    private static JSONObject friendInfo(JSONObject req, RobotStandIn robot) throws JSONException {
        if (!robot.deviceId.equalsIgnoreCase(req.optString("friend_id"))) {
            return null;
        }
        return robot.reply(req).put("friend_id", robot.deviceId)
                .put("version_nick_name", robot.state.get("nick_name")).put("device_state", "online");
    }

    /**
     * A user (device_id) asks this robot (friend_id) to be friends: the request waits for the
     * owner's authorization. Error 1: already a friend.
     */
    private static JSONObject addFriend(JSONObject req, RobotStandIn robot) throws JSONException {
        if (!robot.deviceId.equalsIgnoreCase(req.optString("friend_id"))) {
            return null;
        }
        String asker = req.optString("device_id");
        JSONObject r = robot.reply(req);
        if (indexOf(robot, "auth_user_friends", asker) >= 0) {
            return r.put("error_no", 1).put("error_msg", "already friends");
        }
        JSONArray waiting = new JSONArray(robot.state.get("noauth_user_friends"));
        int old = indexOf(robot, "noauth_user_friends", asker);
        if (old >= 0) {
            waiting.remove(old);
        }
        waiting.put(new JSONObject().put("friend_id", asker).put("friend_alias", req.optString("type"))
                .put("friend_remark", req.optString("friend_desc")).put("to_owner_word", req.optString("friend_name")));
        robot.state.put("noauth_user_friends", waiting.toString());
        return r;
    }

    /** This robot's friends and the requests waiting for authorization. */
    private static JSONObject friends(JSONObject req, RobotStandIn robot) throws JSONException {
        if (!robot.deviceId.equals(req.optString("device_id"))) {
            return null;
        }
        return robot.reply(req)
                .put("auth_user_friends", new JSONArray(robot.state.get("auth_user_friends")))
                .put("noauth_user_friends", new JSONArray(robot.state.get("noauth_user_friends")))
                .put("noauth_device_friends", new JSONArray(robot.state.get("noauth_device_friends")));
    }

    /**
     * The owner's answer to a waiting request (friend_id the asker; is_authorised "1" agrees):
     * answered by the robot that holds that request, under the same cmd.
     */
    private static JSONObject authorizeFriend(JSONObject req, RobotStandIn robot) throws JSONException {
        String friendId = req.optString("friend_id");
        int i = indexOf(robot, "noauth_user_friends", friendId);
        if (i < 0) {
            return null;
        }
        JSONArray waiting = new JSONArray(robot.state.get("noauth_user_friends"));
        JSONObject friend = (JSONObject) waiting.remove(i);
        robot.state.put("noauth_user_friends", waiting.toString());
        if ("1".equals(req.optString("is_authorised"))) {
            JSONArray auth = new JSONArray(robot.state.get("auth_user_friends")).put(friend);
            robot.state.put("auth_user_friends", auth.toString());
        }
        return robot.reply(req).put("cmd", "add_friend_authorize_resp").put("friend_id", friendId);
    }

    /** Removes a friend of this robot; error 1 when it is none. */
    private static JSONObject delFriend(JSONObject req, RobotStandIn robot) throws JSONException {
        if (!robot.deviceId.equals(req.optString("device_id"))) {
            return null;
        }
        int i = indexOf(robot, "auth_user_friends", req.optString("friend_id"));
        if (i < 0) {
            return robot.reply(req).put("error_no", 1).put("error_msg", "no such friend");
        }
        JSONArray auth = new JSONArray(robot.state.get("auth_user_friends"));
        auth.remove(i);
        robot.state.put("auth_user_friends", auth.toString());
        return robot.reply(req);
    }

    private static int indexOf(RobotStandIn robot, String list, String friendId) throws JSONException {
        JSONArray friends = new JSONArray(robot.state.get(list));
        for (int i = 0; i < friends.length(); i++) {
            if (friendId.equalsIgnoreCase(friends.getJSONObject(i).optString("friend_id"))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject danceList(JSONObject req, RobotStandIn robot) throws JSONException {
        return robot.reply(req).put("music_list", new JSONArray(robot.state.get("dances")));
    }

    /** name is the step name, type the music, start_position the head move, remark the foot moves. */
    private static JSONObject addDance(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONArray dances = new JSONArray(robot.state.get("dances"));
        JSONObject dance = new JSONObject().put("step_id", "U" + (dances.length() + 1));
        dances.put(fillDance(dance, req));
        robot.state.put("dances", dances.toString());
        return robot.reply(req).put("step_id", dance.getString("step_id"));
    }

    private static JSONObject modifyDance(JSONObject req, RobotStandIn robot) throws JSONException {
        JSONArray dances = new JSONArray(robot.state.get("dances"));
        for (int i = 0; i < dances.length(); i++) {
            if (dances.getJSONObject(i).getString("step_id").equals(req.optString("music_id"))) {
                fillDance(dances.getJSONObject(i), req);
                robot.state.put("dances", dances.toString());
                return robot.reply(req);
            }
        }
        return robot.reply(req).put("error_no", 1).put("error_msg", "舞步不存在");
    }

    private static JSONObject fillDance(JSONObject dance, JSONObject req) throws JSONException {
        return dance.put("user_id", req.optString("user_id")).put("music_name", req.optString("name"))
                .put("music", req.optString("type")).put("head", req.optString("start_position"))
                .put("foots", req.optString("remark"));
    }
}
