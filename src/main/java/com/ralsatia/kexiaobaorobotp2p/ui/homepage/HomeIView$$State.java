/*
 * Relays the two home view calls to every attached view and records each call as a Moxy command,
 * so that views attaching later are brought up to date. Each method queues its command first. If
 * no view is attached, it returns early and leaves the command queued for replay. Both commands
 * use AddToEndStrategy, so every call stays queued and is replayed in order on each attach.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;

import java.util.List;

public class HomeIView$$State extends MvpViewState<HomeIView> implements HomeIView {
    @Override
    public void refreshScene(Object sceneData) {
        RefreshSceneCommand refreshSceneCommand = new RefreshSceneCommand(sceneData);
        mViewCommands.beforeApply(refreshSceneCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // The views are called directly rather than through apply; the command object serves only
        // the queue.
        for (HomeIView view : mViews) {
            view.refreshScene(sceneData);
        }

        mViewCommands.afterApply(refreshSceneCommand);
    }
    @Override
    public void refreshContent(List<ApkInfoResponse.ApkInfo.Data> dataList) {
        RefreshContentCommand refreshContentCommand = new RefreshContentCommand(dataList);
        mViewCommands.beforeApply(refreshContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (HomeIView view : mViews) {
            view.refreshContent(dataList);
        }

        mViewCommands.afterApply(refreshContentCommand);
    }
    public class RefreshSceneCommand extends ViewCommand<HomeIView> {
        public final Object scene;

        RefreshSceneCommand(Object data) {
            super("refreshScene", AddToEndStrategy.class);
            this.scene = data;
        }

        @Override
        public void apply(HomeIView mvpView) {
            mvpView.refreshScene(scene);
        }
    }
    public class RefreshContentCommand extends ViewCommand<HomeIView> {
        /**
         * Stores the list reference as passed in, so a replay delivers that same list object.
         */
        public final List<ApkInfoResponse.ApkInfo.Data> dataList;

        RefreshContentCommand(List<ApkInfoResponse.ApkInfo.Data> dataList) {
            super("refreshContent", AddToEndStrategy.class);
            this.dataList = dataList;
        }

        @Override
        public void apply(HomeIView mvpView) {
            mvpView.refreshContent(dataList);
        }
    }
}
