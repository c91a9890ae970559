/*
 * Tells the MVP library how to fill the activity's one presenter field. getPresenterFields returns
 * a single descriptor naming mChatRecordPresenter as a LOCAL ChatRecordPresenter with no tag.
 * providePresenter builds a new instance, and bind stores it in the field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class RobotChatRecordActivity$$PresentersBinder extends PresenterBinder<RobotChatRecordActivity> {

  public class mChatRecordPresenterBinder extends PresenterField<RobotChatRecordActivity> {
    public mChatRecordPresenterBinder() {
      super(
        "mChatRecordPresenter",
        PresenterType.LOCAL,
        null,
        ChatRecordPresenter.class
      );
    }

    @Override
    public void bind(RobotChatRecordActivity target, MvpPresenter presenter) {
      // The cast holds because the presenter handed to bind is one made by providePresenter below.
      target.mChatRecordPresenter = (ChatRecordPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(RobotChatRecordActivity target) {
      return new ChatRecordPresenter();
    }
  }


  @Override
  public List<PresenterField<RobotChatRecordActivity>> getPresenterFields() {
    // A fresh list and descriptor are built on every call.
    List<PresenterField<RobotChatRecordActivity>> presenters = new ArrayList<>();
    presenters.add(new mChatRecordPresenterBinder());
    return presenters;
  }

}
