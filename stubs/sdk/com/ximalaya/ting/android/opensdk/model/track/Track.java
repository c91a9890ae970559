// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// a track (one audio) of an album.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

public class Track {
    @SerializedName("track_title")
    private String trackTitle;
    @SerializedName("track_intro")
    private String trackIntro;
    @SerializedName("track_tags")
    private String trackTags;
    @SerializedName("cover_url_small")
    private String coverUrlSmall;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("duration")
    private int duration;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("price")
    private double price;
    @SerializedName("play_url_64")
    private String playUrl64;

    public Track(String trackTitle, String trackIntro, String trackTags, String coverUrl, int duration,
                 long playCount, double price, String playUrl64) {
        this.trackTitle = trackTitle;
        this.trackIntro = trackIntro;
        this.trackTags = trackTags;
        this.coverUrlSmall = coverUrl;
        this.coverUrlLarge = coverUrl;
        this.duration = duration;
        this.playCount = playCount;
        this.price = price;
        this.playUrl64 = playUrl64;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public double getPrice() {
        return price;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }
}
