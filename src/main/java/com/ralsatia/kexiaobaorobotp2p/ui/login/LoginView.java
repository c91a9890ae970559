/*
 * Declares the operations the login screen exposes: credential validation, loading indicator
 * toggling, message display, navigation home and status reporting.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.login;

import com.arellomobile.mvp.MvpView;

public interface LoginView extends MvpView{
    void loginValidate(String user_name, String pass_word);

    void showLoading();

    void hideLoading();

    void navigateToHome();

    void showMsg(String e);

    void showMsg(int wrong_username_password);

    void loginStatus(int status);
}
