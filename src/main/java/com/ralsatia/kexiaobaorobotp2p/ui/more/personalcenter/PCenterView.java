/*
 * View contract a personal-center presenter drives to show messages, profile fields, the head
 * picture and loading state, and to close the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Every command is queued and replayed in order when a view reattaches.
 */
@StateStrategyType(AddToEndStrategy.class)
interface PCenterView extends MvpView{
    void showMsg(String msg);

    void showPhoneNum(String phoneNum);

    void showName(String name);

    void showNickName(String nickName);

    void refreshHeadPic(String pic_path);

    void showLoading();

    void stopLoading();

    /**
     * Overload of showMsg taking an int id instead of text.
     */
    void showMsg(int err_id);

    void finishSelf();

    void finishSelfLogout();

    void tokenInvalid();
}
