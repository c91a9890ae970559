/*
 * Tells the MVP library which fragment field receives a presenter and how to build one. There is a
 * single entry: a LOCAL AlbumListPresenter bound to the field named presenter.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AlbumListsFragment$$PresentersBinder extends PresenterBinder<AlbumListsFragment> {

    @Override
    public List<PresenterField<AlbumListsFragment>> getPresenterFields() {
        ArrayList<PresenterField<AlbumListsFragment>> presenters = new ArrayList<>();

        
        presenters.add(new presenterBinder());
        

        return presenters;
    }

    

    public class presenterBinder extends PresenterField<AlbumListsFragment> {
        public presenterBinder() {
            super(
                "presenter",
                PresenterType.LOCAL,
                null,
                AlbumListPresenter.class
            );
        }

        @Override
        public void bind(AlbumListsFragment target, MvpPresenter presenter) {
            // Writes straight into the fragment's field, so that field must stay non-private and
            // typed as AlbumListPresenter.
            target.presenter = (AlbumListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AlbumListsFragment delegateTarget) {
            // Builds a new presenter each time the library asks for one, without using anything
            // from the fragment.
            return new AlbumListPresenter();
        }
    }
}
