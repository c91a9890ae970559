/*
 * Records each view call as a command and forwards it to every attached AlbumListIView, so the
 * presenter can call the view state whether or not a fragment is attached. Each method builds a
 * command and passes it to mViewCommands.beforeApply. It then calls the same method on each view
 * in mViews and finishes with afterApply. The strategy class named in each command's constructor
 * decides whether that command is kept for views that attach later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.albumlist;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class AlbumListIView$$State extends MvpViewState<AlbumListIView> implements AlbumListIView {

    @Override
    public void loadData() {
        LoadDataCommand loadDataCommand = new LoadDataCommand();
        // beforeApply runs before the view check, so the command is recorded even when no view is
        // attached.
        mViewCommands.beforeApply(loadDataCommand);

        // With no attached view this returns before afterApply, so the strategy's after-delivery
        // step is skipped for this call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumListIView view : mViews) {
            view.loadData();
        }

        mViewCommands.afterApply(loadDataCommand);
    }

    @Override
    public void showAlbum(List<Album> list) {
        ShowAlbumCommand showAlbumCommand = new ShowAlbumCommand(list);
        mViewCommands.beforeApply(showAlbumCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumListIView view : mViews) {
            view.showAlbum(list);
        }

        mViewCommands.afterApply(showAlbumCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumListIView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void loadingDismiss() {
        LoadingDismissCommand loadingDismissCommand = new LoadingDismissCommand();
        mViewCommands.beforeApply(loadingDismissCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumListIView view : mViews) {
            view.loadingDismiss();
        }

        mViewCommands.afterApply(loadingDismissCommand);
    }

    @Override
    public void showErrorView() {
        ShowErrorViewCommand showErrorViewCommand = new ShowErrorViewCommand();
        mViewCommands.beforeApply(showErrorViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AlbumListIView view : mViews) {
            view.showErrorView();
        }

        mViewCommands.afterApply(showErrorViewCommand);
    }

    public class LoadDataCommand extends ViewCommand<AlbumListIView> {
        LoadDataCommand() {
            // AddToEndStrategy appends each call to the stored commands and keeps it, so a view
            // that attaches later receives loadData again.
            super("loadData", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumListIView mvpView) {
            mvpView.loadData();
        }
    }

    public class ShowAlbumCommand extends ViewCommand<AlbumListIView> {
        /**
         * Holds the list as it was passed, so a later apply hands the same list object to the
         * view.
         */
        public final List<Album> albumList;
        ShowAlbumCommand(List<Album> list) {
            // Applied once: the fragment keeps its view and albums, so a replay would add them again.
            super("showAlbum", OneExecutionStateStrategy.class);
            albumList = list;
        }

        @Override
        public void apply(AlbumListIView mvpView) {
            mvpView.showAlbum(albumList);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AlbumListIView> {
        ShowLoadingCommand() {
            // showLoading and loadingDismiss both use AddToEndStrategy, so every call of either is
            // kept in call order and repeated in that order.
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumListIView mvpView) {
            mvpView.showLoading();
        }
    }

    public class LoadingDismissCommand extends ViewCommand<AlbumListIView> {
        LoadingDismissCommand() {
            super("loadingDismiss", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumListIView mvpView) {
            mvpView.loadingDismiss();
        }
    }

    public class ShowErrorViewCommand extends ViewCommand<AlbumListIView> {
        ShowErrorViewCommand() {
            // Like ShowAlbumCommand, the error command uses OneExecutionStateStrategy rather than
            // the append-and-keep strategy of the loading commands.
            super("showErrorView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AlbumListIView mvpView) {
            mvpView.showErrorView();
        }
    }
}
