/*
 * Gives Moxy a new VideoMonitorView$$State for VideoMonitorPresenter; the presenter's commands to
 * its view go through that state.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.support.annotation.NonNull;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VideoMonitorPresenter$$ViewStateProvider extends ViewStateProvider
{
    @NonNull
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new VideoMonitorView$$State();
    }
}
