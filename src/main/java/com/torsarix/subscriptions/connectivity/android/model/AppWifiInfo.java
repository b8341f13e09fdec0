/*
 * Takes a snapshot of the current Wi-Fi connection from a platform WifiInfo: the network id, the
 * SSID after WifiUtils.getSSID, the BSSID and the RSSI. Availability is judged only by the network
 * id, where -1 means no network.
 */
package com.torsarix.subscriptions.connectivity.android.model;

import android.net.wifi.WifiInfo;

import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;

public class AppWifiInfo {

    public int networkId;
    public String SSID;
    public String BSSID;
    /**
     * Unlike the other fields, RSSI is private and is read through getRssi.
     */
    private int RSSI;

    private AppWifiInfo(WifiInfo wifiInfo) {
        this(wifiInfo.getNetworkId(), WifiUtils.getSSID(wifiInfo.getSSID()), wifiInfo.getBSSID(), wifiInfo.getRssi());
    }

    public AppWifiInfo(int networkId, String SSID, String BSSID, int RSSI) {
        this.networkId = networkId;
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.RSSI = RSSI;
    }

    public static AppWifiInfo from(WifiInfo wifiInfo) {
        return wifiInfo == null ? null : new AppWifiInfo(wifiInfo);
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getSSID() {
        return SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public int getRssi() {
        return RSSI;
    }

    /**
     * WifiInfo reports network id -1 when there is no current network, so networkId 3 gives true
     * and -1 gives false.
     */
    public boolean isAvailable() {
        return networkId != -1;
    }

    /**
     * Null-tolerant form: a null wifiInfo counts as not available instead of throwing.
     */
    public static boolean isAvailable(AppWifiInfo wifiInfo) {
        return wifiInfo != null && wifiInfo.networkId != -1;
    }

    @Override
    public String toString() {
        return "AppWifiInfo{" +
                "networkId=" + networkId +
                ", SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                '}';
    }
}
