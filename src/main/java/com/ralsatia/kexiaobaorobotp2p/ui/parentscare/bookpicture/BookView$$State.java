/*
 * Implements BookView by recording each call as a command and forwarding it to the attached views,
 * in the Moxy view-state style. Each method builds a command and hands it to
 * mViewCommands.beforeApply so the queue can keep it. It then calls the same method on every view
 * in mViews and ends with afterApply. When no view is attached the method returns after
 * beforeApply, so the command stays queued and its apply replays the call on a view that attaches
 * later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;

import java.util.List;

public class BookView$$State extends MvpViewState<BookView> implements BookView
{
    /**
     * Same shape as every method below: record the call, return early when no view is attached,
     * otherwise deliver it to each view and then run afterApply.
     */
    @Override
    public void showMsg(String msg) {
        ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
        this.mViewCommands.beforeApply(showMsgCommand);

        // The early return skips both the delivery and afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // One call reaches every attached view, so two views of the same presenter both get the
        // message.
        for(BookView view : mViews) {
            view.showMsg(msg);
        }

        this.mViewCommands.afterApply(showMsgCommand);
    }

    @Override
    public void showMsgUnNetWork() {
        ShowMsgUnNetWorkCommand showMsgUnNetWorkCommand = new ShowMsgUnNetWorkCommand();
        this.mViewCommands.beforeApply(showMsgUnNetWorkCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(BookView view : mViews) {
            view.showMsgUnNetWork();
        }

        this.mViewCommands.afterApply(showMsgUnNetWorkCommand);
    }

    @Override
    public void loadFail() {
        LoadFailCommand loadFailCommand = new LoadFailCommand();
        this.mViewCommands.beforeApply(loadFailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(BookView view : mViews) {
            view.loadFail();
        }

        this.mViewCommands.afterApply(loadFailCommand);
    }

    @Override
    public void deletSuccess() {
        DeletSuccessCommand deletSuccessCommand = new DeletSuccessCommand();
        this.mViewCommands.beforeApply(deletSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(BookView view : mViews) {
            view.deletSuccess();
        }

        this.mViewCommands.afterApply(deletSuccessCommand);
    }

    @Override
    public void displayContent(List<BookItem> bookList) {
        DisplayContentCommand displayContentCommand = new DisplayContentCommand(bookList);
        this.mViewCommands.beforeApply(displayContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(BookView view : mViews) {
            view.displayContent(bookList);
        }

        this.mViewCommands.afterApply(displayContentCommand);
    }

    @Override
    public void displayHotBook(List<BookItem> bookList) {
        DisplayHotBookCommand displayHotBookCommand = new DisplayHotBookCommand(bookList);
        this.mViewCommands.beforeApply(displayHotBookCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(BookView view : mViews) {
            view.displayHotBook(bookList);
        }

        this.mViewCommands.afterApply(displayHotBookCommand);
    }

    @Override
    public void displayTodayBook(List<BookItem> bookList)
    {
        DisplayTodayBookCommand displayTodayBookCommand = new DisplayTodayBookCommand(bookList);
        this.mViewCommands.beforeApply(displayTodayBookCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(BookView view : mViews)
        {
            view.displayTodayBook(bookList);
        }

        this.mViewCommands.afterApply(displayTodayBookCommand);
    }

    /**
     * Each command keeps the arguments of its call, and apply repeats that call on the given view.
     */
    public class ShowMsgCommand extends ViewCommand<BookView>
    {
        public final String msg;

        ShowMsgCommand(String str)
        {
            // The first argument tags the command. AddToEndStrategy appends each command, so calls
            // with "a" then "b" replay as "a" then "b", not just the last one.
            super("showMsg", AddToEndStrategy.class);
            this.msg = str;
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.showMsg(msg);
        }
    }

    public class ShowMsgUnNetWorkCommand extends ViewCommand<BookView> {
        ShowMsgUnNetWorkCommand() {
            super("showMsgUnNetWork", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.showMsgUnNetWork();
        }
    }

    public class LoadFailCommand extends ViewCommand<BookView> {
        LoadFailCommand() {
            super("loadFail", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.loadFail();
        }
    }

    public class DeletSuccessCommand extends ViewCommand<BookView> {
        DeletSuccessCommand() {
            super("deletSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.deletSuccess();
        }
    }

    public class DisplayContentCommand extends ViewCommand<BookView> {
        /**
         * Holds the caller's list reference, not a copy, so changes made to the list after the
         * call show up when the command is replayed.
         */
        public final List<BookItem> bookList;

        DisplayContentCommand(List<BookItem> list) {
            super("displayContent", AddToEndStrategy.class);
            this.bookList = list;
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.displayContent(bookList);
        }
    }

    public class DisplayHotBookCommand extends ViewCommand<BookView> {
        /**
         * Keeps the caller's list reference the same way; it is passed back as displayHotBook's
         * argument.
         */
        public final List<BookItem> contents;

        DisplayHotBookCommand(List<BookItem> list) {
            super("displayHotBook", AddToEndStrategy.class);
            this.contents = list;
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.displayHotBook(contents);
        }
    }

    public class DisplayTodayBookCommand extends ViewCommand<BookView> {
        public final List<BookItem> contents;

        DisplayTodayBookCommand(List<BookItem> list) {
            super("displayTodayBook", AddToEndStrategy.class);
            // Same as the hot-book command: the reference is kept, and apply passes it to
            // displayTodayBook.
            this.contents = list;
        }

        @Override
        public void apply(BookView mvpView) {
            mvpView.displayTodayBook(contents);
        }
    }
}
