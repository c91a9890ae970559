/*
 * Records every showMsg call as a command and forwards it to the attached views, so that a view
 * attaching later can have the commands replayed. Each overload wraps its argument in a command
 * and hands it to mViewCommands.beforeApply. It stops there when no view is attached; otherwise it
 * calls each view and then afterApply. Both command types use AddToEndStrategy under the same tag,
 * "showMsg".
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class SSettingView$$State extends MvpViewState<SSettingView> implements SSettingView
{
    @Override public void showMsg(String msg)
    {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        mViewCommands.beforeApply(showMsgCommand);

        // With no view attached, the command stays queued from beforeApply, and afterApply is not
        // reached.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(SSettingView view : mViews)
        {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsgCommand);
    }

    public class ShowMsgCommand extends ViewCommand<SSettingView>
    {
        public final String msg;

        ShowMsgCommand(String msg)
        {
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override public void apply(SSettingView mvpView)
        {
            mvpView.showMsg(msg);
        }
    }

    @Override public void showMsg(int msg)
    {
        ShowMsg1Command showMsg1Command = new ShowMsg1Command(msg);
        mViewCommands.beforeApply(showMsg1Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(SSettingView view : mViews)
        {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(showMsg1Command);
    }

    public class ShowMsg1Command extends ViewCommand<SSettingView>
    {
        public final int Res;

        ShowMsg1Command(int Res)
        {
            super("showMsg", AddToEndStrategy.class);
            this.Res = Res;
        }

        @Override public void apply(SSettingView mvpView)
        {
            mvpView.showMsg(Res);
        }
    }

}
