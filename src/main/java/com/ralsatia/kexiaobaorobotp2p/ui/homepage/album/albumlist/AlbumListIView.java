/*
 * Declares the calls the album list presenter makes on its screen: load, show albums, loading on
 * and off, and error.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import com.arellomobile.mvp.MvpView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public interface AlbumListIView extends MvpView {

     void loadData();

     void showAlbum(List<Album> list);

     void showLoading();

     void loadingDismiss();

     void showErrorView();

}
