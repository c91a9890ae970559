/*
 * Maps the album list reply: a count, a version string and a list of AudioAlbum items read from
 * the key iqiyivideoDetailList.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.model.AudioAlbum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAlbumListResponse extends BaseResponse {

    public class GetAlbumItem {
        /**
         * If the key is missing, Gson leaves this int at 0.
         */
        @SerializedName("count")
        public int count;
        @SerializedName("versionNum")
        public String versionNum;
        @SerializedName("iqiyivideoDetailList")
        public List<AudioAlbum> audioAlbums;
    }

    @SerializedName("data")
    public GetAlbumItem data;
}
