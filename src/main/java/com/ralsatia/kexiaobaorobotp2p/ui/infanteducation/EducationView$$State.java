/*
 * Implements EducationView as a recording proxy. Every method wraps its arguments in a
 * ViewCommand, hands it to mViewCommands, then calls the same method on each view in mViews. The
 * command is registered before the check for attached views, so a call made while no view is
 * attached is still recorded; the MVP library can replay it through the command's apply once a
 * view attaches. All twelve commands use AddToEndStrategy, so each call is appended to the queue
 * rather than replacing an earlier call of the same kind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;

import java.util.List;

public class EducationView$$State extends MvpViewState<EducationView> implements EducationView {
  @Override
  public void showMsg(String msg) {
    ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
    // beforeApply records the command first; the direct calls below reach only the views attached
    // at this moment.
    mViewCommands.beforeApply(showMsgCommand);

    // With no view attached, the method returns before afterApply, and the recorded command waits
    // to be replayed.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    // Each attached view receives the message directly, in mViews iteration order.
    for(EducationView view : mViews) {
      view.showMsg(msg);
    }

    // Reached only when at least one view was attached; what afterApply changes in the queue
    // depends on the command's strategy.
    mViewCommands.afterApply(showMsgCommand);
  }

  @Override
  public void showLoading() {
    // showLoading and hideLoading are separate queued commands, so a replay runs them in call
    // order and leaves the view in whichever state came last.
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    mViewCommands.beforeApply(showLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.showLoading();
    }

    mViewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public void hideLoading() {
    HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
    mViewCommands.beforeApply(hideLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.hideLoading();
    }

    mViewCommands.afterApply(hideLoadingCommand);
  }

  @Override
  public void loadFail() {
    // loadFail is recorded like the rest, so a view attaching after a failed load still receives
    // it when the queue is replayed.
    LoadFailCommand loadFailCommand = new LoadFailCommand();
    mViewCommands.beforeApply(loadFailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.loadFail();
    }

    mViewCommands.afterApply(loadFailCommand);
  }

  @Override
  public void playFail() {
    // playFail, playSuccess and controlFail take no arguments, so their commands carry only the
    // method name as their tag.
    PlayFailCommand playFailCommand = new PlayFailCommand();
    mViewCommands.beforeApply(playFailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.playFail();
    }

    mViewCommands.afterApply(playFailCommand);
  }

  @Override
  public void playSuccess() {
    PlaySuccessCommand playSuccessCommand = new PlaySuccessCommand();
    mViewCommands.beforeApply(playSuccessCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.playSuccess();
    }

    mViewCommands.afterApply(playSuccessCommand);
  }

  @Override
  public void controlFail() {
    ControlFailCommand controlFailCommand = new ControlFailCommand();
    mViewCommands.beforeApply(controlFailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.controlFail();
    }

    mViewCommands.afterApply(controlFailCommand);
  }

  @Override
  public void displayContent(List<TagInfo> tagList, int totalPage, int count) {
    // The command keeps the tagList reference along with totalPage and count, so a replay shows
    // the same list object as the original call.
    DisplayContentCommand displayContentCommand = new DisplayContentCommand(tagList, totalPage, count);
    mViewCommands.beforeApply(displayContentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.displayContent(tagList, totalPage, count);
    }

    mViewCommands.afterApply(displayContentCommand);
  }

  @Override
  public void displayXmlyContent(List<XmlyList> contentList, int totalPage, int count) {
    // Same record-then-forward steps as displayContent, but carrying an XmlyList list.
    DisplayXmlyContentCommand displayXmlyContentCommand = new DisplayXmlyContentCommand(contentList, totalPage, count);
    mViewCommands.beforeApply(displayXmlyContentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.displayXmlyContent(contentList, totalPage, count);
    }

    mViewCommands.afterApply(displayXmlyContentCommand);
  }

  @Override
  public void displayHotRecommend(List<ContentsInfo> hotList, int totalPage, int count) {
    DisplayHotRecommendCommand displayHotRecommendCommand = new DisplayHotRecommendCommand(hotList, totalPage, count);
    mViewCommands.beforeApply(displayHotRecommendCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.displayHotRecommend(hotList, totalPage, count);
    }

    mViewCommands.afterApply(displayHotRecommendCommand);
  }

  @Override
  public void displayHotRecommendNew(List<TagInfo> contentsList, int totalPage, int count) {
    // Takes TagInfo items, whereas displayHotRecommend takes ContentsInfo; each has its own
    // command class and tag.
    DisplayHotRecommendNewCommand displayHotRecommendNewCommand = new DisplayHotRecommendNewCommand(contentsList, totalPage, count);
    mViewCommands.beforeApply(displayHotRecommendNewCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.displayHotRecommendNew(contentsList, totalPage, count);
    }

    mViewCommands.afterApply(displayHotRecommendNewCommand);
  }

  @Override
  public void displayAudio(List<ContentsInfo> audioList, int totalPage, int count) {
    // Recorded and forwarded exactly as displayContent, with a ContentsInfo list.
    DisplayAudioCommand displayAudioCommand = new DisplayAudioCommand(audioList, totalPage, count);
    mViewCommands.beforeApply(displayAudioCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(EducationView view : mViews) {
      view.displayAudio(audioList, totalPage, count);
    }

    mViewCommands.afterApply(displayAudioCommand);
  }

  /**
   * Holds the message so it can be shown again on replay; the tag passed to super is the view
   * method's name.
   */
  public class ShowMsgCommand extends ViewCommand<EducationView> {
    public final String msg;

    ShowMsgCommand(String msg) {
      // AddToEndStrategy appends each command to the queue, so repeated messages are all kept and
      // replayed.
      super("showMsg", AddToEndStrategy.class);
      this.msg = msg;
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.showMsg(msg);
    }
  }

  /**
   * Argument-free command; apply repeats showLoading on the given view.
   */
  public class ShowLoadingCommand extends ViewCommand<EducationView> {
    ShowLoadingCommand() {
      super("showLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.showLoading();
    }
  }

  /**
   * Argument-free command replaying hideLoading.
   */
  public class HideLoadingCommand extends ViewCommand<EducationView> {
    HideLoadingCommand() {
      super("hideLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.hideLoading();
    }
  }

  /**
   * Argument-free command replaying loadFail.
   */
  public class LoadFailCommand extends ViewCommand<EducationView> {
    LoadFailCommand() {
      super("loadFail", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.loadFail();
    }
  }

  public class PlayFailCommand extends ViewCommand<EducationView> {
    PlayFailCommand() {
      super("playFail", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.playFail();
    }
  }

  public class PlaySuccessCommand extends ViewCommand<EducationView> {
    PlaySuccessCommand() {
      super("playSuccess", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.playSuccess();
    }
  }

  public class ControlFailCommand extends ViewCommand<EducationView> {
    ControlFailCommand() {
      super("controlFail", AddToEndStrategy.class);
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.controlFail();
    }
  }

  /**
   * Snapshot of one displayContent call: the list reference and both page figures, passed back
   * unchanged by apply.
   */
  public class DisplayContentCommand extends ViewCommand<EducationView> {
    public final List<TagInfo> catsList;

    public final int mTotalPage;

    public final int mCount;

    /**
     * Package-private, so it is created only from displayContent in this class or from the same
     * package.
     */
    DisplayContentCommand(List<TagInfo> catsList, int totalPage, int count) {
      super("displayContent", AddToEndStrategy.class);
      this.catsList = catsList;
      this.mTotalPage = totalPage;
      this.mCount = count;
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.displayContent(catsList, mTotalPage, mCount);
    }
  }

  /**
   * Snapshot of one displayXmlyContent call, stored the same way as DisplayContentCommand.
   */
  public class DisplayXmlyContentCommand extends ViewCommand<EducationView> {
    public final List<XmlyList> catsList;

    public final int mTotalPage;

    public final int mCount;

    DisplayXmlyContentCommand(List<XmlyList> catsList, int totalPage, int count) {
      super("displayXmlyContent", AddToEndStrategy.class);
      this.catsList = catsList;
      this.mTotalPage = totalPage;
      this.mCount = count;
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.displayXmlyContent(catsList, mTotalPage, mCount);
    }
  }

  /**
   * Snapshot of one displayHotRecommend call with its ContentsInfo list.
   */
  public class DisplayHotRecommendCommand extends ViewCommand<EducationView> {
    public final List<ContentsInfo> contents;

    public final int mTotalPage;

    public final int mCount;

    DisplayHotRecommendCommand(List<ContentsInfo> contents, int totalPage, int count) {
      super("displayHotRecommend", AddToEndStrategy.class);
      this.contents = contents;
      this.mTotalPage = totalPage;
      this.mCount = count;
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.displayHotRecommend(contents, mTotalPage, mCount);
    }
  }

  /**
   * Snapshot of one displayHotRecommendNew call with its TagInfo list.
   */
  public class DisplayHotRecommendNewCommand extends ViewCommand<EducationView> {
    public final List<TagInfo> contents;

    public final int mTotalPage;

    public final int mCount;

    DisplayHotRecommendNewCommand(List<TagInfo> contents, int totalPage, int count) {
      super("displayHotRecommendNew", AddToEndStrategy.class);
      this.contents = contents;
      this.mTotalPage = totalPage;
      this.mCount = count;
    }

    @Override
    public void apply(EducationView mvpView) {
      mvpView.displayHotRecommendNew(contents, mTotalPage, mCount);
    }
  }

  /**
   * Snapshot of one displayAudio call.
   */
  public class DisplayAudioCommand extends ViewCommand<EducationView> {
    public final List<ContentsInfo> contents;

    public final int mTotalPage;

    public final int mCount;

    DisplayAudioCommand(List<ContentsInfo> contents, int totalPage, int count) {
      super("displayAudio", AddToEndStrategy.class);
      this.contents = contents;
      this.mTotalPage = totalPage;
      this.mCount = count;
    }

    @Override
    public void apply(EducationView mvpView) {
      // Replays displayAudio with the stored contents, mTotalPage and mCount.
      mvpView.displayAudio(contents, mTotalPage, mCount);
    }
  }
}
