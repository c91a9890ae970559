/*
 * Supplies PCenterPresenter with a new PCenterView$$State, the buffer through which its
 * getViewState() calls reach the view.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PCenterPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PCenterView$$State();
  }

}
