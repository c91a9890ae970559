/*
 * Supplies the presenter's view state: each getViewState call here builds a new
 * BookByCodeView$$State, which queues and replays commands for BookByCodeView.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BookByCodePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BookByCodeView$$State();
    }
}
