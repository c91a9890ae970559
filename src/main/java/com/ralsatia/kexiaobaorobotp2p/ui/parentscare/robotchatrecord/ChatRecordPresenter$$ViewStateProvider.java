package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Supplies a new ChatRecordView$$State as the view state for ChatRecordPresenter.
 */
public class ChatRecordPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView$$State();
  }
}
