/*
 * Records every call on the education view as a command object and forwards it to each attached
 * view. Each public method wraps its arguments in a ViewCommand and hands it to
 * mViewCommands.beforeApply. It then calls the same method on every view in mViews, and finally
 * calls afterApply. Because the command is queued before the check for attached views, a call made
 * while no view is attached is kept rather than lost, and the library replays it later through the
 * command's apply. All commands use AddToEndStrategy, so repeated calls pile up in order instead
 * of replacing one another.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;

import java.util.List;

public class EducationViewEx$$State extends MvpViewState<EducationViewEx>
        implements EducationViewEx
{
    /**
     * Carries the message text so that a replay shows the same text the original call passed.
     */
    public class ShowMsgCommand extends ViewCommand<EducationViewEx>
    {
        public final String msg;

        ShowMsgCommand(String msg)
        {
            // The tag "showMsg" names this command in the queue; with AddToEndStrategy every
            // showMsg call is kept, so three messages sent while no view is attached are replayed
            // as three messages.
            super("showMsg", AddToEndStrategy.class);
            this.msg = msg;
        }

        /**
         * Called by the library only during replay; it forwards the stored message exactly as the
         * live path in showMsg does.
         */
        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.showMsg(msg);
        }
    }

    @Override
    public void showMsg(String msg)
    {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        // Queued first, before the view check, so that the call survives when no view is attached.
        mViewCommands.beforeApply(showMsgCommand);

        // With no attached view the method stops here: the command stays queued and afterApply is
        // skipped, leaving delivery to the library's replay on the next attach.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        // Live views are called directly; the stored command is not used for live delivery.
        for (EducationViewEx mView : mViews)
        {
            mView.showMsg(msg);
        }

        // Reached only after the call was delivered to at least one view.
        mViewCommands.afterApply(showMsgCommand);
    }

    /**
     * Has no payload, so replaying it just raises the loading indicator again.
     */
    public class ShowLoadingCommand extends ViewCommand<EducationViewEx>
    {
        ShowLoadingCommand()
        {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading()
    {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Queued with the same strategy as ShowLoadingCommand, so a replay runs show and hide in their
     * original order.
     */
    public class HideLoadingCommand extends ViewCommand<EducationViewEx>
    {
        HideLoadingCommand()
        {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideLoading()
    {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.hideLoading();
        }

        mViewCommands.afterApply(hideLoadingCommand);
    }

    public class LoadFailCommand extends ViewCommand<EducationViewEx>
    {
        LoadFailCommand()
        {
            super("loadFail", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.loadFail();
        }
    }

    @Override
    public void loadFail()
    {
        LoadFailCommand loadFailCommand = new LoadFailCommand();
        mViewCommands.beforeApply(loadFailCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.loadFail();
        }

        mViewCommands.afterApply(loadFailCommand);
    }

    public class PlayFailCommand extends ViewCommand<EducationViewEx>
    {
        PlayFailCommand()
        {
            super("playFail", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.playFail();
        }
    }

    @Override
    public void playFail()
    {
        PlayFailCommand playFailCommand = new PlayFailCommand();
        mViewCommands.beforeApply(playFailCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.playFail();
        }

        mViewCommands.afterApply(playFailCommand);
    }

    public class PlaySuccessCommand extends ViewCommand<EducationViewEx>
    {
        PlaySuccessCommand()
        {
            super("playSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.playSuccess();
        }
    }

    @Override
    public void playSuccess()
    {
        PlaySuccessCommand playSuccessCommand = new PlaySuccessCommand();
        mViewCommands.beforeApply(playSuccessCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.playSuccess();
        }

        mViewCommands.afterApply(playSuccessCommand);
    }

    public class ControlFailCommand extends ViewCommand<EducationViewEx>
    {
        ControlFailCommand()
        {
            super("controlFail", AddToEndStrategy.class);
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.controlFail();
        }
    }

    @Override
    public void controlFail()
    {
        ControlFailCommand controlFailCommand = new ControlFailCommand();
        mViewCommands.beforeApply(controlFailCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.controlFail();
        }

        mViewCommands.afterApply(controlFailCommand);
    }

    /**
     * Stores the list reference it is given; nothing here copies it.
     */
    public class DisplayContentCommand extends ViewCommand<EducationViewEx>
    {
        public final List<CatsInfo> catsList;

        DisplayContentCommand(List<CatsInfo> catsList)
        {
            super("displayContent", AddToEndStrategy.class);
            this.catsList = catsList;
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.displayContent(catsList);
        }
    }

    /**
     * The same list reference goes to the live views and to the queued command.
     */
    @Override
    public void displayContent(List<CatsInfo> catsList)
    {
        DisplayContentCommand displayContentCommand = new DisplayContentCommand(catsList);
        mViewCommands.beforeApply(displayContentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.displayContent(catsList);
        }

        mViewCommands.afterApply(displayContentCommand);
    }

    /**
     * Like DisplayContentCommand, it holds the given ContentsInfo list as passed.
     */
    public class DisplayHotRecommendCommand extends ViewCommand<EducationViewEx>
    {
        public final List<ContentsInfo> contents;

        DisplayHotRecommendCommand(List<ContentsInfo> contents)
        {
            super("displayHotRecommend", AddToEndStrategy.class);
            this.contents = contents;
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.displayHotRecommend(contents);
        }
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> contents)
    {
        DisplayHotRecommendCommand displayHotRecommendCommand = new DisplayHotRecommendCommand(contents);
        mViewCommands.beforeApply(displayHotRecommendCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.displayHotRecommend(contents);
        }

        mViewCommands.afterApply(displayHotRecommendCommand);
    }

    public class DisplayAudioCommand extends ViewCommand<EducationViewEx>
    {
        public final List<ContentsInfo> contents;

        DisplayAudioCommand(List<ContentsInfo> contents)
        {
            super("displayAudio", AddToEndStrategy.class);
            this.contents = contents;
        }

        @Override
        public void apply(EducationViewEx mvpView)
        {
            mvpView.displayAudio(contents);
        }
    }

    /**
     * Queued and forwarded like the other display calls; nothing here checks the list for null or
     * emptiness.
     */
    @Override
    public void displayAudio(List<ContentsInfo> contents)
    {
        DisplayAudioCommand displayAudioCommand = new DisplayAudioCommand(contents);
        mViewCommands.beforeApply(displayAudioCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (EducationViewEx mView : mViews)
        {
            mView.displayAudio(contents);
        }

        mViewCommands.afterApply(displayAudioCommand);
    }
}
