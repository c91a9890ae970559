/*
 * Contract for the settings screen: it shows a message given either as text or as a string
 * resource id.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import com.arellomobile.mvp.MvpView;

public interface SSettingView extends MvpView {

    void showMsg(String msg);

    void showMsg(int msg);
}
