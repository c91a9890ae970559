/*
 * Supplies a fresh HomeIView$$State, which HomePresenter's getViewState() uses to forward calls to
 * views.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class HomePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HomeIView$$State();
    }
}
