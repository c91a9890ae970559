/*
 * Offers the app's stored devices through static helpers that forward to the query and delete
 * methods on DeviceBean. Writes stamp a bean with a user id and a flag before saving, and that
 * flag then filters later reads and deletes. Update and delete by user, device and flag are
 * wrapped in RxJava Single.fromCallable, so their database work runs only when subscribed, on the
 * subscriber's thread unless a scheduler is added.
 */
package com.prirara.publiclib.model.repository;

import android.annotation.SuppressLint;
import android.util.Log;

import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.Check;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class DeviceRepository {

    /**
     * Saves a fresh bean whose only set fields are userId and flag; deviceId stays null.
     */
    public static void saveDevice(String userid ,String flag){
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setUserId(userid);
        deviceBean.flag = flag;
        deviceBean.save();
    }
    /**
     * Changes the caller's bean in place before saving it. Because deviceId is the primary key,
     * saving a deviceId that already has a row replaces that row, even one stored for another user
     * or flag.
     */
    public static void saveDevice(String userid ,String flag ,DeviceBean deviceBean){
        deviceBean.setUserId(userid);
        deviceBean.flag = flag;
        deviceBean.save();
    }

    @SuppressLint("CheckResult")
    public static void deleteSingleModle(String userId,String deviceId,String flag){
        // Subscribes with no success or error handler, so the delete runs immediately on the
        // calling thread and its true or false result is dropped.
        deleteDevice(userId,deviceId,flag).subscribe();
    }

    /**
     * 修改 device
     */
    public static Single<Boolean> updateDeviceName(String deviceName,String userId,String deviceId,String flag) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs at subscription time; emits false when no row matches all three keys, and
                // true once the renamed row is saved.
                DeviceBean deviceBean =querySingleDevice(userId,deviceId,flag);
                if (Check.isNull(deviceBean))
                    return false;

                deviceBean.setDeviceName(deviceName);
                deviceBean.save();
                return true;
            }
        });
    }

    /**
     * 删除所有 device
     */
    public static void deleteDevice(String userId,String flag) {
        DeviceBean.deleteDevice(userId,flag);
    }
    public static Single<Boolean> deleteDevice(final String userId,final String deviceId,final String flag){
        // Logged when the Single is built, not when the delete actually runs.
        Log.d("TAG","delete notify: 666");
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                DeviceBean deviceBean =querySingleDevice(userId,deviceId,flag);
                if (Check.isNull(deviceBean))
                    return false;
                deviceBean.delete();
                return true;
            }
        });
    }

    public static DeviceBean querySingleDevice(String userId,String deviceId,String flag) {
        return DeviceBean.querySingleDevice(userId,deviceId,flag);
    }

    public static DeviceBean querySingleDevice(String deviceId) {
        return DeviceBean.querySingleDevice(deviceId);
    }

    public static DeviceBean querySingleDeviceFromUserID(String userId) {
        return DeviceBean.querySingleDeviceFromUserID(userId);
    }
    public static void deleteDeviceFromUserID(String userId) {
        DeviceBean.deleteDeviceFromUserid(userId);
    }
    public static void deleteDeviceFromDeviceID(String deviceId) {
        DeviceBean.deleteDeviceFromdeviceID(deviceId);
    }

    public static List<DeviceBean> queryListDevice(String userId,String flag) {
        return DeviceBean.queryListDevice(userId,flag);
    }

    public static Single<List<DeviceBean>> queryListDevice(String userId,String deviceTypeId,String flag) {
        // Queried eagerly at call time, before anyone subscribes.
        List<DeviceBean> devices = DeviceBean.queryListDevice(userId,deviceTypeId,flag);
        if (Check.isEmpty(devices))
            return Single.never();

        return Single.just(devices);
    }

    public static List<DeviceBean> get(String userid ,String flag) {
        // Returns one row per room_id, as grouped by DeviceBean.queryDeviceByRoom.
        return DeviceBean.queryDeviceByRoom(userid ,flag);
    }
}
