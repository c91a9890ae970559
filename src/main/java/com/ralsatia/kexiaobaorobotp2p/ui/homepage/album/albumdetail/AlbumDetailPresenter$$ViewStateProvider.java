/*
 * Supplies a fresh AlbumDetailView$$State, through which AlbumDetailPresenter's getViewState()
 * forwards calls to attached fragments.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AlbumDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AlbumDetailView$$State();
    }
}
