/*
 * Holds one credential entry that Gson reads from the user-sign response list. appId and appSign
 * become the activity's appId and userSig, and the activity uses the first entry whose appState is
 * 1.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import java.io.Serializable;

public class TRTCModel implements Serializable {
    private int appId;
    private int appState;
    private String appSign;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    @Override public String toString() {
        return "TRTCModel{" + "appId=" + appId + ", appState=" + appState + ", appSign='" + appSign + '\'' + '}';
    }
}
