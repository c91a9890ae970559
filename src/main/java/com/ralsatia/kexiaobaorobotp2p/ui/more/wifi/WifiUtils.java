package com.ralsatia.kexiaobaorobotp2p.ui.more.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi scan for DeviceWifiActivity.
 */
public class WifiUtils {

    /**
     * The networks of the last scan, one entry per name: hidden networks (no SSID) are kept under
     * their BSSID, which the list shows instead. Empty when Wi-Fi is off or not readable.
     */
    public static List<ScanResult> getScanWifiInfo(Context context) {
        List<ScanResult> list = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return list;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            return list;
        }
        List<String> names = new ArrayList<>();
        for (ScanResult result : results) {
            String name = result.SSID == null || result.SSID.isEmpty() ? result.BSSID : result.SSID;
            if (!names.contains(name)) {
                names.add(name);
                list.add(result);
            }
        }
        return list;
    }
}
