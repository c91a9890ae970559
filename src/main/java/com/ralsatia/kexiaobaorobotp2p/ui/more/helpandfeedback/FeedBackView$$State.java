/*
 * Records each FeedBackView call as a command and forwards it to every attached view, so the
 * presenter can call the view whether or not a screen is attached. Each public method builds a
 * command object, hands it to mViewCommands.beforeApply, then, if views exist, invokes the same
 * method on each one and calls afterApply. Every command uses AddToEndStrategy, which appends it
 * to the queue that Moxy replays, in call order, to views that attach later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class FeedBackView$$State extends MvpViewState<FeedBackView> implements FeedBackView {

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // The command is queued before the empty check, so a call made while no view is attached
        // is still kept and delivered when one attaches; afterApply runs only when views were
        // present.
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FeedBackView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FeedBackView view : mViews) {
            view.hideLoading();
        }

        mViewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void navigateToHome() {
        NavigateToHomeCommand navigateToHomeCommand = new NavigateToHomeCommand();
        mViewCommands.beforeApply(navigateToHomeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FeedBackView view : mViews) {
            view.navigateToHome();
        }

        mViewCommands.afterApply(navigateToHomeCommand);
    }

    @Override
    public void showMsg(String msg) {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        // Both showMsg overloads share the tag "showMsg" but use separate command classes, so the
        // replay calls the matching overload: String text here, an int value in ShowMsg1Command.
        mViewCommands.beforeApply(showMsgCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FeedBackView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsgCommand);
    }

    @Override
    public void showMsg(int msg) {
        ShowMsg1Command showMsg1Command = new ShowMsg1Command(msg);
        mViewCommands.beforeApply(showMsg1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FeedBackView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsg1Command);
    }

    /**
     * Holds the int passed to showMsg(int) and repeats that same overload when the queue is
     * applied to a view.
     */
    public class ShowMsg1Command extends ViewCommand<FeedBackView> {
        public final int msg;

        ShowMsg1Command(int msg) {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(FeedBackView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    public class ShowMsgCommand extends ViewCommand<FeedBackView> {
        public final String msg;

        ShowMsgCommand(String msg) {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(FeedBackView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    /**
     * Carries no data; applying it repeats navigateToHome, so a view attached later also
     * navigates.
     */
    public class NavigateToHomeCommand extends ViewCommand<FeedBackView> {

        NavigateToHomeCommand() {
            super("navigateToHome", AddToEndStrategy.class);
        }

        @Override
        public void apply(FeedBackView mvpView) {
            mvpView.navigateToHome();
        }
    }

    public class HideLoadingCommand extends ViewCommand<FeedBackView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(FeedBackView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FeedBackView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(FeedBackView mvpView) {
            mvpView.showLoading();
        }
    }
}
