/*
 * Supplies Moxy with the one presenter field of InfantEducationFragment2Ex. getPresenterFields
 * returns a single descriptor, Moxy asks it for a new EducationPresenterEx through
 * providePresenter, and bind then stores the presenter Moxy keeps in the fragment's
 * educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class InfantEducationFragment2Ex$$PresentersBinder extends PresenterBinder<InfantEducationFragment2Ex> {

    @Override
    public List<PresenterField<InfantEducationFragment2Ex>> getPresenterFields() {
        List<PresenterField<InfantEducationFragment2Ex>> presenters = new ArrayList<>(1);

        presenters.add(new educationPresenterBinder());
        return presenters;
    }


    public class educationPresenterBinder extends PresenterField<InfantEducationFragment2Ex> {
        public educationPresenterBinder() {
            // The LOCAL type and null tag leave Moxy to scope the presenter to this fragment and
            // derive its tag itself.
            super("educationPresenter",
                    PresenterType.LOCAL,
                    null,
                    EducationPresenterEx.class);
        }

        @Override
        public void bind(InfantEducationFragment2Ex delegated, MvpPresenter presenter) {
            delegated.educationPresenter = (EducationPresenterEx) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InfantEducationFragment2Ex delegated) {
            return new EducationPresenterEx();
        }
    }
}
