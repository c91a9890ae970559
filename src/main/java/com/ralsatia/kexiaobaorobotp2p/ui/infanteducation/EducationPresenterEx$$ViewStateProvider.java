/*
 * Gives EducationPresenterEx its view state by returning a new EducationViewEx$$State each time
 * the MVP library asks for one.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class EducationPresenterEx$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new EducationViewEx$$State();
  }
}
