/*
 * Keeps one process-wide hub that starts and binds SuperService and turns raw JSON message strings
 * into typed streams. Strings pushed through onJpushMessage enter one processor; dispatchMessage
 * filters it by the cmd field, and the device methods map matching strings to beans with
 * GsonUtils. getDownloadService returns null until init has run and the bind has connected. The
 * bind flags are static and shared by all callers.
 */
package com.prirara.publiclib.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.prirara.publiclib.model.SuperService;
import com.prirara.publiclib.model.bean.DevicePushInfo;
import com.prirara.publiclib.model.bean.DeviceStateInfo;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import org.json.JSONObject;

/**
 * 消息管理类，主要用于接收消息
 */
public class MessageManager {

    private static volatile MessageManager INSTANCE;
    private static final Object object = new Object();

    /**
     * This flag is static and turns true only in onServiceConnected. While a bind is pending,
     * binding is true and further calls to init do nothing.
     */
    private static boolean bound = false;
    /**
     * binding takes the result of bindService, so a rejected bind leaves it false and a later init
     * tries again; it is cleared once the connection arrives.
     */
    private static boolean binding = false;
    private static final String TAG = "MessageManager";


    /**
     * BehaviorProcessor keeps the latest message and replays it to each new subscriber, so a
     * stream from dispatchMessage may begin with an older matching message; toSerialized lets
     * onNext be called from several threads.
     */
    private FlowableProcessor<String> messageProcessor = BehaviorProcessor.<String>create().toSerialized();
    private SuperService mSuperService;
    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (Check.isNull(INSTANCE)) {
            synchronized (object) {
                if (Check.isNull(INSTANCE)) {
                    INSTANCE = new MessageManager();
                }
            }
        }
        return INSTANCE;
    }

    // ---------------  服务绑定方法  -----------------

    /**
     * 用于创建服务后回调的方法
     */
    private interface ServiceConnectedCallback {
        void call();
    }

    /**
     * 该方法会启动并绑定服务，并且当服务连接后，会打印"服务已绑定"的log。
     */
    public void init(Context context) {
        if (!bound && !binding)
            startBindServiceAndDo(context, () -> Log.d(TAG, "服务已绑定"));
    }

    /**
     * 启动并绑定服务
     *
     * @param callback 用作服务绑定后的回调方法
     */
    private void startBindServiceAndDo(Context context, ServiceConnectedCallback callback) {
        Intent intent = new Intent(context, SuperService.class);
        // Starting the service before binding keeps it running after an unbind, under Android's
        // rules for started services.
        context.startService(intent);
        binding = context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This cast works only when SuperService returns a RalsatiaBinder. Any other
                // binder throws ClassCastException.
                SuperService.RalsatiaBinder binder = (SuperService.RalsatiaBinder) service;
                mSuperService = binder.getService();
                bound = true;
                binding = false;
                callback.call();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // mSuperService keeps its old reference here, and with both flags now false the
                // next init starts a fresh bind.
                bound = false;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    // -------------------------  消息分发方法  ----------------------------

    public FlowableProcessor<String> getMessageProcessor() {
        return messageProcessor;
    }

    public Observable<String> dispatchMessage(String cmd) {
        // Messages that are not JSON objects or lack a cmd field are dropped, and any exception,
        // including one from a null cmd argument, is swallowed. For example,
        // {"cmd":"device_state"} passes only the filter built for device_state.
        return messageProcessor.filter(message -> {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("cmd")) {
                    return cmd.equals(jsonObject.getString("cmd"));
                }
            } catch (Exception ignore) {
            }
            return false;
        }).toObservable();
    }


    public Observable<DevicePushInfo> devicePushMessage() {
        return dispatchMessage("device_push_msg")
                .map(json -> GsonUtils.getSingleBean(json, DevicePushInfo.class));
    }

    public Observable<DeviceStateInfo> deviceStateMessage() {
        return dispatchMessage("device_state")
                .map(json -> GsonUtils.getSingleBean(json, DeviceStateInfo.class));
    }

    public void onJpushMessage(String json) {
        if (!Check.isEmpty(json))
            messageProcessor.onNext(json);
    }

    //------------------------ 下载管理 ---------------------------
    public SuperService getDownloadService(){
        return mSuperService;
    }

}
