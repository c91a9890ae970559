/*
 * Supplies the album fragment's presenter. getPresenterFields returns one field descriptor,
 * registered under the tag "educationPresenter" with LOCAL scope. Its providePresenter builds a
 * fresh EducationPresenterEx. Its bind casts the presenter it receives and stores it in the
 * fragment's public educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class EducationAlbumFragmentEx$$PresentersBinder extends PresenterBinder<EducationAlbumFragmentEx> {
	public class educationPresenterBinder extends PresenterField<EducationAlbumFragmentEx> {
        public educationPresenterBinder() {
			super("educationPresenter", PresenterType.LOCAL, null, com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenterEx.class);
		}

		@Override
        public void bind(EducationAlbumFragmentEx target, MvpPresenter presenter) {
            // The cast requires the presenter passed in to be an EducationPresenterEx; any other
            // type throws ClassCastException.
            target.educationPresenter = (com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenterEx) presenter;
		}

		@Override
        public MvpPresenter<?> providePresenter(EducationAlbumFragmentEx target) {
            return new com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenterEx();
		}
	}

	@Override
    public List<PresenterField<EducationAlbumFragmentEx>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field this fragment declares.
        List<PresenterField<EducationAlbumFragmentEx>> presenters = new ArrayList<>(1);
		presenters.add(new educationPresenterBinder());
		return presenters;
	}
}
