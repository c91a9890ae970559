/*
 * Supplies FeedPresener with a new FeedBackView$$State, the buffer through which its
 * getViewState() calls reach the view.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class FeedPresener$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new FeedBackView$$State();
  }

}
