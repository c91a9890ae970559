// Stand-in for the iFlytek home SDK (com.iflytek.home.sdk), a vendor aar no registry serves:
// page requests of a registered web view.
package com.iflytek.home.sdk.callback;

public interface IFlyHomeCallback {
    void openNewPage(String tag);

    void closePage();
}
