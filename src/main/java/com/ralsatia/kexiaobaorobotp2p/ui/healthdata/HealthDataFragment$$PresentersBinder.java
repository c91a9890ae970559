/*
 * Tells the presenter library that HealthDataFragment has one presenter field. It supplies a new
 * HealthPresenter for that field and writes it into the fragment's public healthPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class HealthDataFragment$$PresentersBinder extends PresenterBinder<HealthDataFragment> {

    @Override
    public List<PresenterField<HealthDataFragment>> getPresenterFields() {
        List<PresenterField<HealthDataFragment>> list = new ArrayList<>(1);
        list.add(new healthPresenterBinder());

        return list;
    }

    public class healthPresenterBinder extends PresenterField<HealthDataFragment> {

        public healthPresenterBinder() {
            // Registers the field name, a LOCAL presenter type with no tag, and the
            // HealthPresenter class.
            super("healthPresenter", PresenterType.LOCAL, null, HealthPresenter.class);
        }

        @Override
        public void bind(HealthDataFragment delegated, MvpPresenter presenter) {
            // Direct field assignment is why healthPresenter in the fragment has to be public.
            delegated.healthPresenter = (HealthPresenter)presenter;
        }

        @Override
        public MvpPresenter<? extends Object> providePresenter(HealthDataFragment delegated) {
            // Each call builds a fresh presenter; the fragment's state is not passed in.
            return new HealthPresenter();
        }
    }
}
