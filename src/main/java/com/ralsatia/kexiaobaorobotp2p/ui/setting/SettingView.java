/*
 * Callbacks a settings screen gives its presenter: show config text, toggle loading, show
 * messages, close.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import com.arellomobile.mvp.MvpView;

public interface SettingView extends MvpView {
    void displayConfig(String config);

    void finish();

    void showLoading();

    void hideLoading();

    void showMsg(String msg);

    void showMsg(int msgId);
}
