/*
 * Wraps the audioinfos JSON object; its AudioInfo holds the parsed lists of CatsInfo categories
 * and ContentsInfo items.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChildContentResponse implements Serializable {

    /**
     * audioinfos : {"cats":[{"cat_id":"-","cat_name":"-","cat_icon_url":"-","cat_count":"-","cat_parent":"-","cat_group_age_scope":"-"}],"contents":[{"audio_id":"-","md5":"-","audio_name":"-","audio_price":"-","audio_filename":"-","play_url":"-","md5_file":"-","taxonomys":"-","chapter_count":"-","has_chapter":"-","is_multichapter":"-","price":"0","id":"-","name":"-","icon":"-","description":"3333"}]}
     */

    @SerializedName("audioinfos")
    public AudioInfo audioInfo;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing ChildContentResponse. Gson
     * leaves either list null when its key is missing from the JSON.
     */
    public class AudioInfo implements Serializable {
        @SerializedName("cats")
        public List<CatsInfo> cats;
        @SerializedName("contents")
        public List<ContentsInfo> contents;
    }
}
