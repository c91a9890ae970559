/*
 * Gives Moxy a fresh IDeviceUpdateView$$State on each getViewState call; that state records and
 * replays IDeviceUpdateView commands.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Generated class from Moxy.
 */
public class DeviceUpdatePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IDeviceUpdateView$$State();
    }
}
