// Stand-in for the OPPO/heytap push SDK (com.heytap.msp.push), a vendor aar no registry serves.
// Results of the push manager's calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registrationId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);

    void onSetPushTime(int code, String pushTime);
}
