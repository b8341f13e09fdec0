package com.torsarix.subscriptions.connectivity.android.receivers;

/**
 * The values match the WifiManager.WIFI_STATE_* integer constants.
 */
public enum WifiState {

    WIFI_STATE_DISABLING(0),
    WIFI_STATE_DISABLED(1),
    WIFI_STATE_ENABLING(2),
    WIFI_STATE_ENABLED(3),
    WIFI_STATE_UNKNOWN(4);

    private int value;

    WifiState(int value) {
        this.value = value;
    }

    /**
     * Any unmatched integer, including the -1 default, maps to WIFI_STATE_UNKNOWN.
     */
    public static WifiState getWifiState(int value) {
        for (WifiState wifiState : values()) {
            if (wifiState.value == value) {
                return wifiState;
            }
        }

        return WIFI_STATE_UNKNOWN;
    }
}
