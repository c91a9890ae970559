/*
 * Tells the MVP library which presenter field BookInfoActivity has and how to fill it.
 * getPresenterFields returns a single descriptor. That descriptor names the field getPresenter as
 * a local presenter of class BookInfoPresenter, builds a new BookInfoPresenter on request, and
 * writes the presenter the library supplies back into the activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BookInfoActivity$$PresentersBinder extends PresenterBinder<BookInfoActivity> {

    @Override
    public List<PresenterField<BookInfoActivity>> getPresenterFields() {
        List<PresenterField<BookInfoActivity>> presenterFields = new ArrayList<>();

        presenterFields.add(new getPresenterBinder());
        return presenterFields;
    }

    public class getPresenterBinder extends PresenterField<BookInfoActivity> {

        public getPresenterBinder() {
            super("getPresenter", PresenterType.LOCAL, null, BookInfoPresenter.class);
        }

        @Override
        public void bind(BookInfoActivity target, MvpPresenter presenter) {
            // The cast holds because this descriptor declares BookInfoPresenter as the class and
            // providePresenter only ever creates that class.
            target.getPresenter = (BookInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BookInfoActivity target) {
            return  new BookInfoPresenter();
        }
    }
}
