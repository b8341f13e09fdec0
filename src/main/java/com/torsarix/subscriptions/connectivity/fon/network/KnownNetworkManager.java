/*
 * Contract for blocking access points by BSSID for a period, 180000 ms (three minutes) by default,
 * and for recognising Fon networks.
 */
package com.torsarix.subscriptions.connectivity.fon.network;

import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;

public interface KnownNetworkManager {

    Long DEFAULT_BLOCKED_TIME = 3 * 60 * 1000L; //milliseconds

    boolean isBssidBlocked(String bssid);

    void addBssidBlocked(String bssid);

    void addBssidBlocked(String bssid, Long milliseconds);

    void removeBssidBlocked(String bssid);

    boolean isFonNetwork(FonNetwork fonNetwork);

}
