/*
 * Records each RegisterView call as a command object and forwards it to every attached view, so
 * the Moxy view state can replay calls to views that attach later. Each interface method builds
 * its command and hands it to mViewCommands.beforeApply. Then, only if at least one view is
 * attached, it calls the same method on each view and ends with afterApply. All nine command
 * classes use AddToEndStrategy, which appends the command to the queued history, so a newer
 * command of the same kind does not replace an older one. The command queue and the set of views
 * are state inherited from MvpViewState.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class RegisterView$$State extends MvpViewState<RegisterView> implements RegisterView {

	@Override
	public void showMsg(String msg) {

		// The command is queued before the view check, so a call made while no view is attached is
		// still kept and reaches the view when it attaches.
		ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
		this.mViewCommands.beforeApply(showMsgCommand);

		// With no views attached the method returns before afterApply, leaving the command only
		// queued.
		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.showMsg(msg);
		}

		this.mViewCommands.afterApply(showMsgCommand);
	}

	@Override
	public void showMsg(int msgId) {

		// The int overload gets its own command class because ShowMsgCommand already holds the
		// String form; both commands carry the tag "showMsg".
		ShowMsg1Command showMsg1Command = new ShowMsg1Command(msgId);
		this.mViewCommands.beforeApply(showMsg1Command);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.showMsg(msgId);
		}

		this.mViewCommands.afterApply(showMsg1Command);
	}

	@Override
	public void showLoading() {

		ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
		this.mViewCommands.beforeApply(showLoadingCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.showLoading();
		}

		this.mViewCommands.afterApply(showLoadingCommand);
	}

	@Override
	public void hideLoading() {

		HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
		this.mViewCommands.beforeApply(hideLoadingCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.hideLoading();
		}

		this.mViewCommands.afterApply(hideLoadingCommand);
	}

	@Override
	public void getVerifyCode() {

		GetVerifyCodeCommand getVerifyCodeCommand = new GetVerifyCodeCommand();
		this.mViewCommands.beforeApply(getVerifyCodeCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			// Like every command here this one stays in the AddToEnd queue, so a view that
			// attaches later receives getVerifyCode again as part of the replay.
			view.getVerifyCode();
		}

		this.mViewCommands.afterApply(getVerifyCodeCommand);
	}

	@Override
	public void getVerifyCodeFail() {

		GetVerifyCodeFailCommand getVerifyCodeFailCommand = new GetVerifyCodeFailCommand();
		this.mViewCommands.beforeApply(getVerifyCodeFailCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.getVerifyCodeFail();
		}

		this.mViewCommands.afterApply(getVerifyCodeFailCommand);
	}

	@Override
	public void navigateToLogin() {

		NavigateToLoginCommand navigateToLoginCommand = new NavigateToLoginCommand();
		this.mViewCommands.beforeApply(navigateToLoginCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			// Navigation calls are queued the same way, so the replay of queued commands on a
			// later attach repeats navigateToLogin as well.
			view.navigateToLogin();
		}

		this.mViewCommands.afterApply(navigateToLoginCommand);
	}

	@Override
	public void jumpPage(String userId, Class clazz) {

		JumpPageCommand jumpPageCommand = new JumpPageCommand(userId, clazz);
		this.mViewCommands.beforeApply(jumpPageCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.jumpPage(userId, clazz);
		}

		this.mViewCommands.afterApply(jumpPageCommand);
	}

	@Override
	public void shutDown() {

		ShutDownCommand shutDownCommand = new ShutDownCommand();
		this.mViewCommands.beforeApply(shutDownCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		for (RegisterView view : this.mViews) {
			view.shutDown();
		}

		this.mViewCommands.afterApply(shutDownCommand);
	}


	/**
	 * Holds the String message so the call can be repeated on replay; apply just calls showMsg
	 * with it on the given view.
	 */
	public class ShowMsgCommand extends ViewCommand<RegisterView> {
        public final String msg;

        ShowMsgCommand(String msg) {
            // The tag string and strategy class passed to ViewCommand decide how the queue treats
            // this command, and AddToEndStrategy appends it.
            super("showMsg", AddToEndStrategy.class);
			this.msg = msg;
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.showMsg(msg);
		}
	}

    public class ShowMsg1Command extends ViewCommand<RegisterView> {
        public final int id;

        ShowMsg1Command(int id) {
            super("showMsg", AddToEndStrategy.class);
			this.id = id;
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.showMsg(id);
		}
	}

    /**
     * Commands without arguments hold no state, and apply only repeats the call.
     */
    public class ShowLoadingCommand extends ViewCommand<RegisterView> {


        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.showLoading();
		}
	}

    public class HideLoadingCommand extends ViewCommand<RegisterView> {


        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.hideLoading();
		}
	}

    public class GetVerifyCodeCommand extends ViewCommand<RegisterView> {


        GetVerifyCodeCommand() {
            super("getVerifyCode", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.getVerifyCode();
		}
	}

    public class GetVerifyCodeFailCommand extends ViewCommand<RegisterView> {


        GetVerifyCodeFailCommand() {
            super("getVerifyCodeFail", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.getVerifyCodeFail();
		}
	}

    public class NavigateToLoginCommand extends ViewCommand<RegisterView> {


        NavigateToLoginCommand() {
            super("navigateToLogin", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.navigateToLogin();
		}
	}

    /**
     * The userId argument of jumpPage is stored in the field email and handed back in the same
     * position, along with the target page class.
     */
    public class JumpPageCommand extends ViewCommand<RegisterView> {
        public final String email;
        public final Class clazz;

        JumpPageCommand(String email, Class clazz) {
            super("jumpPage", AddToEndStrategy.class);
			this.email = email;
			this.clazz = clazz;
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.jumpPage(email, clazz);
		}
	}

    public class ShutDownCommand extends ViewCommand<RegisterView> {


        ShutDownCommand() {
            super("shutDown", AddToEndStrategy.class);
		}

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.shutDown();
		}
	}
}
