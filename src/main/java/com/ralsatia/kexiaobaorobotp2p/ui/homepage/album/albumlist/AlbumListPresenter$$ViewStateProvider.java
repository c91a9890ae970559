/*
 * Supplies AlbumListPresenter with a fresh AlbumListIView$$State, the object its getViewState()
 * calls pass through before reaching a fragment.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AlbumListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AlbumListIView$$State();
    }
}
