package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Records each ChatRecordView call as a command, so a view that attaches later gets it replayed,
 * and forwards it to the views attached now.
 */
public class ChatRecordView$$State extends MvpViewState<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> implements com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView {

	@Override
	public void showLoading() {
		ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
		mViewCommands.beforeApply(showLoadingCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.showLoading();
		}

		mViewCommands.afterApply(showLoadingCommand);
	}

	public class ShowLoadingCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {

		ShowLoadingCommand() {
			super("showLoading", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.showLoading();
		}
	}

	@Override
	public void hideLoading() {
		HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
		mViewCommands.beforeApply(hideLoadingCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.hideLoading();
		}

		mViewCommands.afterApply(hideLoadingCommand);
	}

	public class HideLoadingCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {

		HideLoadingCommand() {
			super("hideLoading", AddToEndStrategy.class);
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.hideLoading();
		}
	}

	@Override
	public void showMsg(int errId) {
		ShowMsgCommand showMsgCommand = new ShowMsgCommand(errId);
		mViewCommands.beforeApply(showMsgCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.showMsg(errId);
		}

		mViewCommands.afterApply(showMsgCommand);
	}

	public class ShowMsgCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {
		public final int errId;

		ShowMsgCommand(int errId) {
			super("showMsg", AddToEndStrategy.class);
			this.errId = errId;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.showMsg(errId);
		}
	}

	@Override
	public void showMsg(String errId) {
		ShowMsg1Command showMsgCommand = new ShowMsg1Command(errId);
		mViewCommands.beforeApply(showMsgCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.showMsg(errId);
		}

		mViewCommands.afterApply(showMsgCommand);
	}

	public class ShowMsg1Command extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {
		public final String errId;

		ShowMsg1Command(String errId) {
			super("showMsg", AddToEndStrategy.class);
			this.errId = errId;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.showMsg(errId);
		}
	}

	@Override
	public void refreshDataTime(String time) {
		RefreshDataTimeCommand refreshDataTimeCommand = new RefreshDataTimeCommand(time);
		mViewCommands.beforeApply(refreshDataTimeCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.refreshDataTime(time);
		}

		mViewCommands.afterApply(refreshDataTimeCommand);
	}

	public class RefreshDataTimeCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {
		public final String time;

		RefreshDataTimeCommand(String time) {
			super("refreshDataTime", AddToEndStrategy.class);
			this.time = time;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.refreshDataTime(time);
		}
	}

	@Override
	public void refreshList(int lists, java.util.List<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordItem> list) {
		RefreshListCommand refreshListCommand = new RefreshListCommand(lists, list);
		mViewCommands.beforeApply(refreshListCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView : mViews) {
			mView.refreshList(lists, list);
		}

		mViewCommands.afterApply(refreshListCommand);
	}

	public class RefreshListCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView> {
		public final int lists;
		public final java.util.List<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordItem> list;

		RefreshListCommand(int lists, java.util.List<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordItem> list) {
			super("refreshList", AddToEndStrategy.class);
			this.lists = lists;
			this.list = list;
		}

		@Override
		public void apply(com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.ChatRecordView mView) {
			mView.refreshList(lists, list);
		}
	}
}
