/*
 * Presenter behind the system settings screen. It stores the message-notification switch in
 * Account, and it reports a missing network as a string-resource message. Messages go through
 * getViewState(), so they reach whichever SSettingView is attached, or wait there for one.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.arellomobile.mvp.InjectViewState;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;

@InjectViewState
public class SSettingPresenter extends BasePresenter<SSettingView> {

    protected void detectionVersion() {
        if (!netWorkUsable()) {
            return;
        }
    }

    /**
     * Callers return early on false. The message is shown here, so the callers need not show it
     * themselves.
     */
    private boolean netWorkUsable(){
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            return true;
        }
        getViewState().showMsg(R.string.msg_family_network_unavailable);
        return false;
    }

    private PackageInfo getPackageInfo(String filePath) {
        PackageManager pm = MainApplication.getInstance().getApplicationContext().getPackageManager();
        return pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    }

    protected void msgBtnClick(boolean isMsg) {
        Account.setMessage(isMsg);
    }

}
