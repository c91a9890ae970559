/*
 * Keeps two time-limited lists of discovered LAN devices: one for devices not yet added and one
 * for connectable devices. Each list has its own lock and its own expiry listeners. Adding a
 * device replaces any entry with the same device id and stamps it to expire four minutes later, so
 * repeated search replies keep it alive. A background thread, started by the first getInstance,
 * sweeps both lists every 20 seconds, removes expired entries and tells that list's listeners.
 * destroy empties everything, stops the sweeper and clears the singleton, so the next getInstance
 * starts over with a new thread.
 */
package com.belritia.mqttserve.lan.discover;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class LanDeviceCache {
    private static volatile LanDeviceCache instance;

    /**
     * Entries never have a null device id, because both add methods reject one. Lookups rely on
     * this when calling equals on it.
     */
    private List<LanDeviceBean> mNewDeviceList;

    private List<LanDeviceBean> mConnectableList;

    private final Object mNewDeviceLock = new Object();

    private final Object mConnectableLock = new Object();

    private List<DeviceExpiryListener> mConnectAbleListeners;

    private List<DeviceExpiryListener> mNewListeners;

    /**
     * The sweeper loop keeps running while this is true; destroy sets it false.
     */
    private boolean isCheckRunning = false;

    private Thread mCheckDeviceTime;

    public static LanDeviceCache getInstance() {
        if (instance == null) {
            synchronized (LanDeviceCache.class) {
                if (instance == null) {
                    instance = new LanDeviceCache();
                }
            }
        }
        return instance;
    }

    private LanDeviceCache() {
        mNewDeviceList = new ArrayList<>();
        mConnectableList = new ArrayList<>();
        mConnectAbleListeners = new ArrayList<>();
        mNewListeners = new ArrayList<>();
        isCheckRunning = true;
        // The sweeper starts as soon as the singleton is built, even before any device is added.
        mCheckDeviceTime = new Thread(mCheckExpiry, "-check-expiry");
        mCheckDeviceTime.start();
    }


    public interface DeviceExpiryListener {
        /**
         * 设备在缓存过期后的回调
         */
        void expiry(LanDeviceBean bean);
    }

    /**
     * 更新缓存列表，如果当前已经存在，需要重置时间
     *
     * @param bean
     */
    public void addNewDevice(LanDeviceBean bean) {
        // A null bean or device id is silently ignored.
        if (bean == null || bean.getDeviceId() == null) {
            return;
        }
        synchronized (mNewDeviceLock) {
            addDevice(mNewDeviceList, bean);
        }
    }



    /**
     * 返回当前新设备的列表
     *
     * @return
     */
    public List<LanDeviceBean> getAllNewDevices() {
        synchronized (mNewDeviceLock) {
            // Unlike getAllConnectDevices, this returns the list the cache itself keeps changing,
            // not a copy.
            return mNewDeviceList;
        }
    }

    /**
     * 返回当前设备的列表
     *
     * @return
     */
    public List<LanDeviceBean> getAllConnectDevices() {
        synchronized (mConnectableLock) {
            // A snapshot, so callers can iterate while adds and the sweeper change the cache.
            return new ArrayList<>(mConnectableList);
        }
    }

    public int getNewDevicesCount() {
        return mNewDeviceList.size();
    }

    /**
     * 已添加到设备列表的缓存。
     *
     * @param bean
     */
    public void addConnectAbleDevice(LanDeviceBean bean) {
        if (bean == null || bean.getDeviceId() == null) {
            return;
        }
        synchronized (mConnectableLock) {
            addDevice(mConnectableList, bean);
        }
    }



    public LanDeviceBean getConnectDevice(String deviceId) {
        synchronized (mConnectableLock) {
            Iterator<LanDeviceBean> iterator = mConnectableList.iterator();
            while (iterator.hasNext()) {
                LanDeviceBean next = iterator.next();
                // Returns the first entry whose id matches. addDevice keeps at most one entry per
                // id, so that entry is the only one; null means the device is absent or has
                // expired.
                if (next.getDeviceId().equals(deviceId)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * 当前设备是否存在登录设备列表里
     *
     * @param deviceId
     * @return
     */
    public boolean isConnectAble(String deviceId) {
        return getConnectDevice(deviceId) != null;
    }


    public void addConnectAbleExpiryListener(DeviceExpiryListener l) {
        synchronized (mConnectableLock) {
            // Expiry listeners share the list's lock, so the sweeper never sees them change
            // mid-notification.
            if (mConnectAbleListeners.contains(l)) {
                return;
            }
            mConnectAbleListeners.add(l);
        }
    }

    public void removeConnectAbleExpiryListener(DeviceExpiryListener l) {
        synchronized (mConnectableLock) {
            mConnectAbleListeners.remove(l);
        }
    }

    public void addNewExpiryListener(DeviceExpiryListener l) {
        synchronized (mNewDeviceLock) {
            if (mNewListeners.contains(l)) {
                return;
            }
            mNewListeners.add(l);
        }
    }

    public void removeNewExpiryListener(DeviceExpiryListener l) {
        synchronized (mNewDeviceLock) {
            mNewListeners.remove(l);
        }
    }


    /**
     * 主动释放资源
     */
    public void destroy() {
        synchronized (mConnectableLock) {
            mConnectableList.clear();
            mConnectAbleListeners.clear();
        }
        synchronized (mNewDeviceLock) {
            mNewListeners.clear();
            mNewDeviceList.clear();
        }
        // Interrupting wakes the sweeper from its sleep, and the InterruptedException ends its
        // loop at once instead of up to 20 seconds later.
        isCheckRunning = false;
        if (mCheckDeviceTime != null) {
            mCheckDeviceTime.interrupt();
        }
        mCheckDeviceTime = null;
        // With the singleton cleared, the next getInstance builds a fresh cache with a new sweeper
        // thread.
        instance = null;
    }

    /**
     * Callers hold the lock of the list passed in. Removing the old entry first keeps each device
     * id at most once per list.
     */
    private void addDevice(List<LanDeviceBean> list, LanDeviceBean device) {
        LanDeviceBean temp = null;
        Iterator<LanDeviceBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            LanDeviceBean next = iterator.next();
            if (next.getDeviceId().equals(device.getDeviceId())) {
                temp = next;
                break;
            }
        }
        if (temp != null) {
            list.remove(temp);
        }
        // The expiry is set to now plus 60*1000*4 = 240000 ms. A bean added at time T expires at
        // T+240000, so with 20-second sweeps it is dropped between 240 and 260 seconds after its
        // last add.
        device.setExpiryTime(Calendar.getInstance().getTimeInMillis() + 60 * 1000 * 4);
        list.add(device);

        // Prints the sizes of both lists, whichever one changed.
        System.out.printf("wwww, connect able :"+mConnectableList.size()+", new "+mNewDeviceList.size()+"\n");
    }

    private Runnable mCheckExpiry = new Runnable() {
        @Override
        public void run() {
            // Each list is swept under its own lock, so its expiry listeners run on this thread
            // while holding that lock.
            while (isCheckRunning) {
                synchronized (mConnectableLock) {
                    checkExpiry(mConnectableList, mConnectAbleListeners);
                }
                synchronized (mNewDeviceLock) {
                    checkExpiry(mNewDeviceList, mNewListeners);
                }
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    };

    /**
     * Expired beans are collected first and removed after the loop, because removing through the
     * list while iterating would throw ConcurrentModificationException. The test is strict, so an
     * entry expiring exactly now survives until the next sweep.
     */
    private void checkExpiry(List<LanDeviceBean> list, List<DeviceExpiryListener> listeners) {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        List<LanDeviceBean> temp = new ArrayList<>();
        Iterator<LanDeviceBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            LanDeviceBean next = iterator.next();
            long expiry = next.getExpiryTime();
            if (expiry < nowTime) {
                //过期
                temp.add(next);
                notifyDeviceExpiry(next, listeners);
            }
        }
        list.removeAll(temp);
    }

    private void notifyDeviceExpiry(LanDeviceBean bean, List<DeviceExpiryListener> listeners) {
        for (DeviceExpiryListener l : listeners) {
            l.expiry(bean);
        }
    }
}
