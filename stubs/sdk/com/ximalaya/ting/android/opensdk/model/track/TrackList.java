// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// one page of an album's tracks.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class TrackList {
    private int categoryId;
    private int currentPage;
    private int totalCount;
    private int totalPage;
    private List<Track> tracks;

    public TrackList(int categoryId, int currentPage, int totalCount, int totalPage, List<Track> tracks) {
        this.categoryId = categoryId;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        this.totalPage = totalPage;
        this.tracks = tracks;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
