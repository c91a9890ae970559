package com.belritia.mqttserve;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.contants.RalsatiaEventType;
import com.belritia.mqttserve.contants.SubscribeManager;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.belritia.mqttserve.request.RequestHelper;
import com.belritia.mqttserve.sdk.ICommunicate;
import com.belritia.mqttserve.utils.Des;
import com.belritia.mqttserve.utils.LogUtils;
import com.belritia.mqttserve.utils.SpUtil;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class DynamicsMqttConnectHelper implements ICommunicate {

    private static final String TAG = "DynamicsMqttConnectHelper";

    /**
     * volatile makes sure a thread passing the unsynchronized null check in getInstance sees a
     * fully constructed instance.
     */
    private static volatile DynamicsMqttConnectHelper mqttConnectHelper;

    /**
     * Null before the first connection and after disConnect; creatMqttClient replaces it.
     */
    private MqttAsyncClient mqttAndroidClient;
    /**
     * Copy-on-write lists let Paho callback threads iterate while other threads add or remove
     * listeners; each loop walks a snapshot taken when it starts.
     */
    private final CopyOnWriteArrayList<IReceivedMessageListener> receivedMessageListeners = new CopyOnWriteArrayList<IReceivedMessageListener>();
    private final CopyOnWriteArrayList<UserStateLisenter> userStateListeners = new CopyOnWriteArrayList<UserStateLisenter>();
    private Context mContext;

    private DynamicsMqttConnectHelper() {
    }

    /**
     * Double-checked locking: the lock is only taken while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static DynamicsMqttConnectHelper getInstance() {
        if (mqttConnectHelper == null) {
            synchronized (DynamicsMqttConnectHelper.class) {
                if (mqttConnectHelper == null) {
                    mqttConnectHelper = new DynamicsMqttConnectHelper();
                }
            }
        }
        return mqttConnectHelper;
    }

    /**
     * Set by creatMqttClient and appended to the subscription topic prefixes in connectComplete.
     */
    private String mClientId;
    /**
     * Single listener set through setStateChangeLisenter; every notification reaches it before the
     * listeners in userStateListeners.
     */
    private UserStateLisenter userState;

    /**
     * The stream ins is closed in the finally block whether or not TLS is used. A MqttException
     * thrown synchronously by connect propagates to the caller, while later failures arrive in the
     * listener below.
     */
    public void connection(Context context, final String clientId,
                           String userName, String password,
                           final InputStream ins, String bks_kmypass)
            throws MqttException {
        this.mContext = context;
        // 消息总线
        if (mqttAndroidClient == null) {
            creatMqttClient(context, clientId);
        } else if (mqttAndroidClient.isConnected()) {
            disConnect();
            creatMqttClient(context, clientId);
        }

        // MQTT连接相关参数设置
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true); // 自动重连
        mqttConnectOptions.setKeepAliveInterval(20);  // Time interval, unit: second. When the client has been transferred for this period of time, Ping will be sent to confirm the connection status
        mqttConnectOptions.setUserName(userName);
        mqttConnectOptions.setPassword(password.toCharArray());
        // Together with the file persistence this keeps the broker session, so subscriptions and
        // QoS 1 messages survive reconnects.
        mqttConnectOptions.setCleanSession(false); // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录
        mqttConnectOptions.setConnectionTimeout(30);
        // 设置 TLS 证书
        try {
            // For other URL schemes the stream and its password go unused, but the stream is still
            // closed below.
            if (ApiConstants.SERVER_URL_IM.startsWith("ssl://")) {
                SSLSocketFactory socketFactory = getSSLSocketFactory(ins, bks_kmypass);
                mqttConnectOptions.setSocketFactory(socketFactory);
            }
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "yyggg 0000收到MQTT消息url error->" + ApiConstants.SERVER_URL_IM);
            }
        }

        // Success here only means the socket session is up; listeners learn of completion later,
        // from the subscription callbacks.
        mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                LogUtils.d(TAG, "clientID IM===> : " + clientId + ": 连接成功！ " + mqttAndroidClient);
                //保存下服务器地址
                SpUtil.writeString(mContext, "im_mqtt_url", asyncActionToken.getClient().getServerURI());
                //登录发现还需要等订阅成功之后才可以真正发出 回调在subscribeToTopic
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d(TAG, "onFailure clientID IM mqtt===> : " + clientId + ": 连接失败！ " + exception.getMessage());
                // Only MqttException failures reach listeners; any other throwable is just logged.
                if (exception instanceof MqttException) {
                    int exceptionCode = ((MqttException) exception).getReasonCode();
                    // 32100 is Paho's "client already connected" reason code, so it is treated as
                    // harmless and no listener is told.
                    if (exceptionCode == 32100) {
                        Log.d(TAG, "clientID ===> : 已连接");
                    } else {
                        if (userState != null) {
                            userState.connectFailed(exception);
                        }
                        for (UserStateLisenter lisenter : userStateListeners) {
                            lisenter.connectFailed(exception);
                        }
                    }
                }
            }
        });
    }

    /**
     * initMqtt
     */
    private void creatMqttClient(Context context, final String clientId) {
        mClientId = clientId;
        // Paho keeps in-flight message state in the app cache directory.
        String tempDir = context.getCacheDir().getAbsolutePath();
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tempDir);
        try {
            LogUtils.d(TAG, "yyggg ssss收到MQTT消息url->" + ApiConstants.SERVER_URL_IM);
            // If construction throws, listeners get connectFailed and no callback is set on any
            // client.
            mqttAndroidClient = new MqttAsyncClient(ApiConstants.SERVER_URL_IM, clientId, dataStore);
        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "yyggg 收到MQTT消息url error->" + e.getMessage());
            if (userState != null) {
                userState.connectFailed(e);
            }
            for (UserStateLisenter lisenter : userStateListeners) {
                lisenter.connectFailed(e);
            }
            return;
        }
        // The extended callback's connectComplete runs on every connect, including automatic
        // reconnects, so both subscriptions are issued again each time.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectionLost(Throwable cause) {
                LogUtils.d(TAG, "Server mqtt connectionLost clientID IM==" + clientId + " connected to: ");
                DynamicsMqttConnectHelper.this.onConnectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload is decoded with the platform default charset for logging only;
                // listeners get the raw MqttMessage.
                LogUtils.d(TAG, "yyggg 收到MQTT消息IM->" + new String(message.getPayload()));
                ReceivedMessage receivedMessage = new ReceivedMessage(topic, message);
                // Listeners run one after another on Paho's callback thread, so a slow listener
                // delays every later message.
                for (IReceivedMessageListener listener : receivedMessageListeners) {
                    listener.onMessageReceived(receivedMessage);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                LogUtils.d(TAG, "Server mqtt connected clientID IM==" + clientId + " connected to: ");
                // Both topics are a SubscribeManager prefix followed by the client id, at QoS 1;
                // two successful subscriptions mean two connectComplete notifications per connect.
                subscribeToTopic(SubscribeManager.UserSubscribe + mClientId, 1);
                subscribeToTopic(SubscribeManager.DeviceSubscribe + mClientId, 1);
            }

        });
    }

    /**
     * 异常导致 连接断开
     */
    private void onConnectionLost(Throwable throwable) {
        Log.d(TAG, "The Connection was lost.");
        // A MqttException caused by EOFException, meaning the stream from the broker ended, is
        // reported as connectionLost; every other cause is reported as netLost.
        if (throwable instanceof MqttException && throwable.getCause() instanceof EOFException) {
            if (userState != null) {
                userState.connectionLost(throwable);
            }
            for (UserStateLisenter lisenter : userStateListeners) {
                lisenter.connectionLost(throwable);
            }
        } else {
            if (userState != null) {
                userState.netLost(throwable);
            }
            for (UserStateLisenter lisenter : userStateListeners) {
                lisenter.netLost(throwable);
            }
            Log.e(TAG, "MessageService 网络异常导致mqtt断开");
        }
    }


    /**
     * 订阅
     */
    private void subscribeToTopic(String topicFilter, int qos) {
        try {
            // Returns silently when no client exists, so nothing is reported.
            if (null == mqttAndroidClient) {
                return;
            }
            mqttAndroidClient.subscribe(topicFilter, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.d(TAG, "Topic  IM: " + topicFilter + " ===> 订阅成功！ ");
                    if (userState != null) {
                        userState.connectComplete(true, "");
                    }
                    for (UserStateLisenter lisenter : userStateListeners) {
                        lisenter.connectComplete(true, "");
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed subscription is only logged; state listeners are not told.
                    LogUtils.d(TAG, "Topic  IM: " + topicFilter + " ===> 订阅失败！ ");
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "Topic  : " + topicFilter + " ===> 订阅出错！ " + e.getMessage());
        }
    }

    @Override
    public boolean publish(int qos, String topic, String message) {

        // The public entry sends with no action listener, so the caller only learns whether the
        // client accepted the message.
        return publish(qos, topic, message, null);
    }


    /**
     * 发布  (topic 需要多加一个语言子节点)
     */
    private boolean publish(int qos, String topic, String message, IMqttActionListener iMqttActionListener) {

        // The language and a trailing separator are appended: for example, topic "dev/1/" with
        // language "en" becomes "dev/1/en/" where the separator is "/".
        topic = topic + RequestHelper.getLanguage() + File.separator;

        LogUtils.e(TAG, "MQTT请求发布IM->" + message);
        try {
            // The text goes through Des.doEncode, and the result is sent as UTF-8 bytes.
            MqttMessage mqtt = new MqttMessage(Des.doEncode(message).getBytes("UTF-8"));
            mqtt.setQos(1);
            // true means the client accepted the message, not that the broker received it. Any
            // exception, including one from a null client, returns false and broadcasts state -1.
            mqttAndroidClient.publish(topic, mqtt, null, iMqttActionListener);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "IM Mqtt 请求发布失败 !" + e.getMessage());
            sendMqttState(-1, "MQTT[im]消息发布失败");
            return false;
        }
    }

    /**
     * Builds a factory whose trust managers come from the given BKS store. No key managers are
     * passed, so no client certificate is offered. Every checked failure is wrapped in
     * MqttSecurityException.
     */
    public SSLSocketFactory getSSLSocketFactory(InputStream caInputStream, String pwd) throws MqttSecurityException {
        try {
            KeyStore trustStore = KeyStore.getInstance("BKS");
            trustStore.load(caInputStream, pwd.toCharArray());

            TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
            factory.init(trustStore);
            TrustManager[] trustManagers = factory.getTrustManagers();

            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new MqttSecurityException(e);
        }
    }

    /**
     * 增加 消息回调 监听 注意不要忘记移除
     */
    public void addReceivedMessageListner(IReceivedMessageListener listener) {
        // The contains check keeps a listener from being added twice, which would otherwise
        // deliver each message to it twice.
        if (!receivedMessageListeners.contains(listener))
            receivedMessageListeners.add(listener);
    }

    /**
     * 回调移除
     */
    public void removeReceivedMessageListner(IReceivedMessageListener listener) {
        if (receivedMessageListeners.contains(listener))
            receivedMessageListeners.remove(listener);
    }

    /**
     * 增加监听mqtt状态 notice!! 切记 不要忘了处理释放
     */
    public void addUserStateListen(UserStateLisenter lisenter) {
        if (!userStateListeners.contains(lisenter))
            userStateListeners.add(lisenter);
    }

    /**
     * 移除监听
     */
    public void removeUserStateListen(UserStateLisenter lisenter) {
        if (userStateListeners.contains(lisenter))
            userStateListeners.remove(lisenter);
    }


    /**
     * 断开连接
     */
    public void disConnect() {

        LogUtils.d(TAG, "yyggg disConnect ssss收到MQTT消息url->" + ApiConstants.SERVER_URL_IM);
        // Both branches end by nulling the client, so the next connection() call builds a fresh
        // one; a client that exists but is not connected is only closed.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "yyggg 520  ssss收到MQTT消息url->" + ApiConstants.SERVER_URL_IM);
            }
            mqttAndroidClient = null;
        } else {
            try {
                if (mqttAndroidClient != null) {
                    mqttAndroidClient.close();
                }
            } catch (MqttException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "yyggg 20520 ssss收到MQTT消息url->" + ApiConstants.SERVER_URL_IM);
            }
            mqttAndroidClient = null;
        }
    }


    /**
     * 设置状态监听
     */
    public void setStateChangeLisenter(UserStateLisenter userStateLisenter) {
        // Replaces any earlier listener in this slot and leaves userStateListeners unchanged.
        this.userState = userStateLisenter;
    }

    public UserStateLisenter getUserState() {
        return userState;
    }

    /**
     * 是否已经连接
     */
    public boolean isConnected() {
        return mqttAndroidClient != null && mqttAndroidClient.isConnected();
    }


    /**
     * 发送mqtt连接状态广播
     */
    private void sendMqttState(int state, String message) {
        //mqtt  错误的状态
        Intent intent = new Intent(RalsatiaEventType.MQTT_CONNECTION_STATE);
        // The broadcast carries a numeric state and a text message; publish uses -1 for a failed
        // send. Nothing is sent until connection() has stored a context.
        intent.putExtra("state", state);
        intent.putExtra("message", message);
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        }
    }
}
