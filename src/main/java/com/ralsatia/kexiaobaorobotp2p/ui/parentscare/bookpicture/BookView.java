/*
 * Declares the calls a presenter makes to drive the book views: a message, a no-network notice,
 * load failure, delete success, and three book lists to display.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;

import java.util.List;

public interface BookView extends MvpView {

    void showMsg(String str);

    void showMsgUnNetWork();

    void loadFail();

    void deletSuccess();

    void displayContent(List<BookItem> list);

    void displayHotBook(List<BookItem> list);

    void displayTodayBook(List<BookItem> list);
}
