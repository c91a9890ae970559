/*
 * Tells Moxy how to supply and inject PersonalCenterActivity's presenter. getPresenterFields
 * returns one field description, tagged "pCenterPresenter" as a LOCAL presenter of class
 * PCenterPresenter. providePresenter creates a new instance, and bind stores it in the activity's
 * public field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity$$PresentersBinder extends PresenterBinder<PersonalCenterActivity> {
  @Override
  public List<PresenterField<PersonalCenterActivity>> getPresenterFields() {
    List<PresenterField<PersonalCenterActivity>> list = new ArrayList<>();
    list.add(new pCenterPresenterBinder());
    return list;
  }

  public class pCenterPresenterBinder extends PresenterField<PersonalCenterActivity> {
    public pCenterPresenterBinder() {
      super("pCenterPresenter", PresenterType.LOCAL, null, PCenterPresenter.class);
    }

    @Override
    public void bind(PersonalCenterActivity target, MvpPresenter presenter) {
      // The cast relies on Moxy passing the instance built by providePresenter, or another
      // PCenterPresenter.
      target.pCenterPresenter = (PCenterPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PersonalCenterActivity delegateView) {
      return new PCenterPresenter();
    }
  }
}
