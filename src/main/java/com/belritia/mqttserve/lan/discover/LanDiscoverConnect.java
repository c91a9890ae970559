/*
 * Ties LAN discovery to TCP connections. It drives the CloudUdp singleton to broadcast
 * local_search queries, and when an already-added device answers, opens a CloudTcp connection to
 * the ip and port that device reported. connectDevice records each requested device id and
 * connects at once if the connectable cache already holds the device; otherwise it broadcasts
 * searches so the reply path through mUdpListener can connect later. When a connectable cache
 * entry expires, the TCP link to that device is closed, and a lost TCP connection clears the
 * device's request mark. setUserId must come before any search, and startDiscover before any
 * datagram can be sent or received.
 */
package com.belritia.mqttserve.lan.discover;

import com.belritia.mqttserve.lan.CloudTcp;
import com.belritia.mqttserve.lan.utils.AccessTokenHelp;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LanDiscoverConnect {
    private static final String TAG = "LanDiscoverConnect:%s\r\n";
    private static final boolean DEBUG=false;
    private static volatile LanDiscoverConnect instance;
    private CloudUdp mCloudUdp;
    private CloudTcp mCloudTcp;
    private String mUserId;
    /**
     * Ids requested through connectDevice and not yet closed or lost. The list is synchronized,
     * but connectDevice still locks it so the contains check and the add happen as one step.
     */
    private List<String> mWillConnectDeviceIds = Collections.synchronizedList(new ArrayList<String>());

    public static LanDiscoverConnect getInstance() {
        if (instance == null) {
            synchronized (LanDiscoverConnect.class) {
                if (instance == null) {
                    instance = new LanDiscoverConnect();
                }
            }
        }
        return instance;
    }
    /**
     * Building this also builds the LanDeviceCache singleton, which starts its sweeper thread.
     */
    private LanDiscoverConnect() {
        mCloudUdp = CloudUdp.getInstance();
        mCloudTcp = new CloudTcp();
        mCloudTcp.addTcpListener(mTcpListener);
        LanDeviceCache.getInstance().addConnectAbleExpiryListener(mAddedDeviceExpiryListener);
    }



    public void setMqttMsgLisenter(IReceivedMessageListener iReceivedMessageListener) {
        mCloudTcp.setMqttMsgLisenter(iReceivedMessageListener);
    }
    /**
     * 关键方法：开始接收udp广播
     * @param handler  关键回调方法，判断是否继续TCP连接，实际判定请以deviceId进行筛选
     * @throws NullPointerException socket未初始化时抛出
     */
    public void startDiscover( LanDeviceBeanHandler handler) throws NullPointerException {
        // Each call binds a new UdpEngine on the listener port and installs the handler that
        // decides which replies count as added devices.
        mCloudUdp.initSocket(handler);
        mCloudUdp.startReceiver();
        // This listener turns replies from added devices into TCP connects.
        mCloudUdp.addUdpListener(mUdpListener);
    }

    /**
     * 发送局域网消息
     * @param message
     */
    public void broadcastMess(String message) {
        mCloudUdp.broadcastMessage(message);
    }

    /**
     * 新的连接，缓存中没有该设备时连续广播三次搜索
     * @param deviceId
     */
    public void connectDevice(String deviceId) {
        // Example: the first call for id A marks it and goes on; a second call for A while still
        // marked only broadcasts one search and returns.
        synchronized (mWillConnectDeviceIds) {
            if (mWillConnectDeviceIds.contains(deviceId)) {
                System.out.printf(TAG,"had connecting" );
                broadcastDiscover();
                return;
            }
            mWillConnectDeviceIds.add(deviceId);
        }
        // Uses a snapshot of the connectable cache; true means a connection already exists, is
        // underway, or was just started.
        if (connectDevice(deviceId, LanDeviceCache.getInstance().getAllConnectDevices())) {
            return;
        }
        // Three identical queries are queued and sent in order. A reply from an added device then
        // reaches mUdpListener, which connects.
        broadcastDiscover();
        broadcastDiscover();
        broadcastDiscover();
    }

    /**
     * 广播发现局域网设备
     */
    public void broadcastDiscover() {
        // localSearchAll runs on the caller's thread, so a missing user id throws here rather than
        // on the send thread.
        mCloudUdp.broadcastMessage(localSearchAll());
    }


    /**
     * 是否已连接tcp
     *
     * @param deviceId
     * @return
     */
    public boolean isConnectedTcp(String deviceId) {
        // Null guard: reports not connected instead of failing.
        if (mCloudTcp == null) {
            return false;
        }
        return mCloudTcp.isConnected(deviceId);
    }


    public boolean isLoginTcp(String deviceId) {
        if (mCloudTcp == null) {
            return false;
        }
        return mCloudTcp.isLogin(deviceId);
    }

    public boolean isConnectingTcp(String deviceId) {
        if (mCloudTcp == null) {
            return false;
        }
        return mCloudTcp.isConnecting(deviceId);
    }


    public CloudTcp getCloudTcp() {
        return mCloudTcp;
    }


    /**
     * 连接指定设备的tcp
     * @param ip
     * @param port
     * @param deviceId
     * @param extraString
     */
    public void connectTcp(String ip, int port, String deviceId, String extraString) {
        // The last argument is passed through to CloudTcp.connect as its extra string.
        mCloudTcp.connect(ip, port, deviceId, extraString);
    }

    /**
     * 关闭tcp连接
     * @param deviceId
     */
    public void closeTcp(String deviceId) {
        // Clearing the mark lets the next connectDevice for this id take the full path again.
        mWillConnectDeviceIds.remove(deviceId);
        mCloudTcp.close(deviceId);
    }

    /**
     * tcp 连接监听
     * @param l
     */
    public void addTcpListener(CloudTcp.CloudTcpListener l) {
        mCloudTcp.addTcpListener(l);

    }

    public void removeTcpListener(CloudTcp.CloudTcpListener l) {
        mCloudTcp.removeTcpListener(l);
    }

    /**
     * 添加等待连接的listener,所有回调都在非UI线程中，需要去到UI中移除
     * @param l
     */
    public void addNewDeviceExpiryListener(LanDeviceCache.DeviceExpiryListener l) {
        LanDeviceCache.getInstance().addNewExpiryListener(l);
    }

    /**
     * 移除等待设备过期监听对象，所有回调都在非UI线程中，需要去到UI中
     * @param l
     */
    public void removeNewDeviceExpiryListener(LanDeviceCache.DeviceExpiryListener l) {
        LanDeviceCache.getInstance().removeNewExpiryListener(l);
    }


    /**
     * 添加可用设备等待过期监听方法,所有回调都在非UI线程中，需要去到UI中
     * @param l
     */
    public void addAddedDeviceExpiryListener(LanDeviceCache.DeviceExpiryListener l) {
        LanDeviceCache.getInstance().addConnectAbleExpiryListener(l);
    }

    /**
     * 移除可用设备等待缓存过期监听，所有回调都在非UI线程中，需要去到UI中
     * @param l
     */
    public void removeAddedDeviceExpiryListener(LanDeviceCache.DeviceExpiryListener l) {
        LanDeviceCache.getInstance().removeConnectAbleExpiryListener(l);
    }

    /**
     * 设置userId,启动之前设置
     *
     * @param userId
     */
    public void setUserId(String userId) {
        mUserId = userId;
        // Stored here for search queries and passed to CloudTcp for its own use.
        mCloudTcp.setUserId(userId);
    }


    /**
     * 跟随APP生命周期，回收相关监听，避免内存泄露
     */
    public void destroy() {
        // Listeners are detached before each part is destroyed, so no callback reaches this object
        // during teardown.
        mCloudUdp.removeUdpListener(mUdpListener);
        mCloudUdp.destroy();
        mCloudTcp.removeTcpListener(mTcpListener);
        mCloudTcp.destroy();
        LanDeviceCache.getInstance().removeConnectAbleExpiryListener(mAddedDeviceExpiryListener);
        LanDeviceCache.getInstance().destroy();
        // Only the current instance clears the singleton, so destroying an older instance cannot
        // drop a newer one.
        synchronized (LanDiscoverConnect.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    //********************************Inner Method ****************************************//
    private CloudUdp.CloudUdpListener mUdpListener = new CloudUdp.CloudUdpListener() {
        @Override
        public void receiver(LanDeviceBean bean) {
            String deviceId=bean.getDeviceId();
            if(deviceId==null||deviceId.trim().isEmpty()){
                return;
            }
            // Runs on the UDP receiver thread each time an added device replies. The result is
            // ignored, since a device missing from the cache simply gets no connection.
            connectDevice(deviceId, LanDeviceCache.getInstance().getAllConnectDevices());
        }
    };


    /**
     * Returns false for a blank id or a device missing from the list, and true when a connection
     * exists, is underway, or is started here.
     */
    private boolean connectDevice(String deviceId, List<LanDeviceBean> list) {
        if (deviceId == null || deviceId.trim().isEmpty()) {
            return false;
        }
        boolean connected = isConnectedTcp(deviceId);
        boolean connecting = isConnectingTcp(deviceId);
        // Counting an existing or pending connection as success avoids opening a second link for
        // the same device.
        if (connected || connecting) {
            return true;
        }
        LanDeviceBean lanDeviceBean = null;
        for (LanDeviceBean bean : list) {
            if (deviceId.equals(bean.getDeviceId())) {
                lanDeviceBean = bean;
                break;
            }
        }
        if (lanDeviceBean == null) {
            return false;
        }
        // The device's port is converted to an int here, and its device type id is passed as the
        // extra string.
        connectTcp(lanDeviceBean.getIp(), Integer.valueOf(lanDeviceBean.getPort()),
                deviceId, lanDeviceBean.getDeviceTypeId());
        return true;

    }

    private String localSearchAll() {
        try {
            if (mUserId == null || mUserId.trim().isEmpty()) {
                // Only JSONException is caught below, so this exception reaches the caller.
                throw new NullPointerException("please setUserId(String) first");
            }
            JSONObject searchJson = new JSONObject();
            searchJson.put("cmd", "local_search");
            searchJson.put("user_id", mUserId);
            // Wildcards for device id and device type id ask every device to answer.
            searchJson.put("device_id", "*");
            searchJson.put("device_type_id", "*");
            searchJson.put("access_token", AccessTokenHelp.encryptAESTime(mUserId));
            return searchJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON fails, the query becomes an empty string.
        return "";
    }

    private CloudTcp.CloudTcpListener mTcpListener = new CloudTcp.CloudTcpListener() {

        @Override
        public void connected(Object extraData) {

        }

        @Override
        public void receiver(String msg, Object extraData) {
        }

        @Override
        public void lostConnect(Object extraData) {
            // The connection's extraData is turned into a string and used as the device id to
            // unmark.
            mWillConnectDeviceIds.remove(extraData.toString());
        }
    };

    private LanDeviceCache.DeviceExpiryListener mAddedDeviceExpiryListener = new LanDeviceCache.DeviceExpiryListener() {
        @Override
        public void expiry(LanDeviceBean bean) {
            // Expiry of a connectable cache entry closes that device's TCP link and clears its
            // request mark through closeTcp.
            closeTcp(bean.getDeviceId());
        }
    };
}
