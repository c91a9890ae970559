/*
 * Requests one page of an album's tracks, sorted ascending, through the SDK's
 * CommonRequest.getTracks, and reports the result to the view state.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import com.arellomobile.mvp.MvpPresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

public class AlbumDetailPresenter extends MvpPresenter<AlbumDetailView> {
    protected void requestTrack(Album album,int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", album.getId()+ "");
        map.put("sort", "asc");
        map.put("page", pageNum + "");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // An empty page calls neither showTrack nor showMsg, so the fragment's loadingPage
                // stays set and it requests no further pages.
                if (trackList.getTracks().size() > 0) {
                    getViewState().showTrack(trackList.getTracks());
                }
            }

            @Override
            public void onError(int i, String s) {
                // Passes the SDK's error text to the view and drops the numeric code.
                getViewState().showMsg(s);
            }
        });
    }
}
