/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.exceptions;

/**
 * The current network does not allow a WISPr log-in; carries the network it concerns.
 */
public class ManagedNetworkException extends Exception {

    public enum Type {
        /** No Wi-Fi network is connected. */
        NOT_CONNECTED,
        /** The connected network is not in the managed networks list. */
        NOT_MANAGED,
        /** The managed network's log-in page is not served over HTTPS. */
        NO_SECURE
    }

    private final Type type;
    private final String ssid;
    private final String bssid;

    public ManagedNetworkException(Type type, String ssid, String bssid) {
        super(type + (ssid != null ? " " + ssid : "") + (bssid != null ? " " + bssid : ""));
        this.type = type;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public Type getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }
}
