/*
 * Lists the callbacks BookInfoPresenter sends through its view state: loading, book data,
 * read-count result and messages.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import com.arellomobile.mvp.MvpView;

public interface BookInfoView extends MvpView {
  void showLoading();

  void hideLoading();

  void getBookInfo();

  void addBookReadCount(boolean isSuccess);

  void showMsg(String msg);

  void showMsg(int msg);
}
