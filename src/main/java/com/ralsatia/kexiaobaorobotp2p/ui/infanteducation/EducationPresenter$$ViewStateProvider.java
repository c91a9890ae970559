/*
 * Supplies EducationPresenter's view state: every getViewState call builds and returns a new
 * EducationView$$State.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class EducationPresenter$$ViewStateProvider extends ViewStateProvider{
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EducationView$$State();
    }
}
