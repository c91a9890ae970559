/*
 * Listens on UDP port 8989 for replies from LAN devices, broadcasts queries to the same port, and
 * sorts each valid search reply into the shared LanDeviceCache. initSocket must run before
 * startReceiver and before any queued broadcast is sent, because both use the UdpEngine it
 * creates. Replies arrive on the engine's receiver thread through mUdpListener, which asks the
 * LanDeviceBeanHandler whether the device was already added. Unknown devices go to the new-device
 * list and the DeviceFondCallback; known ones go to the connectable list and to every
 * CloudUdpListener. Outgoing messages are queued on one single-thread executor, so they are sent
 * in call order.
 */
package com.belritia.mqttserve.lan.discover;

import com.belritia.mqttserve.utils.GsonUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CloudUdp {
    private static final boolean DEBUG=true;
    /**
     * A printf format: each debug line fills its single %s.
     */
    private static final String TAG = "CloudUdp: %s\r\n";
    private static final int LISTENER_PORT = 8989;
    private static final int TARGET_PORT = 8989;
    private static volatile CloudUdp instance;
    private UdpEngine mUdpEngine;
    private ExecutorService mSingleThreadExecutor;
    /**
     * Only replies from devices the handler reports as already added reach these listeners;
     * addUdpListener keeps out duplicates.
     */
    private List<CloudUdpListener> mListeners = new ArrayList<>();
    private LanDeviceBeanHandler mLanDeviceBeanHandler;
    private DeviceFondCallback deviceFondCallback;


    private CloudUdp(){

    }

    public void setDeviceFondCallback(DeviceFondCallback listener){
            this.deviceFondCallback=listener;
    }

    public DeviceFondCallback getDeviceFondCallback(){
        return deviceFondCallback;
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first read see a fully built
     * object, and the second check under the lock stops two threads from each creating one.
     */
    public static CloudUdp getInstance() {
        if (instance == null) {
            synchronized (UdpEngine.class) {
                if (instance == null) {
                    instance = new CloudUdp();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化udp socket
     * @param lanDeviceBeanHandler
     */
    public void initSocket(LanDeviceBeanHandler lanDeviceBeanHandler) {
        // Each call replaces mUdpEngine with a new engine bound to LISTENER_PORT. It also swaps
        // the handler that mUdpListener consults for every reply.
        mUdpEngine = new UdpEngine(LISTENER_PORT);
        mLanDeviceBeanHandler = lanDeviceBeanHandler;

    }

    /**
     * 开始接收udp广播
     * @throws NullPointerException 必须要initSocket()后执行这一步骤
     */
    public void startReceiver() throws NullPointerException {
        // requireNonNull throws NullPointerException with the hint when initSocket has not run;
        // otherwise the comparison is always true.
        if (Objects.requireNonNull(mUdpEngine, "please initSocket() first")!=null) {
            mUdpEngine.startReceiver();
            // UdpEngine ignores a second add of the same listener, so calling this twice does not
            // dispatch each datagram twice.
            mUdpEngine.addUdpListener(mUdpListener);
        }
    }



    /**
     * 发送udp广播到局域网内
     * @param msg
     */
    public void broadcastMessage(String msg) {
        // The executor is rebuilt after destroy shut it down, so broadcasting works again without
        // a new instance.
        if (mSingleThreadExecutor == null || mSingleThreadExecutor.isShutdown()) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // The send runs on the executor thread, so the caller does not wait on the socket.
        mSingleThreadExecutor.execute(new SendRunnable(msg));

    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }
        if (mUdpEngine != null) {
            // The internal listener is detached before the engine is torn down, so no reply is
            // dispatched during teardown.
            mUdpEngine.removeListener(mUdpListener);
            mUdpEngine.destroy();
        }
    }

    /**
     * 添加一个局域网发现已添加设备后调用的监听器对象，每发现了一个设备都会收到回调
     * @param lisenter
     */
    public void addUdpListener(CloudUdpListener lisenter) {
        // Duplicates are detected with equals, so the same listener object is notified only once
        // per device.
        if (mListeners.contains(lisenter)) {
            return;
        }
        mListeners.add(lisenter);

    }

    /**
     * 移除消息监听器
     * @param lisenter
     */
    public void removeUdpListener(CloudUdpListener lisenter) {
        mListeners.remove(lisenter);
    }

    /**
     * 添加一个消息回调
     * @param lisenter
     */
    public void addUdpListener(UdpEngine.UdpListener lisenter) {
        if (mUdpEngine != null) {
            mUdpEngine.addUdpListener(lisenter);
        }
    }

    /**
     * 移除当前消息回调
     * @param lisenter
     */
    public void removeUdpListener(UdpEngine.UdpListener lisenter) {
        if (mUdpEngine != null) {
            mUdpEngine.removeListener(lisenter);
        }
    }

    private UdpEngine.UdpListener mUdpListener = new UdpEngine.UdpListener() {
        @Override
        public void onReceiver(String msg, InetAddress address, int port) {
            try {
                // Trimming strips padding or line breaks before parsing; malformed JSON throws and
                // falls through to the catch below.
                String message = msg.trim();
                JSONObject jsonObject = new JSONObject(message);
                if (!jsonObject.has("cmd")) {
                    return;
                }
                String cmd = jsonObject.getString("cmd");
                // Only search replies pass. Any other cmd is dropped here, including the
                // local_search query this side broadcasts.
                if (!"local_search_resp".equals(cmd)) {
                    return;
                }
                if (DEBUG) System.out.printf(TAG, "handleMessage: " + message);
                LanDeviceBean lanDeviceBean = GsonUtils.getSingleBean(message, LanDeviceBean.class);
                // Only a reply whose error number is 0 counts as a discovered device.
                if(Integer.valueOf(lanDeviceBean.getErrorNo())!=0){
                    return;
                }
                if (DEBUG) System.out.printf(TAG, "discover device: " + lanDeviceBean.getDeviceId()+", thread :"+Thread.currentThread().getName());

                if (mLanDeviceBeanHandler == null) {
                    // This exception is caught below and only printed, so without a handler every
                    // reply is dropped.
                    throw new NullPointerException("must ");
                }
                //查询是否已添加该设备
                Object temp = mLanDeviceBeanHandler.hadAddDevice(lanDeviceBean);
                // A null result means the handler does not know the device. Otherwise the returned
                // object goes to fillLandDevice, so the handler can complete the bean before it is
                // cached as connectable.
                if (temp == null) {
                    LanDeviceCache.getInstance().addNewDevice(lanDeviceBean);
                    if(deviceFondCallback!=null)
                        deviceFondCallback.deviceFond(lanDeviceBean);
                } else {
                    mLanDeviceBeanHandler.fillLandDevice(lanDeviceBean, temp);
                    LanDeviceCache.getInstance().addConnectAbleDevice(lanDeviceBean);
                    notifyUdp(lanDeviceBean);
                }
            } catch (Exception e) {
                // Any failure, such as bad JSON or a missing field, is printed and that datagram
                // is ignored.
                e.printStackTrace();
            }
        }


    };


    private void notifyUdp(LanDeviceBean bean) {
        // Runs on the UDP receiver thread, so listeners must not block it for long.
        for (CloudUdpListener l : mListeners) {
            l.receiver(bean);
        }
    }



    private class SendRunnable implements Runnable {
        private String message;

        public SendRunnable(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // If initSocket never ran, the exception is raised on the executor thread and ends
            // only this task.
            if (Objects.requireNonNull(mUdpEngine, "please initSocket() first")!=null) {
                mUdpEngine.sendMessage(TARGET_PORT, message);
            }
        }
    }
    /**
     * One callback slot, replaced by each set call. It fires for search replies from devices the
     * handler does not know.
     */
    public interface DeviceFondCallback{
        void deviceFond(LanDeviceBean lanDeviceBean);
    }
    public interface CloudUdpListener {
        /**
         * 已添加过的设备回复搜索消息后的回调
         *
         */
        void receiver(LanDeviceBean bean);
    }

}
