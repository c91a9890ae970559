// Stand-in for the iFlytek home SDK (com.iflytek.home.sdk), a vendor aar no registry serves:
// the result of openAuthorizePage.
package com.iflytek.home.sdk.callback;

public interface AuthResultCallback {
    void onSuccess();

    void onFailed(String message);
}
