package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity$$PresentersBinder extends PresenterBinder<FeedBackActivity>
{
    public class feedPresenerBinder extends PresenterField<FeedBackActivity>
    {
        public feedPresenerBinder()
        {
            super("feedPresener", PresenterType.LOCAL, null, FeedPresener.class);
        }

        @Override
        public void bind(FeedBackActivity target, MvpPresenter presenter)
        {
            target.feedPresener = (FeedPresener) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FeedBackActivity target)
        {
            return new FeedPresener();
        }
    }

    @Override
    public List<PresenterField<FeedBackActivity>> getPresenterFields()
    {
        List<PresenterField<FeedBackActivity>> presenters = new ArrayList<>(1);
        presenters.add(new feedPresenerBinder());
        return presenters;
    }

}
