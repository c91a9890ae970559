package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * What moxy-compiler would generate for VideoMonitorFragment's @InjectPresenter field (the compiler
 * does not run here).
 */
public class VideoMonitorFragment$$PresentersBinder extends PresenterBinder<VideoMonitorFragment> {

    @Override
    public List<PresenterField<VideoMonitorFragment>> getPresenterFields() {
        List<PresenterField<VideoMonitorFragment>> presenterFields = new ArrayList<>();

        presenterFields.add(new presenterBinder());
        return presenterFields;
    }

    public class presenterBinder extends PresenterField<VideoMonitorFragment> {

        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, VideoMonitorPresenter.class);
        }

        @Override
        public void bind(VideoMonitorFragment target, MvpPresenter presenter) {
            target.presenter = (VideoMonitorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(VideoMonitorFragment target) {
            return new VideoMonitorPresenter();
        }
    }
}
