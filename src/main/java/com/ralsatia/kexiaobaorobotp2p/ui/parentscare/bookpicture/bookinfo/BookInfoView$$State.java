/*
 * Stands between BookInfoPresenter and its attached views in Moxy: each BookInfoView method
 * becomes a command object that is first recorded in the command queue and then delivered to every
 * attached view. Because recording happens before the attached-view check, a call made while no
 * view is attached is not lost, since Moxy's view state replays stored commands to a view when it
 * attaches. Every command uses AddToEndStrategy, so each one is appended and kept, and the queue
 * grows with every call.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class BookInfoView$$State extends MvpViewState<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> implements com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView {

	@Override
	public void showLoading() {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowLoadingCommand showLoadingCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowLoadingCommand();
		// beforeApply runs before the early return so the command is stored even when nothing is
		// attached.
		mViewCommands.beforeApply(showLoadingCommand);

		// With no views attached the method returns here, leaving the command queued for replay.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.showLoading();
		}

		// afterApply gives the strategy its chance to adjust the queue once delivery is done.
		mViewCommands.afterApply(showLoadingCommand);
	}

	/**
	 * Lets the view state replay showLoading to a view that attaches later.
	 */
	public class ShowLoadingCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		ShowLoadingCommand() {
			// The name and strategy class passed here are what the queue uses to classify this
			// command.
			super("showLoading", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.showLoading();
		}
	}

	@Override
	public void hideLoading() {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.HideLoadingCommand hideLoadingCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.HideLoadingCommand();
		mViewCommands.beforeApply(hideLoadingCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.hideLoading();
		}

		mViewCommands.afterApply(hideLoadingCommand);
	}

	public class HideLoadingCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		HideLoadingCommand() {
			super("hideLoading", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.hideLoading();
		}
	}

	/**
	 * This command carries no data; the presenter emits it after a successful book-detail
	 * response.
	 */
	@Override
	public void getBookInfo() {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.GetBookInfoCommand getBookInfoCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.GetBookInfoCommand();
		mViewCommands.beforeApply(getBookInfoCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.getBookInfo();
		}

		mViewCommands.afterApply(getBookInfoCommand);
	}

	public class GetBookInfoCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		GetBookInfoCommand() {
			super("getBookInfo", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.getBookInfo();
		}
	}

	@Override
	public void addBookReadCount(boolean isSuccess) {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.AddBookReadCountCommand addBookReadCountCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.AddBookReadCountCommand(isSuccess);
		mViewCommands.beforeApply(addBookReadCountCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.addBookReadCount(isSuccess);
		}

		mViewCommands.afterApply(addBookReadCountCommand);
	}

	public class AddBookReadCountCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		/**
		 * The flag is captured at creation so a replay to a later-attached view passes the same
		 * result.
		 */
		public final boolean isSuccess;

		AddBookReadCountCommand(boolean isSuccess) {
			super("addBookReadCount", AddToEndStrategy.class);
			this.isSuccess = isSuccess;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.addBookReadCount(isSuccess);
		}
	}

	@Override
	public void showMsg(String msg) {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowMsgCommand showMsgCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowMsgCommand(msg);
		mViewCommands.beforeApply(showMsgCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.showMsg(msg);
		}

		mViewCommands.afterApply(showMsgCommand);
	}

	public class ShowMsgCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		/**
		 * The text is captured at creation so a replay shows the same message.
		 */
		public final String msg;

		ShowMsgCommand(String msg) {
			super("showMsg", AddToEndStrategy.class);
			this.msg = msg;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.showMsg(msg);
		}
	}

	@Override
	public void showMsg(int msg) {
		com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowMsg1Command showMsgCommand
				= new com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView$$State.ShowMsg1Command(msg);
		mViewCommands.beforeApply(showMsgCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView : mViews) {
			mView.showMsg(msg);
		}

		mViewCommands.afterApply(showMsgCommand);
	}

	/**
	 * Separate class for the int overload, registered under the same name showMsg as the String
	 * variant, so both share one command name in the queue.
	 */
	public class ShowMsg1Command extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView> {
		/**
		 * Holds the string resource id to replay.
		 */
		public final int msg;

		ShowMsg1Command(int msg) {
			super("showMsg", AddToEndStrategy.class);
			this.msg = msg;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoView mView) {
			mView.showMsg(msg);
		}
	}
}
