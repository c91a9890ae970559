/*
 * Supplies AlbumDetailsFragment with its presenter for the Moxy MVP library. getPresenterFields
 * returns a single field descriptor, which builds an EducationPresenter in providePresenter and
 * injects it into the fragment's educationPresenter field in bind. That field is assigned directly
 * from this class, so it must stay accessible and keep its name.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsFragment$$PresentersBinder extends PresenterBinder<AlbumDetailsFragment> {

    @Override
    public List<PresenterField<AlbumDetailsFragment>> getPresenterFields() {
        List<PresenterField<AlbumDetailsFragment>> list = new ArrayList<>();
        list.add(new educationPresenterBinder());
        return list;
    }

public class educationPresenterBinder extends PresenterField<AlbumDetailsFragment> {
    public educationPresenterBinder() {
        // The descriptor uses the field name "educationPresenter", LOCAL scope, no tag, and the
        // EducationPresenter class.
        super("educationPresenter",  PresenterType.LOCAL, null,EducationPresenter.class);
    }

    @Override
    public void bind(AlbumDetailsFragment target, MvpPresenter presenter) {
        target.educationPresenter = (EducationPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(AlbumDetailsFragment delegated) {
        return new EducationPresenter();
    }
}

}
