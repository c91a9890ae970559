/*
 * Bound Android service that carries incoming MQTT messages into the app and turns them into
 * notifications, local database changes and bus events. Messages from the LanDiscoverConnect
 * singleton reach onMessageReceived and are pushed into MessageManager's processor. The receive
 * methods subscribe to streams from that manager and act on each item. Nothing in this class calls
 * those receive methods, so a bound client has to start them. All such subscriptions share one
 * CompositeDisposable that is disposed in onDestroy. Reconnect attempts after a lost or failed
 * connection share the single reconnectDisposable field, and clients reach the instance and its
 * DownloadHelper through RalsatiaBinder.
 */
package com.prirara.publiclib.model;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.lan.discover.LanDiscoverConnect;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.prirara.publiclib.R;
import com.prirara.publiclib.base.BaseEventMessage;
import com.prirara.publiclib.control.MessageManager;
import com.prirara.publiclib.download.DownloadHelper;
import com.prirara.publiclib.model.bean.CameraEventPushInfo;
import com.prirara.publiclib.model.bean.DevicePushInfo;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.APIMagicService;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.rx.RxUtils;
import com.prirara.publiclib.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Response;

public class SuperService extends Service implements IReceivedMessageListener, UserStateLisenter {

    public static final String ALIAS = "preschoolrobt";
    public static final String TAG = SuperService.class.getSimpleName();
    /**
     * The two ids are distinct, so a camera notification and a message notification can both be
     * shown. A new notify call with the same id replaces the earlier notification of that kind.
     */
    private static final int NOTIFY_ID = 0x6D;
    private static final int NOTIFY_CAMERA_ID = 0x6E;
    private static final String INTENT_MSG_ACTION = "com.ralsatia.preschoolrobt.MainActivity.action";
    private static final String INTENT_DOORBELL_ACTION = "com.ralsatia.preschoolrobt.DoorbellMainActivity.action";
    private static final String INTENT_CAMERA_ACTION = "ccom.ralsatia.preschoolrobt.VideoPlayActivity.action";
    private static final String INTENT_LOGIN_ACTION = "com.ralsatia.preschoolrobt.LoginActivity.action";
    /**
     * Vibration pattern in milliseconds: start at once, vibrate 500, pause 500, vibrate 500.
     */
    private static long[] vibrates = new long[]{0, 500, 500, 500};
    private NotificationManager notificationManager;
    private DownloadHelper mDownloadHelper;
    private RalsatiaBinder mBinder;
    private MessageManager messageManager;
    /**
     * Holds at most one pending reconnect timer. Each new timer disposes the previous one before
     * replacing it, so repeated failures never stack reconnect attempts.
     */
    private Disposable reconnectDisposable;
    /**
     * Collects every receive subscription so onDestroy can end them together. Once it has been
     * disposed, RxJava disposes anything added later immediately, so receive calls made after
     * onDestroy do nothing.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is created here because onBind hands out this field and runs after onCreate.
        mBinder = new RalsatiaBinder();
        messageManager = MessageManager.getInstance();
        mDownloadHelper = new DownloadHelper();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers this service as the message and connection listener. onDestroy clears it again
        // so the singleton stops calling into a dead service.
        LanDiscoverConnect.getInstance().setMqttMsgLisenter(this);
    }

    @Override
    public void onDestroy() {
        LanDiscoverConnect.getInstance().setMqttMsgLisenter(null);
        RxUtils.dispose(reconnectDisposable);
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void connectComplete(boolean b, String s) {

    }

    @Override
    public void netLost(Throwable throwable) {

    }

    @Override
    public void onMessageReceived(ReceivedMessage receivedMessage) {
        // Empty payloads are dropped, so subscribers of the processor never see them.
        if (!Check.isEmpty(receivedMessage.getMessage())) {
            messageManager.getMessageProcessor().onNext(receivedMessage.getMessage());
        }
    }

    @Override
    public void mqttDisconnect() {

    }

    public void receiveDoorbellMsg() {

    }

    public void receiveDeviceState() {
        // Looks each reported device up among the current user's devices, and ignores updates for
        // devices not stored locally. State "0" means offline and any other value counts as
        // online. If the stored name is empty, the type name is used instead. For example, state
        // "0", an empty name and type "Lamp" give scene_device + "Lamp" + scene_device_offline.
        mDisposables.add(messageManager.deviceStateMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceStateInfo -> {
                    String deviceId = deviceStateInfo.getDevice_id();
                    DeviceBean bean = DeviceRepository.querySingleDevice(Account.getUserId(), deviceId, "user_device");
                    if (!Check.isNull(bean)) {
                        String deviceName = bean.getDeviceName();
                        String deviceTypeName = bean.getDeviceTypeName();
                        deviceName = TextUtils.isEmpty(deviceName) ? deviceTypeName : deviceName;
                        if ("0".equals(deviceStateInfo.getState())) {
                            String str = getResources().getString(R.string.scene_device) + deviceName + getResources().getString(R.string.scene_device_offline);
                            EventBus.getDefault().post(new BaseEventMessage<>("fgtv_type_device_offline", deviceId));
                            buildNotification(str);
                        } else {
                            String str = getResources().getString(R.string.scene_device) + deviceName + getResources().getString(R.string.scene_device_online);
                            EventBus.getDefault().post(new BaseEventMessage<>("fgtv_type_device_online", deviceId));
                            buildNotification(str);
                        }
                        // The new state is saved before the RxBus event, so listeners that reload
                        // the device list read the updated row.
                        bean.setUserDeviceState(deviceStateInfo.getState());
                        bean.save();
                        RxBus.getDefault().post(new BaseEventMessage<>(BaseEventMessage.EVENT_UPDATA_DEVICE_LIST, Account.getUserId()));
                    }
                }, throwable -> {
                    Log.e(TAG, throwable.getMessage());
                }));
    }

    public void receiveUserMsg() {
        // Reads notice_msg and pay_load from the JSON string, and shows a notification only when
        // pay_load is non-empty. With cmd "123" the device named in the payload is also deleted
        // locally. There is no observeOn, so this runs on whatever thread dispatchMessage emits
        // on.
        mDisposables.add(messageManager.dispatchMessage("user_notice_msg")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        String noticeMsg = GsonUtils.getData("notice_msg", s);
                        String payLoad = GsonUtils.getData("pay_load", s);
                        Log.d(TAG, "====================>>> " + payLoad);
                        if (!Check.isEmpty(payLoad)) {
                            String cmd = GsonUtils.getData("cmd", payLoad);
                            String deviceId = GsonUtils.getData("device_id", payLoad);
                            if (cmd.equals("123")) {
                                // The delete result is not kept in mDisposables, so onDestroy does
                                // not cancel it.
                                DeviceRepository.deleteDevice(Account.getUserId(), deviceId, "user_device").subscribe();
                            }
                            buildNotification(noticeMsg);
                        }
                    }
                }));
    }

    public void receiveDevicePushMessage() {
        // Shows each pushed message text as a notification on the main thread.
        mDisposables.add(messageManager.devicePushMessage().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DevicePushInfo>() {
                    @Override
                    public void accept(DevicePushInfo devicePushInfo) {
                        String str = devicePushInfo.msg;
                        buildNotification(str);
                    }
                }));
    }

    private void reveiveDeviceAuthorize() {

    }

    private void showAuthDialog(Context context, String deviceId, String deviceName, String userId, String userName, String message) {

    }

    @Override
    public void connectionLost(Throwable throwable) {
        // Only when the ping reports the network reachable does it ask the server for the user's
        // state. A false ping is filtered out and ends with no reconnect. The Retrofit call is
        // made synchronously inside map, so it runs on the thread that the ping emits on, not the
        // main thread.
        mDisposables.add(new NetworkUtil(this)
                .ping()
                .filter(aBoolean -> aBoolean)
                .map(new Function<Boolean, Response>() {
                    @Override
                    public Response apply(Boolean aBoolean) throws Exception {
                        return NetworkClient.getInstance()
                                .getService(APIMagicService.class)
                                .getUserState(Account.getUserId()).execute();
                    }
                })
                .map(new Function<Response, Integer>() {
                    @Override
                    public Integer apply(Response response) {
                        // A failed HTTP response or unparsable body yields 0. The error callback
                        // below also maps any failure to 0, and either case leads to a reconnect
                        // attempt.
                        int totalNum = 0;
                        if (response.isSuccessful()) {
                            try {
                                totalNum = GsonUtils.getIntData("totalNum", GsonUtils.toJson(response.body()));
                            } catch (JSONException e) {
                                totalNum = 0;
                            }
                        }
                        return totalNum;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserStateChanged, t -> onUserStateChanged(0)));
    }

    /**
     * A count of 0 or below schedules a reconnect in 6 seconds, replacing any pending one. A
     * positive count leaves the connection alone. For example, totalNum 0 schedules
     * connectMqttServer after 6 s, but only if the user is still logged in at that moment.
     */
    private void onUserStateChanged(int totalNum) {
        Log.d(TAG, "handleMessage: " + totalNum);
        if (totalNum <= 0) {
            RxUtils.dispose(reconnectDisposable);
            reconnectDisposable =
                    Observable.timer(6, TimeUnit.SECONDS).subscribe(aLong -> {
                        if (Account.isLogin())
                            ReconnectionMqtt.getInstance().connectMqttServer();
                    });
        }
    }

    @Override
    public void connectFailed(Throwable throwable) {
        // Cancels a pending reconnect before starting a longer 10-second timer, so only the newest
        // failure drives the retry.
        if (reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }
        reconnectDisposable = Observable.timer(10, TimeUnit.SECONDS).subscribe(aLong -> {
            if (Account.isLogin())
                ReconnectionMqtt.getInstance().connectMqttServer();
        });
    }

    private void buildNotification(String title) {
        // Only posts when the user's message setting is on and a user is logged in. Otherwise the
        // text is silently dropped.
        boolean messageSetting = Account.isMessage();
        if (messageSetting && Account.isLogin()) {
            Intent intent = new Intent(INTENT_MSG_ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra("ralsatia", NOTIFY_ID);
            Notification.Builder mNotifiBuild = new Notification.Builder(this);
            // Request code 0 with no flags reuses an existing matching PendingIntent unchanged.
            // Its extras never vary here, so reuse is harmless.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            mNotifiBuild.setContentIntent(contentIntent);
            String notifyTitle = "Ralsatia";
            mNotifiBuild.setSmallIcon(R.mipmap.ic_launcher);
            mNotifiBuild.setDefaults(Notification.DEFAULT_SOUND);
            mNotifiBuild.setVibrate(vibrates);
            mNotifiBuild.setTicker(getResources().getString(R.string.scene_new_message));
            mNotifiBuild.setContentTitle(notifyTitle);
            mNotifiBuild.setContentText(title);
            mNotifiBuild.setAutoCancel(true);
            Notification notification = mNotifiBuild.build();
            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    /**
     * Unlike the text version, this does not check the message setting or the login state. The
     * event payload is wrapped in a one-item list opened at index 0, with a DeviceBean carrying
     * only the device id and type id.
     */
    private void buildNotification(CameraEventPushInfo cameraEventPushInfo) {
        Intent intent = new Intent(INTENT_CAMERA_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("ralsatia", NOTIFY_CAMERA_ID);
        ArrayList list = new ArrayList<>();
        list.add(cameraEventPushInfo.getPayLoad());
        intent.putExtra("fileList", list);
        intent.putExtra("index", 0);
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceId(cameraEventPushInfo.getPayLoad().getDeviceId());
        deviceBean.setDeviceTypeId(cameraEventPushInfo.getPayLoad().getDeviceTypeId());
        intent.putExtra("deviceBean", deviceBean);
        Notification.Builder mNotifiBuild = new Notification.Builder(this);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent, so tapping opens
        // the latest camera event. The action differs from INTENT_MSG_ACTION, so this intent does
        // not collide with the one above despite the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifiBuild.setContentIntent(contentIntent);
        String notifyTitle = "Ralsatia";
        mNotifiBuild.setSmallIcon(R.mipmap.ic_launcher);
        mNotifiBuild.setDefaults(Notification.DEFAULT_SOUND);
        mNotifiBuild.setVibrate(vibrates);
        mNotifiBuild.setTicker(getResources().getString(R.string.scene_new_message));
        mNotifiBuild.setContentTitle(notifyTitle);
        mNotifiBuild.setContentText(cameraEventPushInfo.getNoticeMsg());
        mNotifiBuild.setAutoCancel(true);
        Notification notification = mNotifiBuild.build();
        notificationManager.notify(NOTIFY_CAMERA_ID, notification);
    }

    /**
     * Compares cmdName with ComponentName.toString() of the top activity in the most recent task.
     * That string has the form ComponentInfo{package/class}, so cmdName must use the same form to
     * match. The method returns false when no task is reported.
     */
    public boolean isTopActivty(String cmdName) {
        String cmpNameTemp = null;

        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
            Log.e("cmpname", "cmpname:" + cmpNameTemp);
        }
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.equals(cmdName);
    }

    public void cancelDownload(String url) {
        mDownloadHelper.cancelDownload(url);
    }

    public void download(String url, String path, String saveFileName) {
        mDownloadHelper.download(url, path, saveFileName);
    }

    public DownloadHelper getDownloadHelper() {
        return mDownloadHelper;
    }

    /**
     * Lets in-process clients that bind the service get this instance directly.
     */
    public class RalsatiaBinder extends Binder {
        public SuperService getService() {
            return SuperService.this;
        }
    }


}
