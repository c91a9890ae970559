/*
 * Defines the calls that drive the album detail screen: data setup, loading, track pages and
 * messages.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import com.arellomobile.mvp.MvpView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface AlbumDetailView extends MvpView {
    void initData();

    void showMsg(String msg);

    void showTrack(List<Track> tracks);

    void loadData();
}
