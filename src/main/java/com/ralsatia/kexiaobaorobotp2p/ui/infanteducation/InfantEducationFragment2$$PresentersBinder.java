/*
 * Tells the MVP library how to create the fragment's one presenter and how to hand it back to the
 * fragment. getPresenterFields returns a single field descriptor, registered under the tag
 * "educationPresenter" as a LOCAL presenter with a null id. Its providePresenter builds a new
 * EducationPresenter, and its bind writes whichever presenter the library supplies into the
 * fragment's public educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code. Do not modify!
public class InfantEducationFragment2$$PresentersBinder extends PresenterBinder<InfantEducationFragment2> {
    @Override
    public List<PresenterField<InfantEducationFragment2>> getPresenterFields() {
        List<PresenterField<InfantEducationFragment2>> presenters = new ArrayList<>(1);
        presenters.add(new educationPresenterBinder());
        return presenters;
    }

    public class educationPresenterBinder extends PresenterField<InfantEducationFragment2> {
        public educationPresenterBinder() {
            super(
                    "educationPresenter",
                    PresenterType.LOCAL,
                    null,
                    EducationPresenter.class);
        }

        @Override
        public void bind(InfantEducationFragment2 target, MvpPresenter presenter) {
            // The cast holds because providePresenter returns only EducationPresenter instances
            // for this field.
            target.educationPresenter = (EducationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InfantEducationFragment2 target) {
            return new EducationPresenter();
        }
    }
}
