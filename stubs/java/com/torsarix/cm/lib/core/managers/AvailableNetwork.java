/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

/**
 * A Wi-Fi network seen or connected: its SSID and BSSID.
 */
public class AvailableNetwork {

    private final String ssid;
    private final String bssid;

    public AvailableNetwork(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }
}
