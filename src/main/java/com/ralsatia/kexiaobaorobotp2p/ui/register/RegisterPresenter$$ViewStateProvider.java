/*
 * Returns a new RegisterView$$State on every getViewState call, giving the MVP framework the
 * view-state object that RegisterPresenter's commands go through.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RegisterPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RegisterView$$State();
    }
}
