/*
 * Calls SettingPresenter makes through getViewState: toggling loading, showing messages, showing
 * config, closing the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import com.arellomobile.mvp.MvpView;

public interface SettingView extends MvpView {
    void showLoading();

    void hideLoading();

    void showMsg(String msg);
    void showMsg(int strId);

    void displayConfig(String str);

    void finish();
}
