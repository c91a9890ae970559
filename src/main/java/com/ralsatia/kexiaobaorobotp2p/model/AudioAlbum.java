package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One album of an album list answer (getAlbumList / getWstAlbumList): its id, content id, name,
 * cover and number of tracks.
 */
public class AudioAlbum implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("cid")
    private String cid;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("totalnum")
    private int totalnum;

    public int getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getTotalnum() {
        return totalnum;
    }
}
