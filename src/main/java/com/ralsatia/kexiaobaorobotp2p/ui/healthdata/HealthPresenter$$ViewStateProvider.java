/*
 * Gives the presenter library a new HealthView$$State as the view state for HealthPresenter.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class HealthPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
       return new HealthView$$State();
    }
}
