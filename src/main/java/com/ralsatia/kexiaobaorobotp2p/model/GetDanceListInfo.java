/*
 * Gson-mapped message that combines an error result, routing fields (from and to id and type,
 * cmd), a user id, a device id and two lists. One list holds dance entries with step, foot and
 * head actions. The other holds music entries with a user id, a music name and a step id. If a
 * JSON key is absent, the matching field stays null.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetDanceListInfo implements Serializable {

    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("dance_list")
    public List<DanceListBean> dance_list;

    @SerializedName("from_id")
    public String from_id;
    @SerializedName("from_type")
    public String from_type;
    @SerializedName("to_id")
    public String to_id;
    @SerializedName("to_type")
    public String to_type;
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("device_id")
    public String device_id;
    @SerializedName("music_list")
    public List<MusicListBean> music_list;

    /**
     * One dance step tied to a music name. The foot and head actions are kept as raw strings and
     * are not interpreted here.
     */
    public static class DanceListBean implements Serializable {

        @SerializedName("music_name")
        public String music_name;
        @SerializedName("step_id")
        public String step_id;
        @SerializedName("step_name")
        public String step_name;
        @SerializedName("foot_action")
        public String foot_action;
        @SerializedName("head_action")
        public String head_action;

    }

    /**
     * Shares the music_name and step_id keys with DanceListBean and adds the owning user_id.
     */
    public static class MusicListBean implements Serializable {
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("music_name")
        public String music_name;
        @SerializedName("step_id")
        public String step_id;
    }
}
