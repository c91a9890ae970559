package com.prirara.publiclib.network;

import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.RalsatiaSDKIM;
import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * (Re)connects the logged-in user's MQTT clients: the command client (RalsatiaSDK, on
 * ApiConstants.SERVER_URL) and the IM client (RalsatiaSDKIM, on SERVER_URL_IM). The user id is the
 * client id and user name, the login token the password.
 */
public class ReconnectionMqtt {

    private static final String TAG = "ReconnectionMqtt";
    private static final ReconnectionMqtt INSTANCE = new ReconnectionMqtt();

    private ReconnectionMqtt() {
    }

    public static ReconnectionMqtt getInstance() {
        return INSTANCE;
    }

    public void connectMqttServer() {
        try {
            RalsatiaSDK.getInstance().initRalsatiaSDK(PublicApp.getInstance().getContext(), Account.getUserId(),
                    Account.getUserId(), Account.getLoginToken(), keyStore(), "");
        } catch (Exception e) {
            LogUtils.e(TAG, "connectMqttServer: " + e);
        }
    }

    public void connectMqttServerByIM() {
        try {
            RalsatiaSDKIM.getInstance().initRalsatiaSDK(PublicApp.getInstance().getContext(), Account.getUserId(),
                    Account.getUserId(), Account.getLoginToken(), keyStore(), "");
        } catch (Exception e) {
            LogUtils.e(TAG, "connectMqttServerByIM: " + e);
        }
    }

    /** No TLS key store is shipped; it is read only for ssl:// brokers. */
    private InputStream keyStore() {
        return new ByteArrayInputStream(new byte[0]);
    }
}
