/*
 * Fetches one page of searched albums and reports the outcome to the view state, which forwards it
 * to the attached fragment.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import android.util.Log;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListPresenter extends MvpPresenter<AlbumListIView> {

    protected void requestAlbum(ApkInfoResponse.ApkInfo.Data data, int page) {
        //获取专辑content
        Map<String, String> map = new HashMap<>();
        // The query text comes from getBak2 and the category from getBak1, and the page number is
        // sent as text, so page 3 becomes "3".
        map.put("q", data.getBak2());
        map.put("category_id", data.getBak1());
        map.put("page", String.valueOf(page));
        // The callback runs later, so results go through getViewState() and reach whichever view
        // is attached at that time.
        CommonRequest.getSearchedAlbums(map, new IDataCallBack<SearchAlbumList>() {
            @Override
            public void onSuccess(SearchAlbumList searchAlbumList) {
                List<Album> albumList = searchAlbumList.getAlbums();
                // An empty page calls neither showAlbum nor showErrorView, so the view receives no
                // message for it.
                if (albumList.size() > 0) {
                    getViewState().showAlbum(albumList);
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d("requestAlbum", "onError: " + s);
                // Any error code ends here, and the fragment's showErrorView uses it to step its
                // page counter back.
                getViewState().showErrorView();

            }
        });
    }
}
