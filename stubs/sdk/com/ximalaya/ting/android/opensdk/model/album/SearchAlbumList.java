// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
// one page of albums found by a search.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class SearchAlbumList {
    private List<Album> albums;

    public SearchAlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
