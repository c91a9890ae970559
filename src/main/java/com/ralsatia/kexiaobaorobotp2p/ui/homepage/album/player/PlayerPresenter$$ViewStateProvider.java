/*
 * Gives Moxy a new PlayerView$$State whenever it is asked; getViewState() in PlayerPresenter sends
 * its view commands through this object.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PlayerPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new PlayerView$$State();
    }
}
