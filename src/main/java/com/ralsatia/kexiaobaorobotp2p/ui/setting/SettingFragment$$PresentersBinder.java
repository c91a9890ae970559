/*
 * Tells Moxy which field of SettingFragment receives a presenter and how to build it: one
 * LOCAL-typed field named presenter, filled with a new SettingPresenter.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment$$PresentersBinder extends PresenterBinder<SettingFragment> {
    @Override
    public List<PresenterField<SettingFragment>> getPresenterFields() {
        List<PresenterField<SettingFragment>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }


    public class presenterBinder extends PresenterField<SettingFragment> {
        public presenterBinder() {
            // A null tag leaves the tag choice to Moxy's default for this fragment, and LOCAL
            // scopes the presenter to it.
            super("presenter", PresenterType.LOCAL, null, SettingPresenter.class);
        }

        @Override
        public void bind(SettingFragment target, MvpPresenter presenter) {
            // The cast relies on providePresenter below returning a SettingPresenter.
            target.presenter = (SettingPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingFragment delegated) {
            SettingPresenter presenter = new SettingPresenter();

            return presenter;
        }
    }

}
