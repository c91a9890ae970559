// Stand-in for the iFlytek home SDK (com.iflytek.home.sdk), a vendor aar no registry serves:
// the result of openLogin.
package com.iflytek.home.sdk.callback;

public interface IFlyHomeLoginCallback {
    boolean openNewPage(String tag);

    void onLoginSuccess();

    void onLoginFailed(int code, Throwable error);
}
