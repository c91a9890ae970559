/*
 * Keeps an ordered playlist behind one lock, with appends, inserts, a replace that clears and
 * refills it, bounds-checked lookup and a snapshot copy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

import java.util.ArrayList;
import java.util.List;

public class AlbumPlaylistManager {

    private List<Metadata> mPlaylist = new ArrayList<>();

    private Object mListLock = new Object();

    public void addPlaylist(Metadata metadata) {
        synchronized (mListLock) {
            mPlaylist.add(metadata);
        }
    }

    public void addPlaylist(Metadata metadata, int index) {
        synchronized (mListLock) {
            mPlaylist.add(index, metadata);
        }
    }

    public void addPlaylist(List<Metadata> metadatas) {
        synchronized (mListLock) {
            mPlaylist.addAll(metadatas);
        }
    }

    public void clearAll(){
        synchronized (mListLock) {
            mPlaylist.clear();
        }
    }

    public void replaceAll(List<Metadata> metadatas){
        clearAll();
        addPlaylist(metadatas);
    }

    /**
     * Returns null instead of throwing for a bad index; with 3 items, indexes 0 to 2 return items
     * and 3 or -1 return null.
     */
    public Metadata getMetadata(int index) {
        synchronized (mListLock) {
            if (mPlaylist.size() == 0 || mPlaylist.size() <= index || index < 0) {
                return null;
            }

            return mPlaylist.get(index);
        }
    }

    /**
     * The returned list is a new copy, so callers can change it without touching the playlist; the
     * items are shared.
     */
    public List<Metadata> getAll() {
        List<Metadata> metadataList = new ArrayList<>();
        synchronized (mListLock) {
            metadataList.addAll(mPlaylist);
        }
        return metadataList;
    }
}
