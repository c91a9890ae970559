/*
 * Declares the calls a register screen's Moxy view accepts: messages by text or resource id, a
 * loading indicator, verify-code outcomes and page navigation.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import com.arellomobile.mvp.MvpView;

public interface RegisterView extends MvpView {
        void showMsg(String msg);
        void showMsg(int msgId);
        void showLoading();
        void hideLoading();
        void getVerifyCode();
        void getVerifyCodeFail();
        void navigateToLogin();
        void jumpPage(String userId, Class clazz);
        void shutDown();
}
