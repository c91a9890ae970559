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
        // binding (J7 to J9)
        a.put("bind_device_state", RobotAnswers::bindState);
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

    /** A device event (calls, supervision, dance, music): echoed back with its name and type. */
    private static JSONObject deviceEvent(JSONObject req, RobotStandIn robot) throws JSONException {
        robot.state.put("event_" + req.optString("name"), String.valueOf(req.opt("event")));
        return robot.reply(req)
                .put("name", req.optString("name"))
                .put("type", req.optString("type"))
                .put("event", req.opt("event"));
    }

    /** The bind state the app reports after adding the family member: 0 is bound. */
    private static JSONObject bindState(JSONObject req, RobotStandIn robot) throws JSONException {
        robot.state.put("bind_state_" + req.optString("user_id"), req.optString("bind_state"));
        return robot.reply(req).put("bind_state", req.optString("bind_state"));
    }
}
