/*
 * Supplies the MVP library with the one presenter field that VideoFragment declares.
 * getPresenterFields returns a single LOCAL-scoped descriptor, which creates a new
 * EducationPresenter when asked and stores the presenter the library hands back in the fragment's
 * educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment$$PresentersBinder extends PresenterBinder<VideoFragment> {

    public class educationPresenterBinder extends PresenterField<VideoFragment> {

        public educationPresenterBinder() {
            super("educationPresenter", PresenterType.LOCAL, null, EducationPresenter.class);
        }

        @Override
        public void bind(VideoFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter creates nothing but an EducationPresenter
            // for this field.
            target.educationPresenter = (EducationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(VideoFragment target) {
            return new EducationPresenter();
        }

    }

    @Override
    public List<PresenterField<VideoFragment>> getPresenterFields() {
        ArrayList<PresenterField<VideoFragment>> presenters = new ArrayList<>();
        presenters.add(new educationPresenterBinder());
        return presenters;
    }
}
