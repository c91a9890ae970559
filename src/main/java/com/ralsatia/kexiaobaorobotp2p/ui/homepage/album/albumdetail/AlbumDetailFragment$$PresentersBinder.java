/*
 * Tells Moxy how to create AlbumDetailFragment's presenter and put it into the detailPresenter
 * field. The single PresenterField describes a LOCAL AlbumDetailPresenter with a null tag.
 * providePresenter builds a new instance, and bind assigns it by direct field access, which is why
 * that field cannot be private.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailFragment$$PresentersBinder extends PresenterBinder<AlbumDetailFragment> {
    @Override
    public List<PresenterField<AlbumDetailFragment>> getPresenterFields() {
        List<PresenterField<AlbumDetailFragment>> list = new ArrayList<>();

        list.add(new detailPresenterBinder());

        return list;
    }


    public class detailPresenterBinder extends PresenterField<AlbumDetailFragment>
    {
        public detailPresenterBinder() {
            super("detailPresenter",PresenterType.LOCAL,null, AlbumDetailPresenter.class);
        }

        @Override
        public void bind(AlbumDetailFragment delegate, MvpPresenter presenter) {
            delegate.detailPresenter = (AlbumDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AlbumDetailFragment delegate) {
            return new AlbumDetailPresenter();
        }
    }
}
