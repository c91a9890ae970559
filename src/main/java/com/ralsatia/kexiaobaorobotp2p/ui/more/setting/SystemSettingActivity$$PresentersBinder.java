/*
 * Tells the MVP library how to create and inject the presenter field of SystemSettingActivity.
 * getPresenterFields lists one field, sSettingPresenter, as a LOCAL presenter with no tag. The
 * library calls providePresenter to build a new SSettingPresenter when none exists, and calls bind
 * to assign it to the activity's public field.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingActivity$$PresentersBinder extends PresenterBinder<SystemSettingActivity>
{
    public class sSettingPresenterBinder extends PresenterField<SystemSettingActivity>
    {
        public sSettingPresenterBinder()
        {
            super("sSettingPresenter", PresenterType.LOCAL, null, SSettingPresenter.class);
        }

        @Override
        public void bind(SystemSettingActivity target, MvpPresenter presenter)
        {
            // The cast relies on the presenter having come from providePresenter below, which
            // returns an SSettingPresenter.
            target.sSettingPresenter = (SSettingPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SystemSettingActivity target)
        {
            return new SSettingPresenter();
        }
    }

    @Override
    public List<PresenterField<SystemSettingActivity>> getPresenterFields()
    {
        List<PresenterField<SystemSettingActivity>> presenters = new ArrayList<>(1);
        presenters.add(new sSettingPresenterBinder());
        return presenters;
    }

}
