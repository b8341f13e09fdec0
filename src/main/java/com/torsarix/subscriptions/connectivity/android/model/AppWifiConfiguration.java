/*
 * Mirrors the network id, SSID and BSSID of platform WifiConfiguration objects in a plain class,
 * passing the SSID through WifiUtils.getSSID. One from overload maps a single configuration, null
 * to null, and the list overload applies it to each element.
 */
package com.torsarix.subscriptions.connectivity.android.model;

import android.net.wifi.WifiConfiguration;

import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class AppWifiConfiguration {

    public int networkId;
    public String SSID;
    public String BSSID;

    private AppWifiConfiguration(WifiConfiguration wifiConfiguration) {
        // The BSSID is copied as it is; only the SSID goes through WifiUtils.getSSID.
        this(wifiConfiguration.networkId, WifiUtils.getSSID(wifiConfiguration.SSID), wifiConfiguration.BSSID);
    }

    public AppWifiConfiguration(int networkId, String SSID, String BSSID) {
        this.networkId = networkId;
        this.SSID = SSID;
        this.BSSID = BSSID;
    }

    public static AppWifiConfiguration from(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null ? null : new AppWifiConfiguration(wifiConfiguration);
    }

    /**
     * Returns a new list that keeps input order and size, is empty for a null input, and holds
     * null for each null element.
     */
    public static List<AppWifiConfiguration> from(List<WifiConfiguration> wifiConfigurations) {
        List<AppWifiConfiguration> result = new ArrayList<>();
        if (wifiConfigurations != null) {
            for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                result.add(from(wifiConfiguration));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "AppWifiConfiguration{" +
                "networkId=" + networkId +
                ", SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                '}';
    }
}
