/*
 * Records each HealthView call as a command and forwards it to the attached views, so Moxy can
 * later replay the recorded calls on a view that attaches. Each of the five interface methods
 * wraps its arguments in a ViewCommand and hands it to mViewCommands.beforeApply. It then calls
 * the same method on every view in mViews and finally calls afterApply. When no view is attached,
 * the method returns right after beforeApply and afterApply is skipped. All commands use
 * AddToEndStrategy, and each command's apply replays exactly one call on the view it is given.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.ralsatia.kexiaobaorobotp2p.ui.model.DeviceDataInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.SubDeviceList;

import java.util.List;

public class HealthView$$State extends MvpViewState<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> implements com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView
{
    /**
     * The command goes to beforeApply before the empty-view check, so with AddToEndStrategy it is
     * queued even when no view is attached and can be replayed later.
     */
    public void showMsg(String msg) {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        mViewCommands.beforeApply(showMsgCommand);

        // Returning here skips afterApply, but the command queued by beforeApply stays in place.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView view : mViews) {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsgCommand);
    }

    /**
     * Keeps the message so that apply can repeat showMsg on a view that attaches later; the
     * "showMsg" tag passed to super names the command.
     */
    public class ShowMsgCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> {
        public final String msg;

        ShowMsgCommand(String msg) {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    /**
     * Carries no arguments, so each replay of the recorded command simply calls loadFail again.
     */
    public void loadFail() {
        LoadFailCommand loadFailCommand = new LoadFailCommand();
        mViewCommands.beforeApply(loadFailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView view : mViews) {
            view.loadFail();
        }

        mViewCommands.afterApply(loadFailCommand);
    }

    public class LoadFailCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> {
        LoadFailCommand() {
            super("loadFail", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView mvpView) {
            mvpView.loadFail();
        }
    }

    /**
     * The command stores the FamilyInfo reference it is given, so a replay passes that same
     * object.
     */
    public void disPlayFamily(FamilyInfo familyInfo) {
        DisPlayFamilyCommand disPlayFamilyCommand = new DisPlayFamilyCommand(familyInfo);
        mViewCommands.beforeApply(disPlayFamilyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView view : mViews) {
            view.disPlayFamily(familyInfo);
        }

        mViewCommands.afterApply(disPlayFamilyCommand);
    }

    public class DisPlayFamilyCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> {
        public final FamilyInfo familyInfo;

        DisPlayFamilyCommand(FamilyInfo familyInfo) {
            super("disPlayFamily", AddToEndStrategy.class);
            this.familyInfo = familyInfo;
        }

        @Override
        public void apply(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView mvpView) {
            mvpView.disPlayFamily(familyInfo);
        }
    }

    /**
     * The command keeps the same list reference, not a copy, so changes made to sendList after
     * this call are visible when the command is replayed.
     */
    public void disPlaySubDevice(List<SubDeviceList.DeviceList> sendList) {
        DisPlaySubDeviceCommand disPlaySubDeviceCommand = new DisPlaySubDeviceCommand(sendList);
        mViewCommands.beforeApply(disPlaySubDeviceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView view : mViews) {
            view.disPlaySubDevice(sendList);
        }

        mViewCommands.afterApply(disPlaySubDeviceCommand);
    }

    public class DisPlaySubDeviceCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> {
        /**
         * Holds the list that was passed as sendList; apply hands it back to disPlaySubDevice
         * unchanged.
         */
        public final List<SubDeviceList.DeviceList> subList;

        DisPlaySubDeviceCommand(List<SubDeviceList.DeviceList> subList) {
            super("disPlaySubDevice", AddToEndStrategy.class);
            this.subList = subList;
        }

        @Override
        public void apply(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView mvpView) {
            mvpView.disPlaySubDevice(subList);
        }
    }

    /**
     * Same pattern as the other methods: beforeApply first, then every attached view, then
     * afterApply only when at least one view exists.
     */
    public void disPlayDeviceData(DeviceDataInfo deviceDataInfo) {
        DisPlayDeviceDataCommand disPlayDeviceDataCommand = new DisPlayDeviceDataCommand(deviceDataInfo);
        mViewCommands.beforeApply(disPlayDeviceDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView view : mViews) {
            view.disPlayDeviceData(deviceDataInfo);
        }

        mViewCommands.afterApply(disPlayDeviceDataCommand);
    }

    public class DisPlayDeviceDataCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView> {
        public final DeviceDataInfo deviceDataInfo;

        DisPlayDeviceDataCommand(DeviceDataInfo deviceDataInfo) {
            super("disPlayDeviceData", AddToEndStrategy.class);
            this.deviceDataInfo = deviceDataInfo;
        }

        @Override
        public void apply(com.ralsatia.kexiaobaorobotp2p.ui.healthdata.HealthView mvpView) {
            mvpView.disPlayDeviceData(deviceDataInfo);
        }
    }
}
