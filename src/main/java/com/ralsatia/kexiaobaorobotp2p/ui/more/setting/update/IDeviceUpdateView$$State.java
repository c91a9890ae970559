/*
 * Stands between the presenter and the attached IDeviceUpdateView instances: each view call
 * becomes a command that is first recorded in mViewCommands, then forwarded to every attached
 * view. The recording happens before the empty-view check, so calls made while no view is attached
 * are kept and can be replayed to a view that attaches later. All four commands use
 * AddToEndStrategy, so each call is appended to the queue rather than replacing an earlier one;
 * for example, showLoading followed by hideLoading leaves both queued in that order.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Generated class from Moxy.
 */
public class IDeviceUpdateView$$State extends MvpViewState<IDeviceUpdateView> implements IDeviceUpdateView {

    @Override
    public void setData(UpdateMission data) {
        IDeviceUpdateView$$State.SetDataCommand setDataCommand = new IDeviceUpdateView$$State.SetDataCommand(data);
        // Recording comes first: if no view is attached the method returns at the next check, and
        // the command survives only in the queue.
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IDeviceUpdateView view : mViews) {
            view.setData(data);
        }

        // afterApply runs only when at least one view received the call, letting the strategy
        // react to a delivered command.
        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void notifyDateChange() {
        IDeviceUpdateView$$State.NotifyDateChangeCommand notifyDateChangeCommand = new IDeviceUpdateView$$State.NotifyDateChangeCommand();
        mViewCommands.beforeApply(notifyDateChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IDeviceUpdateView view : mViews) {
            view.notifyDateChange();
        }

        mViewCommands.afterApply(notifyDateChangeCommand);
    }

    @Override
    public void showLoading() {
        IDeviceUpdateView$$State.ShowLoadingCommand showLoadingCommand = new IDeviceUpdateView$$State.ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IDeviceUpdateView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        IDeviceUpdateView$$State.HideLoadingCommand hideLoadingCommand = new IDeviceUpdateView$$State.HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (IDeviceUpdateView view : mViews) {
            view.hideLoading();
        }

        mViewCommands.afterApply(hideLoadingCommand);
    }

    /**
     * Holds the UpdateMission argument so the same data can be reapplied to a view that attaches
     * after the call; "setData" is the tag the strategy sees.
     */
    public class SetDataCommand extends ViewCommand<IDeviceUpdateView> {
        public final UpdateMission updateMission;

        SetDataCommand(UpdateMission updateMission) {
            super("setData", AddToEndStrategy.class);
            this.updateMission = updateMission;
        }

        @Override
        public void apply(IDeviceUpdateView mvpView) {
            mvpView.setData(updateMission);
        }
    }

    /**
     * Commands without arguments carry only their tag and strategy; apply repeats the call on the
     * given view.
     */
    public class NotifyDateChangeCommand extends ViewCommand<IDeviceUpdateView> {
        NotifyDateChangeCommand() {
            super("notifyDateChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(IDeviceUpdateView mvpView) {
            mvpView.notifyDateChange();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<IDeviceUpdateView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(IDeviceUpdateView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<IDeviceUpdateView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(IDeviceUpdateView mvpView) {
            mvpView.hideLoading();
        }
    }
}
