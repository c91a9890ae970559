/*
 * Keeps one shared MQTT client that connects to the server, subscribes to per-client topics,
 * spreads incoming messages and connection changes to registered listeners, and publishes encoded
 * messages. A caller gets the singleton, registers listeners, then calls connection. connection
 * builds the client if needed and starts an asynchronous connect. Client callbacks then drive
 * subscription on each connect, message fan-out and lost-connection handling. State events go
 * first to the single listener set through setStateChangeLisenter, then to every listener in the
 * list. disConnect drops the client, so the next connection builds a fresh one.
 */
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

public class MqttConnectHelper implements ICommunicate {

	private Context mContext;
	private static final String TAG = MqttConnectHelper.class.getSimpleName();
	private MqttAsyncClient mqttAndroidClient;
	private UserStateLisenter userState;
	/**
	 * Copy-on-write lists let the Paho callback threads iterate while other threads add or remove
	 * listeners, with no ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<IReceivedMessageListener> receivedMessageListeners = new CopyOnWriteArrayList<>();
	private final CopyOnWriteArrayList<UserStateLisenter> userStateListeners = new CopyOnWriteArrayList<>();
	/**
	 * volatile is needed for double-checked locking, so another thread never sees a partly built
	 * instance.
	 */
	private volatile static MqttConnectHelper mqttConnectHelper;
	/**
	 * Stored when the client is built and read on each connectComplete to build the topic names to
	 * subscribe to.
	 */
	private String mClientId;


	private MqttConnectHelper() {

	}

	/**
	 * Double-checked locking takes the lock only on the first calls, while the instance is still
	 * null.
	 */
	public static MqttConnectHelper getInstance() {
		if (mqttConnectHelper == null) {
			synchronized (MqttConnectHelper.class) {
				if (mqttConnectHelper == null) {
					mqttConnectHelper = new MqttConnectHelper();
				}
			}
		}
		return mqttConnectHelper;
	}

	/**
	 * Returns once the connect is queued. The outcome arrives later on the action listener, and
	 * subscription follows from the client callback. The key store stream is closed here whether
	 * or not it was used.
	 */
	public void connection(Context context, final String clientId, String userName, String pwd, InputStream keyStorePath, String keyStorePassword) throws MqttException {
		this.mContext = context;
		// A new client is built when none exists, or when the existing one is connected, after it
		// has been forcibly dropped and closed. An existing client that is not connected is reused
		// as it is.
		if (mqttAndroidClient == null) {
			creatMqttClient(context, clientId);
		} else {
			if (mqttAndroidClient.isConnected()) {
				mqttAndroidClient.disconnectForcibly();
				mqttAndroidClient.close();
				creatMqttClient(context, clientId);
			}
		}
		MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

		// With automatic reconnect and a session that is not clean, the broker keeps subscriptions
		// and queued QoS 1 messages across drops. connectComplete runs again after each reconnect.
		mqttConnectOptions.setAutomaticReconnect(true);
		mqttConnectOptions.setKeepAliveInterval(20);
		mqttConnectOptions.setUserName(userName);
		mqttConnectOptions.setPassword(pwd.toCharArray());
		mqttConnectOptions.setCleanSession(false);

		mqttConnectOptions.setConnectionTimeout(30);


		try {
			if (ApiConstants.SERVER_URL.startsWith("ssl://")) {
				mqttConnectOptions.setSocketFactory(getSSLSocketFactory(keyStorePath, keyStorePassword));
			}
		} finally {
			try {
				keyStorePath.close();
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.d(TAG,"yyggg 0000收到MQTT消息url error->"+ApiConstants.SERVER_URL);
			}
		}


		mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				LogUtils.d(TAG, "clientID ===> : " + clientId + ": 连接成功！ " + mqttAndroidClient);
				// Saves the URI the client actually connected to under the key "mqtt_url" in
				// shared storage.
				SpUtil.writeString(mContext, "mqtt_url", asyncActionToken.getClient().getServerURI());
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				Log.d(TAG, "onFailure clientID mqtt===> : " + clientId + ": 连接失败！ " + exception.getMessage());
				//用于初次连接失败时
				if (exception instanceof MqttException) {
					// A reason code meaning the client is already connected is only logged, not
					// reported as a failure to listeners.
					if (((MqttException) exception).getReasonCode() == MqttException.REASON_CODE_CLIENT_CONNECTED) {
						Log.d(TAG, "clientID ===> : " + "已连接");
					} else {
						if (userState != null) {
							userState.connectFailed(exception);
						}
						for (UserStateLisenter l : userStateListeners) {
							l.connectFailed(exception);
						}
					}
				}
			}
		});
	}

	/**
	 * Persistence files go under the app cache directory. If the client cannot be built, listeners
	 * get connectFailed and no callback is set.
	 */
	private void creatMqttClient(Context context, final String clientId) {
		mClientId = clientId;

		String myPath = context.getCacheDir().getAbsolutePath();
		MqttDefaultFilePersistence persistence = new MqttDefaultFilePersistence(myPath);
		try {
			LogUtils.d(TAG,"yyggg ssss收到MQTT消息url->"+ApiConstants.SERVER_URL);
			mqttAndroidClient = new MqttAsyncClient(ApiConstants.SERVER_URL, clientId, persistence);

		} catch (MqttException e) {
			e.printStackTrace();
			LogUtils.d(TAG,"yyggg 收到MQTT消息url error->"+e.getMessage());
			if (userState != null)
				userState.connectFailed(e);
			for (UserStateLisenter l : userStateListeners) {
				l.connectFailed(e);
			}
			return;
		}
		mqttAndroidClient.setCallback(new MqttCallbackExtended() {
			@Override
			public void connectComplete(boolean reconnect, String serverURI) {
				LogUtils.d(TAG, "Server mqtt connected clientID ==" + clientId + " connected to: ");
				// Topics are a fixed prefix plus the client id at QoS 1. For example, client id
				// "42" gives the user prefix followed by "42".
				subscribeToTopic(SubscribeManager.UserSubscribe + mClientId, 1);
				subscribeToTopic(SubscribeManager.DeviceSubscribe + mClientId, 1);
			}

			@Override
			public void connectionLost(Throwable cause) {
				LogUtils.d(TAG, "Server mqtt connectionLost clientID ==" + clientId + " connected to: ");
				onConnectionLost(cause);
			}

			@Override
			public void messageArrived(String topic, MqttMessage message) throws Exception {
				// Decodes the payload with the platform default charset, for logging only.
				// Listeners receive the raw MqttMessage in a ReceivedMessage.
				LogUtils.d(TAG, "收到MQTT消息->" + new String(message.getPayload()));
				ReceivedMessage receivedMessage = new ReceivedMessage(topic, message);
				for (IReceivedMessageListener messageListener : receivedMessageListeners) {
					messageListener.onMessageReceived(receivedMessage);
				}
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken token) {
				//发布回调
			}
		});
	}

	/**
	 * A drop whose cause is an EOFException is treated as the server closing the link and reported
	 * as connectionLost. Every other cause is reported as netLost.
	 */
	private void onConnectionLost(Throwable cause) {
		Log.d(TAG, "The Connection was lost.");
		if (cause instanceof MqttException && cause.getCause() instanceof EOFException) {
			// 服务器断开连接
			if (userState != null)
				userState.connectionLost(cause);
			for (UserStateLisenter l : userStateListeners) {
				l.connectionLost(cause);
			}
			return;
		}
		if (userState != null)
			userState.netLost(cause);
		for (UserStateLisenter l : userStateListeners) {
			l.netLost(cause);
		}
		Log.e(TAG,"MessageService 网络异常导致mqtt断开");
	}

	/**
	 * Listeners get connectComplete(true, "") once for each topic that subscribes, so two
	 * successful subscriptions give two calls per connect. A failed subscription is only logged.
	 */
	private void subscribeToTopic(final String topicFilter, int qos) {

		try {
			if (mqttAndroidClient == null) {
				return;
			}
			mqttAndroidClient.subscribe(topicFilter, qos, null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					LogUtils.d(TAG, "Topic  : " + topicFilter + " ===> 订阅成功！ ");
					if (userState != null) {
						userState.connectComplete(true, "");
					}
					for (UserStateLisenter l : userStateListeners) {
						l.connectComplete(true, "");
					}
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					LogUtils.d(TAG, "Topic  : " + topicFilter + " ===> 订阅失败！ ");
				}
			});
		} catch (MqttException e) {
			Log.e(TAG, "Topic  : " + topicFilter + " ===> 订阅出错！ " + e.getMessage());
		}
	}


	@Override
	public boolean publish(int qos, String topic, String message) {
		// Uses no action listener, so the outcome of delivery is not reported back.
		return publish(qos, topic, message, null);
	}

	private boolean publish(int qos, String topic, String message, IMqttActionListener actionListener) {
		// The language string and a path separator are appended to the topic. If getLanguage
		// returned "en", topic "cmd/" would become "cmd/en/" on Android, where the separator is
		// "/".
		topic = topic + RequestHelper.getLanguage() + File.separator;
		MqttMessage mqttMessage = null;
		LogUtils.e(TAG, "MQTT请求发布->" + message);
		try {
			mqttMessage = new MqttMessage(Des.doEncode(message).getBytes("UTF-8"));
			// Messages containing either remote command name are sent at QoS 0, at most once. All
			// others are sent at QoS 1.
			if (message.contains("remote_closeWifi") || message.contains("remote_shutdown")) {
				mqttMessage.setQos(0);
			} else {
				mqttMessage.setQos(1);
			}

			// true means only that the publish was accepted for sending. Any exception, including
			// a null client, gives false and a broadcast with state -1.
			mqttAndroidClient.publish(topic, mqttMessage, null, actionListener);

			return true;
		} catch (Exception e) {
			Log.e(TAG, "Mqtt 请求发布失败 !" + e.getMessage());
			sendMqttState(-1, "MQTT消息发布失败");
			return false;
		}
	}

    /**
     * The BKS store is used only as a trust store of server certificates. The key managers are
     * null, so no client certificate is offered. Every checked setup exception is wrapped in
     * MqttSecurityException.
     */
    public SSLSocketFactory getSSLSocketFactory(InputStream keyStorePath, String keyStorePassword) throws MqttSecurityException {
        // At the moment this method only supports bks keystores.
        try {
            KeyStore ts = KeyStore.getInstance("BKS");
            ts.load(keyStorePath, keyStorePassword.toCharArray());

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(ts);
            TrustManager[] tm = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, null);
            return sslContext.getSocketFactory();
        } catch (KeyStoreException e) {
            throw new MqttSecurityException(e);
        } catch (CertificateException e) {
            throw new MqttSecurityException(e);
        } catch (IOException e) {
            throw new MqttSecurityException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new MqttSecurityException(e);
        } catch (KeyManagementException e) {
            throw new MqttSecurityException(e);
        }
    }
	/**
	 * Duplicates, judged by equals, are ignored, so a listener is called at most once per message.
	 */
	public void addReceivedMessageListner(IReceivedMessageListener listener) {
		if (!receivedMessageListeners.contains(listener)) {
			receivedMessageListeners.add(listener);
		}
	}

	public void removeReceivedMessageListner(IReceivedMessageListener listener) {
		if (receivedMessageListeners.contains(listener)) {
			receivedMessageListeners.remove(listener);
		}
	}
	public void addUserStateListen(UserStateLisenter lisenter) {
		if (!userStateListeners.contains(lisenter)) {
			userStateListeners.add(lisenter);
		}
	}

	public void removeUserStateListen(UserStateLisenter lisenter) {
		if (userStateListeners.contains(lisenter)) {
			userStateListeners.remove(lisenter);
		}
	}


	/**
	 * A connected client gets a graceful disconnect before close. Otherwise it is only closed. In
	 * both cases the reference is cleared, so isConnected returns false and the next connection
	 * builds a new client.
	 */
	public void disConnect() {
		LogUtils.d(TAG,"yyggg disConnect ssss收到MQTT消息url->"+ApiConstants.SERVER_URL);
		if (mqttAndroidClient != null && mqttAndroidClient.isConnected()){
			try {
				mqttAndroidClient.disconnect();
				mqttAndroidClient.close();
			} catch (MqttException e) {
				e.printStackTrace();
				LogUtils.d(TAG,"yyggg 520  ssss收到MQTT消息url->"+ApiConstants.SERVER_URL);
			}
			mqttAndroidClient = null;
		}else {
			try {
				if(mqttAndroidClient != null){
					mqttAndroidClient.close();
				}
			} catch (MqttException e) {
				e.printStackTrace();
				LogUtils.d(TAG,"yyggg 20520 ssss收到MQTT消息url->"+ApiConstants.SERVER_URL);

			}
			mqttAndroidClient = null;
		}
	}
	/**
	 * Holds one listener that is notified before the listener list. Setting another replaces it,
	 * and null turns it off.
	 */
	public void setStateChangeLisenter(UserStateLisenter stateLisenter){
		this.userState = stateLisenter;
	}

	public UserStateLisenter getUserState() {
		return userState;
	}

	/**
	 * False when no client exists, for example before connection or after disConnect.
	 */
	public boolean isConnected(){
		return mqttAndroidClient != null && mqttAndroidClient.isConnected();
	}

	/**
	 * Sends a broadcast with the action MQTT_CONNECTION_STATE and extras "state" and "message".
	 * Nothing is sent until connection has stored a context.
	 */
	private void sendMqttState(int state, String msg) {
		Intent intent = new Intent(RalsatiaEventType.MQTT_CONNECTION_STATE);
		intent.putExtra("state", state);
		intent.putExtra("message", msg);
		if (mContext != null)
			mContext.sendBroadcast(intent);
	}
}
