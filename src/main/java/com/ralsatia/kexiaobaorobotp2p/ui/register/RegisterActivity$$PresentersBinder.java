/*
 * Describes RegisterActivity's only presenter field to the MVP library. getPresenterFields returns
 * one descriptor. It names the field registerPresenter, marks it LOCAL, builds a fresh
 * RegisterPresenter when one is needed, and writes the chosen presenter into the activity's field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity$$PresentersBinder extends PresenterBinder<RegisterActivity> {
    @Override
    public List<PresenterField<RegisterActivity>> getPresenterFields() {
        List<PresenterField<RegisterActivity>> presenterFields = new ArrayList<>();
        presenterFields.add(new registerPresenterBinder());
        return presenterFields;
    }

    public class registerPresenterBinder extends PresenterField<RegisterActivity> {
        public registerPresenterBinder() {
            // The name string must match the activity's field name.
            super("registerPresenter", PresenterType.LOCAL, null, RegisterPresenter.class);
        }

        @Override
        public void bind(RegisterActivity target, MvpPresenter presenter) {
            // The cast relies on this field's presenter being a RegisterPresenter, which
            // providePresenter below creates.
            target.registerPresenter = (RegisterPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegisterActivity target) {
            return new RegisterPresenter();
        }
    }
}
