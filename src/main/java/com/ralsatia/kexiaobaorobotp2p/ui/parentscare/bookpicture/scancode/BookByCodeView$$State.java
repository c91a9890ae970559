/*
 * Moxy view state for BookByCodeView: every view method wraps its call in a ViewCommand, records
 * it in the command queue and forwards it to each attached view. Each command uses
 * AddToEndStrategy, so every call is appended to the queue. A view that attaches later is
 * therefore replayed the history, including calls made while no view was attached. The presenter
 * reaches the screen only through this object, via getViewState.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class BookByCodeView$$State extends MvpViewState<BookByCodeView> implements BookByCodeView {
    @Override
    public void showLoading() {
        ViewCommand<BookByCodeView> command = new ShowLoadingCommand();
        // beforeApply records the command first, so it is kept for replay even when the loop below
        // has no view to reach.
        mViewCommands.beforeApply(command);

        // With no attached view the call ends here and afterApply is skipped; the queued command
        // is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // mViews may hold several views, and each one receives the call.
        for (BookByCodeView view : mViews) {
            view.showLoading();
        }

        // afterApply lets the strategy update the queue after delivery; under AddToEndStrategy the
        // command stays queued.
        mViewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        ViewCommand<BookByCodeView> command = new HideLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookByCodeView view : mViews) {
            view.hideLoading();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void addBookShelf() {
        ViewCommand<BookByCodeView> command = new AddBookShelfCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookByCodeView view : mViews) {
            view.addBookShelf();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void navigateToHome() {
        ViewCommand<BookByCodeView> command = new NavigateToHomeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookByCodeView view : mViews) {
            view.navigateToHome();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMsg(String msg) {
        // The String and int overloads use separate command classes, ShowMsgCommand and
        // ShowMsg1Command, so replay calls the matching overload with the stored argument.
        ShowMsgCommand command = new ShowMsgCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookByCodeView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMsg(int msg) {
        ShowMsg1Command command = new ShowMsg1Command(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BookByCodeView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each command class carries the tag of the view method it replays and its strategy, and apply
     * calls that method on the given view.
     */
    public class ShowLoadingCommand extends ViewCommand<BookByCodeView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<BookByCodeView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class AddBookShelfCommand extends ViewCommand<BookByCodeView> {
        AddBookShelfCommand() {
            super("addBookShelf", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.addBookShelf();
        }
    }

    public class NavigateToHomeCommand extends ViewCommand<BookByCodeView> {
        NavigateToHomeCommand() {
            super("navigateToHome", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.navigateToHome();
        }
    }

    public class ShowMsgCommand extends ViewCommand<BookByCodeView> {
        public final String msg;

        ShowMsgCommand(String msg) {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    public class ShowMsg1Command extends ViewCommand<BookByCodeView> {
        public final int msg;

        ShowMsg1Command(int msg) {
            // Shares the showMsg tag with ShowMsgCommand, so both overloads appear under one tag
            // in the queue.
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(BookByCodeView mvpView) {
            mvpView.showMsg(msg);
        }
    }
}
