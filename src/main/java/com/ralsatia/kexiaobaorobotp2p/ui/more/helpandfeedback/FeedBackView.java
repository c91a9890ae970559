/*
 * Operations the feedback presenter calls on its screen: loading on and off, messages, and
 * returning home.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import com.arellomobile.mvp.MvpView;

public interface FeedBackView extends MvpView {

    void showLoading();

    void hideLoading();

    void navigateToHome();

    void showMsg(String msg);

    void showMsg(int msg);
}
