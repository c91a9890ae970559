/*
 * Supplies BookInfoPresenter's view state: each getViewState call returns a new
 * BookInfoView$$State, which records and forwards view commands.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BookInfoPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State();
  }
}
