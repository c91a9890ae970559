/*
 * Tells the MVP library which presenter fields EducationAlbumFragment has. There is one LOCAL
 * field, educationPresenter, with no tag. Its binder creates a new EducationPresenter in
 * providePresenter and assigns the supplied instance to the fragment's field in bind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter;

import java.util.ArrayList;
import java.util.List;

public class EducationAlbumFragment$$PresentersBinder extends PresenterBinder<EducationAlbumFragment> {
    @Override
    public List<PresenterField<EducationAlbumFragment>> getPresenterFields() {
        List<PresenterField<EducationAlbumFragment>> presenters = new ArrayList<>(1);

        presenters.add(new educationPresenterBinder());

        return presenters;
    }

    public class educationPresenterBinder extends PresenterField<EducationAlbumFragment> {
        public educationPresenterBinder() {
            // The string must match the fragment's field name, and the class passed here is the
            // type that providePresenter returns.
            super("educationPresenter", PresenterType.LOCAL, null, EducationPresenter.class);
        }

        @Override
        public void bind(EducationAlbumFragment target, MvpPresenter presenter) {
            target.educationPresenter = (EducationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EducationAlbumFragment target) {
            return new EducationPresenter();
        }
    }

}
