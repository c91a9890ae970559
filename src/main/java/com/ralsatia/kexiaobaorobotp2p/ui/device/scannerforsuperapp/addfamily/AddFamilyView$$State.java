/*
 * Implements AddFamilyView by turning every call into a command object that Moxy's view-command
 * queue records and then forwards to every attached view. Each of the four methods follows the
 * same order: build the command, pass it to beforeApply, stop if no view is attached, call the
 * same method on each view, then pass it to afterApply. Each nested command class holds the call's
 * argument and replays it through apply when a view is attached later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class AddFamilyView$$State extends MvpViewState<com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView> implements com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView {

	@Override
	public void navigateToHome() {
		com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.NavigateToHomeCommand navigateToHomeCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.NavigateToHomeCommand();
		// beforeApply runs before the view check, so the command is stored in the queue even when
		// no view is attached and can be replayed later.
		mViewCommands.beforeApply(navigateToHomeCommand);

		// With no attached views the call ends here and afterApply is skipped.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView view : mViews) {
			view.navigateToHome();
		}

		mViewCommands.afterApply(navigateToHomeCommand);
	}

	@Override
	public void showMsg(String msg) {
		com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.ShowMsgCommand showMsgCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.ShowMsgCommand(msg);
		mViewCommands.beforeApply(showMsgCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView view : mViews) {
			view.showMsg(msg);
		}

		mViewCommands.afterApply(showMsgCommand);
	}

	@Override
	public void showMsg(int msgId) {
		// The int overload gets its own command class so the resource id is kept apart from the
		// String version, though both share the tag showMsg.
		com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.ShowMsg1Command showMsg1Command
				= new com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.ShowMsg1Command(msgId);
		mViewCommands.beforeApply(showMsg1Command);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView view : mViews) {
			view.showMsg(msgId);
		}

		mViewCommands.afterApply(showMsg1Command);
	}

	@Override
	public void hideLoading() {
		com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.HideLoadingCommand hideLoadingCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State.HideLoadingCommand();
		mViewCommands.beforeApply(hideLoadingCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView view : mViews) {
			view.hideLoading();
		}

		mViewCommands.afterApply(hideLoadingCommand);
	}

	public class NavigateToHomeCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView> {
		NavigateToHomeCommand() {
			// AddToEndStrategy appends each command to the queue, so repeated navigations are all
			// kept and replayed in order.
			super("navigateToHome", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView mvpView) {
			mvpView.navigateToHome();
		}
	}

	public class ShowMsgCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView> {
		/**
		 * The argument is captured at call time so apply can resend the same text to a view that
		 * attaches later.
		 */
		public final String msg;

		ShowMsgCommand(String msg) {
			super("showMsg", AddToEndStrategy.class);
			this.msg = msg;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView mvpView) {
			mvpView.showMsg(msg);
		}
	}

	public class ShowMsg1Command extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView> {
		/**
		 * Holds the resource id from showMsg(int), despite the name msg.
		 */
		public final int msg;

		ShowMsg1Command(int msg) {
			super("showMsg", AddToEndStrategy.class);
			this.msg = msg;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView mvpView) {
			mvpView.showMsg(msg);
		}
	}

	public class HideLoadingCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView> {
		HideLoadingCommand() {
			// Also appended, so each hideLoading call is replayed to a newly attached view.
			super("hideLoading", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView mvpView) {
			mvpView.hideLoading();
		}
	}
}
