/*
 * Turns each PlayerView call into a command object and forwards the call to every attached view.
 * Each public method builds its command and passes it to mViewCommands.beforeApply, so the
 * command's strategy can store or drop it. It then calls the same method on each view in mViews
 * and finally calls afterApply. The nested commands hold the call's arguments, and their apply
 * repeats the call on one view, so a view attached later can be brought up to date from the queue.
 * The inherited mViews set and mViewCommands queue are the only shared state, and every method
 * keeps the order beforeApply, deliver, afterApply.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

import java.util.Iterator;

/**
 * Implements PlayerView itself, so a caller holding this object makes the same calls it would make
 * on a view, and each call passes through the command queue first.
 */
public class PlayerView$$State extends MvpViewState<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> implements com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView {


    @Override
    public void clickPlaypause() {
        // The command is built before the view check, so the queue sees the call even when no view
        // is attached.
        ClickPlaypauseCommand clickPlaypauseCommand = new ClickPlaypauseCommand();
        // beforeApply runs the command's strategy first. With SkipStrategy nothing is kept, so a
        // click made while no view is attached is lost.
        this.mViewCommands.beforeApply(clickPlaypauseCommand);
        // With a null or empty mViews the method returns before afterApply, so only beforeApply
        // has touched the queue.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        // Each attached view gets the call in the iteration order of mViews.
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            PlayerView view = (PlayerView)iterator.next();
            view.clickPlaypause();
        }

        // afterApply runs only after every attached view has received the call, so the strategy's
        // second step sees a delivered command.
        this.mViewCommands.afterApply(clickPlaypauseCommand);
    }

    @Override
    public void clickNext() {
        ClickNextCommand clickNextCommand = new ClickNextCommand();
        this.mViewCommands.beforeApply(clickNextCommand);
        // Same flow as clickPlaypause written as a positive check: delivery and afterApply both
        // sit inside the branch, so a null or empty mViews skips both.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.clickNext();
            }

            this.mViewCommands.afterApply(clickNextCommand);
        }
    }

    @Override
    public void clickPrevious() {
        ClickPreviousCommand clickPreviousCommand = new ClickPreviousCommand();
        this.mViewCommands.beforeApply(clickPreviousCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.clickPrevious();
            }

            this.mViewCommands.afterApply(clickPreviousCommand);
        }
    }

    @Override
    public void clickPlayMode() {
        ClickPlayModeCommand clickPlayModeCommand = new ClickPlayModeCommand();
        this.mViewCommands.beforeApply(clickPlayModeCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.clickPlayMode();
            }

            this.mViewCommands.afterApply(clickPlayModeCommand);
        }
    }

    @Override
    public void volumeChange(int persentVolume) {
        // The percentage is captured in the command so apply passes the same value. SkipStrategy
        // still means this command is not kept for later views.
        VolumeChangeCommand volumeChangeCommand = new VolumeChangeCommand(persentVolume);
        this.mViewCommands.beforeApply(volumeChangeCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.volumeChange(persentVolume);
            }

            this.mViewCommands.afterApply(volumeChangeCommand);
        }
    }

    @Override
    public void showPause() {
        // AddToEndStrategy applies here, so beforeApply appends the command to the queue. For
        // example, showPause called while no view is attached is still replayed when a view
        // attaches.
        ShowPauseCommand showPauseCommand = new ShowPauseCommand();
        this.mViewCommands.beforeApply(showPauseCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            PlayerView view = (PlayerView)iterator.next();
            view.showPause();
        }

        this.mViewCommands.afterApply(showPauseCommand);
    }

    @Override
    public void showPlay() {
        // Like showPause, this is appended rather than replacing earlier entries. If both
        // showPause and showPlay were called, a later view replays both in call order, so the one
        // called last is also applied last.
        ShowPlayCommand showPlayCommand = new ShowPlayCommand();
        this.mViewCommands.beforeApply(showPlayCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.showPlay();
            }

            this.mViewCommands.afterApply(showPlayCommand);
        }
    }

    @Override
    public void showPlayMode(int playModel) {
        // The mode value is stored in the command so replay hands the view the same int.
        ShowPlayModeCommand showPlayModeCommand = new ShowPlayModeCommand(playModel);
        this.mViewCommands.beforeApply(showPlayModeCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.showPlayMode(playModel);
            }

            this.mViewCommands.afterApply(showPlayModeCommand);
        }
    }

    @Override
    public void updatePlayInfo(Metadata metadata, int queueIndex) {
        // The command holds this call's metadata reference and queue index for as long as the
        // queue keeps it. A replay therefore passes exactly these two arguments.
        UpdatePlayInfoCommand updatePlayInfoCommand = new UpdatePlayInfoCommand(metadata, queueIndex);
        this.mViewCommands.beforeApply(updatePlayInfoCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.updatePlayInfo(metadata, queueIndex);
            }

            this.mViewCommands.afterApply(updatePlayInfoCommand);
        }
    }

    @Override
    public void updatePosition(int currentPosition, int totalDuration) {
        // Each position update is appended, not replaced. A view attached later replays every
        // stored update in order, ending with the most recent position and duration.
        UpdatePositionCommand updatePositionCommand = new UpdatePositionCommand(currentPosition, totalDuration);
        this.mViewCommands.beforeApply(updatePositionCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.updatePosition(currentPosition, totalDuration);
            }

            this.mViewCommands.afterApply(updatePositionCommand);
        }
    }

    @Override
    public void seek(int progress) {
        // Seek uses SkipStrategy, so unlike position updates it reaches only the views attached at
        // call time and is never replayed.
        SeekCommand seekCommand = new SeekCommand(progress);
        this.mViewCommands.beforeApply(seekCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                PlayerView view = (PlayerView)iterator.next();
                view.seek(progress);
            }

            this.mViewCommands.afterApply(seekCommand);
        }
    }

    /**
     * The name passed to super is the command's tag, and its strategy decides how it is
     * queued; apply repeats the original call on one view.
     */
    public class ClickPlaypauseCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        ClickPlaypauseCommand() {
            super("clickPlaypause", SkipStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.clickPlaypause();
        }
    }

    /**
     * Carries no data. apply repeats clickNext on the given view, and SkipStrategy keeps it out of
     * the queue.
     */
    public class ClickNextCommand extends ViewCommand<PlayerView> {
        ClickNextCommand() {
            super("clickNext", SkipStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.clickNext();
        }
    }

    /**
     * Same shape as ClickNextCommand, for clickPrevious.
     */
    public class ClickPreviousCommand extends ViewCommand<PlayerView> {
        ClickPreviousCommand() {
            super("clickPrevious", SkipStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.clickPrevious();
        }
    }

    /**
     * Same shape as ClickNextCommand, for clickPlayMode.
     */
    public class ClickPlayModeCommand extends ViewCommand<PlayerView> {
        ClickPlayModeCommand() {
            super("clickPlayMode", SkipStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.clickPlayMode();
        }
    }

    public class VolumeChangeCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        /**
         * The value from volumeChange, read back by apply.
         */
        public final int persentVolume;

        VolumeChangeCommand(int persentVolume) {
            super("volumeChange", SkipStrategy.class);
            this.persentVolume = persentVolume;
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.volumeChange(this.persentVolume);
        }
    }

    /**
     * Tagged showPause with AddToEndStrategy. Commands of this kind are what a newly attached view
     * receives through apply.
     */
    public class ShowPauseCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        ShowPauseCommand() {
            super("showPause", AddToEndStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.showPause();
        }
    }

    public class ShowPlayCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        ShowPlayCommand() {
            super("showPlay", AddToEndStrategy.class);
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.showPlay();
        }
    }

    public class ShowPlayModeCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        /**
         * Holds the int received as playModel in showPlayMode, passed unchanged to showPlayMode on
         * replay.
         */
        public final int playMode;

        ShowPlayModeCommand(int playMode) {
            super("showPlayMode", AddToEndStrategy.class);
            this.playMode = playMode;
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.showPlayMode(this.playMode);
        }
    }

    public class UpdatePlayInfoCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        /**
         * Together with mQueueIndex, these are the two arguments replayed by apply, in the same
         * order updatePlayInfo takes them.
         */
        public final Metadata mPlayingMetadata;
        public final int mQueueIndex;

        UpdatePlayInfoCommand(Metadata playingMetadata, int queueIndex) {
            super("updatePlayInfo", AddToEndStrategy.class);
            this.mPlayingMetadata = playingMetadata;
            this.mQueueIndex = queueIndex;
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.updatePlayInfo(this.mPlayingMetadata, this.mQueueIndex);
        }
    }

    public class UpdatePositionCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        /**
         * position and duration keep the order of updatePosition's parameters, so apply passes
         * currentPosition first and totalDuration second.
         */
        public final int position;
        public final int duration;

        UpdatePositionCommand(int currentPosition, int totalDuration) {
            super("updatePosition", AddToEndStrategy.class);
            this.position = currentPosition;
            this.duration = totalDuration;
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.updatePosition(this.position, this.duration);
        }
    }

    /**
     * SkipStrategy here is the same strategy PlayerView.seek declares, so the interface and this
     * state agree that seek is not kept.
     */
    public class SeekCommand extends ViewCommand<com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.PlayerView> {
        public final int progress;

        SeekCommand(int progress) {
            super("seek", SkipStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(PlayerView mvpView) {
            mvpView.seek(this.progress);
        }
    }


}
