/*
 * Maps the integer Wi-Fi state codes of WifiManager to enum constants. getWifiState checks each
 * constant in turn and falls back to WIFI_STATE_UNKNOWN for any code that matches none, such as
 * the -1 default that NetworkIntentService uses.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.net.wifi.WifiManager;

public enum WifiState {

    WIFI_STATE_DISABLING(WifiManager.WIFI_STATE_DISABLING),
    WIFI_STATE_DISABLED(WifiManager.WIFI_STATE_DISABLED),
    WIFI_STATE_ENABLING(WifiManager.WIFI_STATE_ENABLING),
    WIFI_STATE_ENABLED(WifiManager.WIFI_STATE_ENABLED),
    WIFI_STATE_UNKNOWN(WifiManager.WIFI_STATE_UNKNOWN);

    private int value;

    WifiState(int value) {
        this.value = value;
    }

    public static WifiState getWifiState(int value) {
        for (WifiState wifiState : values()) {
            if (wifiState.value == value) {
                return wifiState;
            }
        }

        return WIFI_STATE_UNKNOWN;
    }
}
