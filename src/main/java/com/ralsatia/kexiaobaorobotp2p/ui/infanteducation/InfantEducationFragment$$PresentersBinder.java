/*
 * Tells the MVP library which presenter field InfantEducationFragment has and how to fill it.
 * getPresenterFields returns a list with one field descriptor. The library asks that descriptor
 * for a presenter through providePresenter, then writes it into the fragment's educationPresenter
 * through bind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class InfantEducationFragment$$PresentersBinder extends PresenterBinder<InfantEducationFragment>
{
    public class educationPresenterBinder extends PresenterField<InfantEducationFragment>
    {
        public educationPresenterBinder()
        {
            // The name must match the fragment's educationPresenter field, which bind assigns; the
            // type is declared LOCAL with a null tag.
            super("educationPresenter", PresenterType.LOCAL, null, EducationPresenterEx.class);
        }

        @Override
        public void bind(InfantEducationFragment target, MvpPresenter presenter)
        {
            target.educationPresenter = (EducationPresenterEx) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InfantEducationFragment delegateProvider)
        {
            // Builds a fresh presenter with no arguments each time the library asks for one.
            return new EducationPresenterEx();
        }
    }


    @Override
    public List<PresenterField<InfantEducationFragment>> getPresenterFields()
    {
        List<PresenterField<InfantEducationFragment>> presenters = new ArrayList<>();
        presenters.add(new educationPresenterBinder());
        return presenters;
    }
}
