/*
 * Holds one Wi-Fi network's SSID, BSSID, signal level and capability string. Instances are built
 * directly, or from an AppScanResult or AppWifiInfo through the null-tolerant from factories.
 * Identity is the SSID and BSSID pair, so scan entries and the current connection compare alike
 * whatever their signal or capabilities.
 */
package com.torsarix.subscriptions.connectivity.fon.model;

import com.torsarix.subscriptions.connectivity.android.model.AppScanResult;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;

public class FonNetwork {

    public String SSID;
    public String BSSID;
    public int RSSI;
    public String capabilities;

    public FonNetwork(String SSID, String BSSID) {
        this.SSID = SSID;
        this.BSSID = BSSID;
    }

    public FonNetwork(String SSID, String BSSID, int RSSI) {
        this(SSID, BSSID);
        this.RSSI = RSSI;
    }

    public FonNetwork(String SSID, String BSSID, int RSSI, String capabilities) {
        this(SSID, BSSID, RSSI);
        this.capabilities = capabilities;
    }

    private FonNetwork(AppScanResult appScanResult) {
        this(appScanResult.SSID, appScanResult.BSSID, appScanResult.RSSI, appScanResult.capabilities);
    }

    private FonNetwork(AppWifiInfo appWifiInfo) {
        // AppWifiInfo supplies no capability string here, so capabilities stays null for networks
        // built from the current connection.
        this(appWifiInfo.SSID, appWifiInfo.BSSID, appWifiInfo.getRssi(), null);
    }

    /**
     * Returns null for a null input instead of throwing, so a list built from scan results can
     * hold null entries that callers must skip.
     */
    public static FonNetwork from(AppScanResult appScanResult) {
        FonNetwork fonNetwork = null;
        if (appScanResult != null) {
            fonNetwork = new FonNetwork(appScanResult);
        }
        return fonNetwork;
    }

    public static FonNetwork from(AppWifiInfo appWifiInfo) {
        FonNetwork fonNetwork = null;
        if (appWifiInfo != null) {
            fonNetwork = new FonNetwork(appWifiInfo);
        }
        return fonNetwork;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals;
        if (this == o) {
            equals = true;
        } else if (o == null || getClass() != o.getClass()) {
            equals = false;
        } else {
            FonNetwork that = (FonNetwork) o;
            // Null-safe comparison in which two null BSSIDs, or two null SSIDs, count as equal;
            // RSSI and capabilities play no part.
            equals = !(BSSID != null ? !BSSID.equals(that.BSSID) : that.BSSID != null)
                    && !(SSID != null ? !SSID.equals(that.SSID) : that.SSID != null);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Only BSSID is hashed, which agrees with equals because equal instances always share the
        // same BSSID.
        return BSSID != null ? BSSID.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FonNetwork{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                '}';
    }
}
