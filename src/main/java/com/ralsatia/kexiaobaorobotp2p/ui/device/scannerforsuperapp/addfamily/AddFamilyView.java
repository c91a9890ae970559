/*
 * Callbacks the add-family presenter uses to show messages, go home and hide loading.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily;

import com.arellomobile.mvp.MvpView;

public interface AddFamilyView extends MvpView {
    void showMsg(String msg);
    void showMsg(int msgId);
    void navigateToHome();
    void hideLoading();   //隐藏加载
}
