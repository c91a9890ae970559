/*
 * Forwards each AlbumDetailView call to every attached view and records it as a Moxy command for
 * views that attach later. Each method queues its command with beforeApply. If no view is attached
 * it returns early, so the command waits in the queue; otherwise it calls the views and then
 * afterApply. initData and loadData use AddToEndStrategy. showMsg and showTrack use
 * OneExecutionStateStrategy, so each is dropped after one delivery.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumdetail;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class AlbumDetailView$$State extends MvpViewState<AlbumDetailView> implements AlbumDetailView {
    @Override
    public void initData() {
        InitDataCommand initDataCommand = new InitDataCommand();
        mViewCommands.beforeApply(initDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumDetailView view : mViews) {
            view.initData();
        }

        mViewCommands.afterApply(initDataCommand);
    }
    @Override
    public void showMsg(String msg) {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        // A message raised while no view is attached waits and is shown once to the next view that
        // attaches.
        mViewCommands.beforeApply(showMsgCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumDetailView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsgCommand);
    }
    @Override
    public void showTrack(List<Track> tracks) {
        // Tracks that arrive while no view is attached are kept and appended once to the next
        // attached view, so that page is not lost.
        ShowTrackCommand showTrackCommand = new ShowTrackCommand(tracks);
        mViewCommands.beforeApply(showTrackCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumDetailView view : mViews) {
            view.showTrack(tracks);
        }

        mViewCommands.afterApply(showTrackCommand);
    }
    @Override
    public void loadData() {
        // Every loadData call stays queued, so each later attach replays all of them, and the view
        // resets to page 1 each time.
        LoadDataCommand loadDataCommand = new LoadDataCommand();
        mViewCommands.beforeApply(loadDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumDetailView view : mViews) {
            view.loadData();
        }

        mViewCommands.afterApply(loadDataCommand);
    }
    public class InitDataCommand extends ViewCommand<AlbumDetailView> {
        InitDataCommand() {
            // With AddToEndStrategy every call is appended and replayed to each view that attaches.
            super("initData", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumDetailView mvpView) {
            mvpView.initData();
        }
    }
    public class ShowMsgCommand extends ViewCommand<AlbumDetailView> {
        public final String msg;

        ShowMsgCommand(String msg) {
            super("showMsg", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(AlbumDetailView mvpView) {
            mvpView.showMsg(msg);
        }
    }
    public class ShowTrackCommand extends ViewCommand<AlbumDetailView> {
        public final List<Track> tracks;

        ShowTrackCommand(List<Track> tracks) {
            // Applied once: the fragment keeps its view and tracks, so a replay would add them again.
            super("showTrack", OneExecutionStateStrategy.class);
            this.tracks = tracks;
        }

        @Override
        public void apply(AlbumDetailView mvpView) {
            mvpView.showTrack(tracks);
        }
    }
    public class LoadDataCommand extends ViewCommand<AlbumDetailView> {
        LoadDataCommand() {
            super("loadData", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumDetailView mvpView) {
            mvpView.loadData();
        }
    }
}
