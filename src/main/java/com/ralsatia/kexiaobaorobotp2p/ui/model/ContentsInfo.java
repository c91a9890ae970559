/*
 * Holds one audio content item that Gson fills from its JSON keys and reports as education item
 * type 3. Every mapped field is a String, so counts, flags and prices such as price "0" arrive as
 * text and must be parsed before use as numbers. Two extra fields, isPlaying and playStatus, are
 * not in the sample payload and hold per-item playback state.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.google.gson.annotations.SerializedName;

public class ContentsInfo implements EducationType{
    /**
     * audio_id : -
     * md5 : -
     * audio_name : -
     * audio_price : -
     * audio_filename : -
     * play_url : -
     * md5_file : -
     * taxonomys : -
     * chapter_count : -
     * has_chapter : -
     * is_multichapter : -
     * price : 0
     * id : -
     * name : -
     * icon : -
     * description : 3333
     */

    @SerializedName("audio_id")
    public String audio_id;
    @SerializedName("md5")
    public String md5;
    @SerializedName("audio_name")
    public String audio_name;
    @SerializedName("audio_price")
    public String audio_price;
    @SerializedName("audio_filename")
    public String audio_filename;
    @SerializedName("play_url")
    public String play_url;
    @SerializedName("md5_file")
    public String md5_file;
    @SerializedName("taxonomys")
    public String taxonomys;
    @SerializedName("chapter_count")
    public String chapter_count;
    @SerializedName("has_chapter")
    public String has_chapter;
    @SerializedName("is_multichapter")
    public String is_multichapter;
    @SerializedName("price")
    public String price;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("description")
    public String description;

    /**
     * No key in the sample payload sets this, so it stays false until code assigns it.
     */
    public boolean isPlaying;

    /**
     * Stays null unless assigned, because the sample payload has no playStatus key.
     */
    public String playStatus;

    @Override
    public int educationType() {
        // Returns 3, which differs from the 1 used by EducationTitle and the 2 used by CatsInfo
        // and TagInfo.
        return 3;
    }
}
