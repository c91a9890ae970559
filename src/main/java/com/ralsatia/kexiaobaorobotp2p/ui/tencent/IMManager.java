/*
 * Wraps the Tencent IM SDK in a lazily created singleton and links it to this app's account and
 * chat settings. init registers a connection listener and then starts the SDK. When the SDK
 * reports an expired signature, reLogin takes the stored user id and calls findtencentusersign,
 * which requests a signature over the network, reads it from the JSON reply and hands it to login.
 * login signs in to IM only when MainApplication.chatFlag is 3, but it always records the
 * signature and may seed a local user record. The static fields of MainApplication and RestTools
 * written here are shared with other code.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.tencent;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserInfoDBManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.RestTools;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class IMManager {
    private static final String TAG = IMManager.class.getSimpleName();

    /**
     * The JVM builds the nested holder class on the first getInstance call, so exactly one
     * IMManager is created, lazily, with no locking.
     */
    private final static class IMManagerHolder {
        private static final IMManager instance = new IMManager();
    }

    public static IMManager getInstance() {
        return IMManagerHolder.instance;
    }

    public void init(Context context, int appId) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(0);
        // The listener is added before initSDK so that it receives connection events from the
        // first connect attempt onward.
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
                LogUtils.d(TAG, "onConnecting");
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                LogUtils.d(TAG, "onConnectSuccess");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                LogUtils.d(TAG, "onConnectFailed->" + code + "/" + error);
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                LogUtils.d(TAG, "onKickedOffline");
                // Another device logged in with this account; logging in again would kick it in
                // turn, so this one stays offline.
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LogUtils.d(TAG, "onUserSigExpired");
                // An expired signature fetches a fresh one for the stored account and logs in again.
                reLogin();
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
                LogUtils.d(TAG, "onSelfInfoUpdated");
            }
        });
        V2TIMManager.getInstance().initSDK(context, appId, config);
    }

    /**
     * With no stored user id (null or empty) no signature is requested, so the client stays logged
     * out.
     */
    private void reLogin() {
        String userId = Account.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        findtencentusersign(userId);
    }

    private void login(String userId, String sig) {
        LogUtils.d(TAG, "tim login->" + userId);
        // Other chatFlag values skip the IM login but still run the signature and database steps
        // below.
        if (MainApplication.chatFlag == 3) {
            V2TIMManager.getInstance().login(userId, sig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.d(TAG, "onError->" + code + "/" + desc);
                }

                @Override
                public void onSuccess() {
                    String userId = V2TIMManager.getInstance().getLoginUser();
                    LogUtils.d(TAG, "onSuccess->" + userId);
                    LogUtils.d(TAG, "onSuccess->" + Account.getUserMobileNum());
                }
            });
        }

        // The signature is stored as soon as the login request is sent, without waiting for the
        // asynchronous IM login to succeed or fail.
        MainApplication.userSig = sig;
        LogUtils.d("token", "yzxtoken chatFlag= " + MainApplication.chatFlag);
        // A local user is inserted only when chatFlag is not 1 and the database has no current
        // login user, so repeat logins do not add duplicate rows.
        if (MainApplication.chatFlag != 1 && UserInfoDBManager.getInstance().getCurrentLoginUser() == null) {

            RestTools.mPhoneNum = "10000000000";
            RestTools.mToken = sig;
            // The stored mobile number becomes the nickname, and the new record always gets id
            // "1".
            RestTools.mNickName = Account.getUserMobileNum();
            UserInfo user = new UserInfo(RestTools.mPhoneNum, RestTools.mNickName, 1, 1);
            user.setId("1");
            UserInfoDBManager.getInstance().insert(user, sig);
            LogUtils.d("token", "yzxtoken chatFlag \u4fdd\u5b58\u5230\u6570\u636e\u5e93");
        }
    }

    public void logout() {
        // For any chatFlag other than 3 this method does nothing, matching the condition on login.
        if (MainApplication.chatFlag == 3) {
            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.d(TAG, "onError->" + code + "/" + desc);
                }

                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "onSuccess->");
                }
            });
        }
    }


    public void findtencentusersign(String number) {
        LogUtils.d(TAG, "findtencentusersign->" + number);
        // subscribeOn runs the request on the IO pool, and observeOn delivers the reply on the
        // main thread, so login and the database insert run on the main thread.
        NetworkClientNew.getInstance().getService(APIService.class).findtencentusersign(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> {
                    // An exception here is outside the try, so RxJava routes it to the error
                    // handler below.
                    String responseStr = responseBody.string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int code = jsonObject.getInt("code");
                        // The value is discarded, but a reply without "msg" throws JSONException,
                        // which is caught below, and login is skipped.
                        jsonObject.getString("msg");
                        // Only code 0 leads to a login. Every other code is ignored without
                        // logging.
                        switch (code) {
                            case 0:
                                JSONObject json2 = jsonObject.getJSONObject("data");
                                if (json2 != null) {
                                    // A missing "data" object or "sign" field throws rather than
                                    // giving null. The catch prints the error, and no login
                                    // happens.
                                    String sign = json2.getString("sign");
                                    login(number, sign);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    LogUtils.d(TAG, "异常: " + error.getMessage());
                });
    }
}
