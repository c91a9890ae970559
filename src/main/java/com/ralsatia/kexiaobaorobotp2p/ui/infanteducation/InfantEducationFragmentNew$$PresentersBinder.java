/*
 * Supplies the MVP library with the fragment's single presenter field. getPresenterFields returns
 * one descriptor; that descriptor creates an EducationPresenter for a fragment and writes it into
 * the fragment's public educationPresenter field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class InfantEducationFragmentNew$$PresentersBinder extends PresenterBinder<InfantEducationFragmentNew> {
    @Override
    public List<PresenterField<InfantEducationFragmentNew>> getPresenterFields() {
        List<PresenterField<InfantEducationFragmentNew>> fields = new ArrayList<>();

        fields.add(new educationPresenterBinder());

        return fields;
    }

    public class educationPresenterBinder extends PresenterField<InfantEducationFragmentNew> {
        public educationPresenterBinder() {
            // LOCAL with no tag gives each fragment its own EducationPresenter instead of one
            // shared under a tag; the field name string must match the field assigned in bind.
            super("educationPresenter", PresenterType.LOCAL, null, EducationPresenter.class);
        }

        @Override
        public void bind(InfantEducationFragmentNew target, MvpPresenter presenter) {
            target.educationPresenter = (EducationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InfantEducationFragmentNew target) {
            return new EducationPresenter();
        }
    }
}
