/*
 * Records every call a presenter makes on the video monitor view and forwards it to the attached
 * views, so that a view attaching later can be brought up to date. Each interface method wraps its
 * arguments in a ViewCommand subclass, hands it to the inherited command queue, calls the same
 * method on every view currently in mViews, then reports completion to the queue. Every command is
 * built with AddToEndStrategy, so the queue keeps all of them in call order, duplicates included,
 * and replays them on a newly attached view through each command's apply method.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Extends Moxy's MvpViewState, which supplies mViews (the views now attached) and mViewCommands
 * (the replay queue); implementing VideoMonitorView lets a presenter call this object in place of
 * a real view.
 */
public class VideoMonitorView$$State extends MvpViewState<VideoMonitorView> implements VideoMonitorView {

    @Override
    public void startCall(int type)
    {
        // The call type is captured in the command so a later replay delivers the same value, for
        // example startCall(2) is replayed as startCall(2).
        StartCallCommand command = new StartCallCommand(type);
        // Queuing comes before the view check, so the command is recorded even when no view is
        // attached yet; under AddToEndStrategy it is appended to the end of the queue.
        mViewCommands.beforeApply(command);

        // With no attached view the method returns here and skips afterApply; the command remains
        // queued and reaches a view only when one attaches and the queue is replayed.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call directly here rather than through the command's
        // apply.
        for (VideoMonitorView view : mViews)
        {
            view.startCall(type);
        }

        // Lets the strategy act after delivery; this line is reached only when at least one view
        // was present.
        mViewCommands.afterApply(command);
    }

    @Override
    public void saveLastPicture()
    {
        // Every method below follows the same queue, check, deliver, complete order as startCall,
        // so a change to one step should be mirrored across all of them.
        SaveLastPictureCommand command = new SaveLastPictureCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.saveLastPicture();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMsg(String msg)
    {
        // The message text is kept in the command so a replay shows the same string.
        ShowMsgCommand command = new ShowMsgCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.showMsg(msg);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMsg(int id)
    {
        // The int overload of showMsg needs its own nested class, hence the name ShowMsg1Command,
        // because two nested classes cannot share a name; both commands still carry the tag
        // showMsg.
        ShowMsg1Command command = new ShowMsg1Command(id);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.showMsg(id);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void videoCall()
    {
        // Call-flow commands such as videoCall, answerCall, callEnd and videoRefuse all stay in
        // the queue, so a view attaching after several of them receives the whole sequence in the
        // order the calls were made.
        VideoCallCommand command = new VideoCallCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.videoCall();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void answerCall()
    {
        AnswerCallCommand command = new AnswerCallCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.answerCall();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void callEnd()
    {
        CallEndCommand command = new CallEndCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.callEnd();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void videoRefuse()
    {
        VideoRefuseCommand command = new VideoRefuseCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.videoRefuse();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void captureImage()
    {
        CaptureImageCommand command = new CaptureImageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.captureImage();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void recordVideo()
    {
        RecordVideoCommand command = new RecordVideoCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.recordVideo();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoading()
    {
        // Under AddToEndStrategy a later hideLoading does not remove this command; a replay runs
        // showLoading and hideLoading again in their original order.
        ShowLoadingCommand command = new ShowLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.showLoading();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void hideLoading()
    {
        HideLoadingCommand command = new HideLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.hideLoading();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void fullLanSurfaceView()
    {
        // Layout switches are replayed too, so a recreated view goes through each
        // fullLanSurfaceView, fullVerticalSurfaceView and restoreLanSurfaceView call in turn and
        // ends in the layout of the last one.
        FullLanSurfaceViewCommand command = new FullLanSurfaceViewCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.fullLanSurfaceView();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void fullVerticalSurfaceView()
    {
        FullVerticalSurfaceViewCommand command = new FullVerticalSurfaceViewCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.fullVerticalSurfaceView();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void restoreLanSurfaceView()
    {
        RestoreLanSurfaceViewCommand command = new RestoreLanSurfaceViewCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoMonitorView view : mViews)
        {
            view.restoreLanSurfaceView();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each nested command class holds what one view call needs and repeats that call in apply when
     * the queue replays it to a view.
     */
    public class VideoRefuseCommand extends ViewCommand<VideoMonitorView>
    {
        VideoRefuseCommand() {
            // The first argument is the command tag and the second picks the strategy class that
            // decides how the command enters the queue.
            super("videoRefuse", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.videoRefuse();
        }
    }

    public class SaveLastPictureCommand extends ViewCommand<VideoMonitorView>
    {
        SaveLastPictureCommand() {
            super("saveLastPicture", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.saveLastPicture();
        }
    }

    public class RecordVideoCommand extends ViewCommand<VideoMonitorView>
    {
        RecordVideoCommand() {
            super("recordVideo", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.recordVideo();
        }
    }

    public class AnswerCallCommand extends ViewCommand<VideoMonitorView>
    {
        AnswerCallCommand() {
            super("answerCall", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.answerCall();
        }
    }

    public class CallEndCommand extends ViewCommand<VideoMonitorView>
    {
        CallEndCommand() {
            super("callEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.callEnd();
        }
    }

    public class CaptureImageCommand extends ViewCommand<VideoMonitorView>
    {
        CaptureImageCommand() {
            super("captureImage", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.captureImage();
        }
    }

    public class FullLanSurfaceViewCommand extends ViewCommand<VideoMonitorView>
    {
        FullLanSurfaceViewCommand() {
            super("fullLanSurfaceView", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.fullLanSurfaceView();
        }
    }

    public class FullVerticalSurfaceViewCommand extends ViewCommand<VideoMonitorView>
    {
        FullVerticalSurfaceViewCommand() {
            super("fullVerticalSurfaceView", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.fullVerticalSurfaceView();
        }
    }

    public class HideLoadingCommand extends ViewCommand<VideoMonitorView>
    {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class RestoreLanSurfaceViewCommand extends ViewCommand<VideoMonitorView>
    {
        RestoreLanSurfaceViewCommand() {
            super("restoreLanSurfaceView", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.restoreLanSurfaceView();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<VideoMonitorView>
    {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.showLoading();
        }
    }

    public class VideoCallCommand extends ViewCommand<VideoMonitorView>
    {
        VideoCallCommand() {
            super("videoCall", AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.videoCall();
        }
    }

    public class ShowMsg1Command extends ViewCommand<VideoMonitorView>
    {

        /**
         * Final, so the value replayed cannot change after the command is queued.
         */
        public final int id;
        ShowMsg1Command(int id) {
            // Shares the showMsg tag with ShowMsgCommand; with AddToEndStrategy the tag neither
            // merges nor replaces commands, so both overloads queue side by side.
            super("showMsg", AddToEndStrategy.class);
            this.id=id;
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.showMsg(id);
        }
    }

    public class ShowMsgCommand extends ViewCommand<VideoMonitorView> {

        public final String msg;
        ShowMsgCommand(String msg) {
            super("showMsg", AddToEndStrategy.class);
            // The string is stored as given, so a null message is queued and replayed as null.
            this.msg=msg;
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    public class StartCallCommand extends ViewCommand<VideoMonitorView> {

        public final int type;
        StartCallCommand(int type) {
            super("startCall", AddToEndStrategy.class);
            // Passed unchanged to startCall when the command is replayed.
            this.type=type;
        }

        @Override
        public void apply(VideoMonitorView mvpView) {
            mvpView.startCall(type);
        }
    }



}
