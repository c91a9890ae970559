/*
 * Supplies the view-state object that the MVP library attaches to SSettingPresenter. Each call
 * returns a fresh SSettingView$$State.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SSettingPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override public MvpViewState<? extends MvpView> getViewState()
    {
        return new SSettingView$$State();
    }

}
