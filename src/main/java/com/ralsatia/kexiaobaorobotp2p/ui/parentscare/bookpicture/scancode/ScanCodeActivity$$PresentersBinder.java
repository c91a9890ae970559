package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeActivity$$PresentersBinder extends PresenterBinder<ScanCodeActivity> {

    @Override
    public List<PresenterField<ScanCodeActivity>> getPresenterFields() {
        List<PresenterField<ScanCodeActivity>> presenterFields = new ArrayList<>();

        presenterFields.add(new mPresenterBinder());
        return presenterFields;
    }

    public class mPresenterBinder extends PresenterField<ScanCodeActivity> {

        public mPresenterBinder() {
            // A LOCAL presenter with no tag, of type BookByCodePresenter.
            super("mPresenter", PresenterType.LOCAL, null, BookByCodePresenter.class);
        }

        @Override
        public void bind(ScanCodeActivity target, MvpPresenter presenter) {
            // Assigns the field directly, so mPresenter must not be private.
            target.mPresenter = (BookByCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ScanCodeActivity target) {
            // Each call builds a new presenter.
            return  new BookByCodePresenter();
        }
    }
}
