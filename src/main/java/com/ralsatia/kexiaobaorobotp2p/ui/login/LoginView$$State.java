/*
 * Implements LoginView on top of Moxy's MvpViewState. Each interface call is wrapped in a command
 * object, recorded through mViewCommands, and then forwarded to every attached view. Recording
 * happens before the attached-view check, so a call made while no view is attached is still kept
 * for later replay through apply. Every command uses AddToEndStrategy, which appends each new
 * command to the queue rather than replacing an earlier one with the same tag.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.login;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {

    /**
     * Stores the credentials, so a replayed command calls loginValidate with the same values the
     * original call had.
     */
    public class LoginValidateCommand extends ViewCommand<LoginView> {
        public final  String username;
        public final  String password;

        LoginValidateCommand(String username, String password) {
            // The tag and strategy class decide where the command sits in the queue. With
            // AddToEndStrategy, repeated calls pile up instead of overwriting one another.
            super("loginValidate", AddToEndStrategy.class);
            this.username = username;
            this.password = password;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.loginValidate(username, password);
        }
    }

    @Override
    public void loginValidate(String user_name, String pass_word) {
        LoginValidateCommand loginValidateCommand = new LoginValidateCommand(user_name, pass_word);
        mViewCommands.beforeApply(loginValidateCommand);

        // With no attached view the call ends here. The command stays recorded for replay, and
        // afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.loginValidate(user_name, pass_word);
        }
        // afterApply runs once, after every attached view has handled the call. AddToEndStrategy
        // leaves the queue unchanged at this step.
        mViewCommands.afterApply(loginValidateCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<LoginView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.showLoading();
        }
        mViewCommands.afterApply(showLoadingCommand);
    }

    public class HideLoadingCommand extends ViewCommand<LoginView> {

        HideLoadingCommand() {
            // Loading commands are appended, not replaced, so a replay keeps the original order.
            // For example, showLoading followed by hideLoading replays in that order and leaves
            // the indicator hidden.
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.hideLoading();
        }
        mViewCommands.afterApply(hideLoadingCommand);
    }

    public class NavigateToHomeCommand extends ViewCommand<LoginView> {

        NavigateToHomeCommand() {
            super("navigateToHome", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.navigateToHome();
        }
    }

    @Override
    public void navigateToHome() {
        // Recorded like the others, so a view that attaches later also receives this navigation
        // when the queue is replayed.
        NavigateToHomeCommand navigateToHomeCommand = new NavigateToHomeCommand();
        mViewCommands.beforeApply(navigateToHomeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.navigateToHome();
        }
        mViewCommands.afterApply(navigateToHomeCommand);
    }

    public class ShowMsgCommand extends ViewCommand<LoginView> {
        public final  String msg;

        ShowMsgCommand(String msg) {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    @Override
    public void showMsg(String e) {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(e);
        mViewCommands.beforeApply(showMsgCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.showMsg(e);
        }
        mViewCommands.afterApply(showMsgCommand);
    }

    public class ShowMsg1Command extends ViewCommand<LoginView> {
        public final  int msg;

        ShowMsg1Command(int msg) {
            // Uses the same tag, showMsg, as ShowMsgCommand, so both overloads are recorded under
            // one name. The class name only keeps the String and int forms apart as Java types.
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    @Override
    public void showMsg(int wrong_username_password) {
        ShowMsg1Command showMsg1Command = new ShowMsg1Command(wrong_username_password);
        mViewCommands.beforeApply(showMsg1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.showMsg(wrong_username_password);
        }
        mViewCommands.afterApply(showMsg1Command);
    }

    /**
     * Keeps the raw status int. What each value means is decided by the LoginView implementation.
     */
    public class LoginStatusCommand extends ViewCommand<LoginView> {
        public final  int status;

        LoginStatusCommand(int status) {
            super("loginStatus", AddToEndStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.loginStatus(status);
        }
    }

    @Override
    public void loginStatus(int status) {
        LoginStatusCommand loginStatusCommand = new LoginStatusCommand(status);
        mViewCommands.beforeApply(loginStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.loginStatus(status);
        }
        mViewCommands.afterApply(loginStatusCommand);
    }
}
