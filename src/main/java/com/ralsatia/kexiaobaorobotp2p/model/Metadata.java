package com.ralsatia.kexiaobaorobotp2p.model;

import java.io.Serializable;

/**
 * One entry of the album player's play list: a track (or a radio programme, type "radio", which
 * runs from startTime to endTime, seconds of the day).
 */
public class Metadata implements Serializable {
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong();

    /** Each entry of a play list is told apart by its own id. */
    private Long id = NEXT_ID.incrementAndGet();
    private String type = MetadataType.TRACK;
    private String title;
    private String artist;
    private String largerCover;
    private long duration;
    private int startTime;
    private int endTime;

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getLargerCover() {
        return largerCover;
    }

    public void setLargerCover(String largerCover) {
        this.largerCover = largerCover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
