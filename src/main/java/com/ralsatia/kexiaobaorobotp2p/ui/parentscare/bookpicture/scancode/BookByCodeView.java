/*
 * Calls the presenter sends the scan-by-code screen: loading, next steps, and messages as text or
 * string resource id.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import com.arellomobile.mvp.MvpView;

public interface BookByCodeView extends MvpView {
    void showLoading();

    void hideLoading();

    void addBookShelf();

    void navigateToHome();

    void showMsg(String msg);

    void showMsg(int msg);
}
