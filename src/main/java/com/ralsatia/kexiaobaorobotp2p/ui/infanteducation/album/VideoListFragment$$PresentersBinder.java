/*
 * Supplies the video list fragment's presenter. One field descriptor with the tag
 * "educationPresenter" and LOCAL scope creates a new EducationPresenter in providePresenter. Its
 * bind casts the presenter and assigns it to the fragment's public educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment$$PresentersBinder extends PresenterBinder<VideoListFragment> {
	public class educationPresenterBinder extends PresenterField<VideoListFragment> {
        public educationPresenterBinder() {
			super("educationPresenter", PresenterType.LOCAL, null, com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter.class);
		}

		@Override
        public void bind(VideoListFragment target, MvpPresenter presenter) {
            // The cast requires an EducationPresenter; any other presenter type throws
            // ClassCastException.
            target.educationPresenter = (com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter) presenter;
		}

		@Override
        public MvpPresenter<?> providePresenter(VideoListFragment target) {
            return new com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter();
		}
	}

	@Override
    public List<PresenterField<VideoListFragment>> getPresenterFields() {
        // Sized for the one presenter field that VideoListFragment declares.
        List<PresenterField<VideoListFragment>> presenters = new ArrayList<>(1);
		presenters.add(new educationPresenterBinder());
		return presenters;
	}
}
