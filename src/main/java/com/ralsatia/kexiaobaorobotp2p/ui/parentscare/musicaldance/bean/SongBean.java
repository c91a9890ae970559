package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean;

/** One song on the phone: its media-store id, its name and the path of its file. */
public class SongBean {
    private final int id;
    private final String musicName;
    private final String url;

    public SongBean(int id, String musicName, String url) {
        this.id = id;
        this.musicName = musicName;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getUrl() {
        return url;
    }
}
