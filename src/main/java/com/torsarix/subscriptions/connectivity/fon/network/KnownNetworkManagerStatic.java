/*
 * Keeps a time-limited block list that maps each BSSID to the epoch millisecond its block ends.
 * The map is static, shared by every instance and guarded by one static lock. Entries expire
 * lazily: a lookup after the end time removes them. Fon recognition is delegated to the
 * ConnectionManager given at construction.
 */
package com.torsarix.subscriptions.connectivity.fon.network;

import com.torsarix.cm.lib.core.managers.AvailableNetwork;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.utils.FonLog;

import java.util.HashMap;
import java.util.Map;

public class KnownNetworkManagerStatic implements KnownNetworkManager {

    private static final Class LOG_CLASS = KnownNetworkManagerStatic.class;
    private static final String LOG_TAG = "BLOCK_NETS";

    private ConnectionManager connectionManager;

    /**
     * Static, so blocks added through one instance are seen by all others; it is touched only
     * inside synchronized(synchronizedLists).
     */
    private static Map<String, Long> bssidBlockedNetworks = new HashMap<>();

    // Synchronized lists
    private static final Object synchronizedLists = new Object();

    public KnownNetworkManagerStatic(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public boolean isBssidBlocked(String bssid) {
        synchronized (synchronizedLists) {
            boolean isBlocked = false;
            if (bssidBlockedNetworks.containsKey(bssid)) {
                Long currentTime = System.currentTimeMillis();
                // Example: a block made at 1000 for 180000 ms stores 181000. A check at 50000
                // reports it blocked with 131000 ms left, while a check at 181000 or later drops
                // the entry and returns false.
                if (bssidBlockedNetworks.get(bssid) > currentTime) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "BSSID blocked: " + bssid +
                            ", time: " + (bssidBlockedNetworks.get(bssid) - currentTime));
                    isBlocked = true;
                } else {
                    bssidBlockedNetworks.remove(bssid);
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "BSSID isn't already blocked: " + bssid);
                }
            }
            return isBlocked;
        }
    }

    @Override
    public void addBssidBlocked(String bssid) {
        addBssidBlocked(bssid, DEFAULT_BLOCKED_TIME);
    }

    @Override
    public void addBssidBlocked(String bssid, Long milliseconds) {
        synchronized (synchronizedLists) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "addBssidBlocked: " + bssid +
                    ", time: " + milliseconds);
            // milliseconds is unboxed here, so it must not be null. Re-adding a BSSID replaces its
            // end time instead of extending it.
            Long blockedUntilTime = System.currentTimeMillis() + milliseconds;
            bssidBlockedNetworks.put(bssid, blockedUntilTime);
        }
    }


    @Override
    public void removeBssidBlocked(String bssid) {
        synchronized (synchronizedLists) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "removeBssidBlocked: " + bssid);
            bssidBlockedNetworks.remove(bssid);
        }
    }

    @Override
    public boolean isFonNetwork(FonNetwork fonNetwork) {
        // A network with a null SSID or BSSID is never Fon, and these checks run before the
        // ConnectionManager is consulted.
        return (fonNetwork != null) && (fonNetwork.SSID != null) && (fonNetwork.BSSID != null) &&
                connectionManager.isManagedNetwork(new AvailableNetwork(fonNetwork.SSID, fonNetwork.BSSID));
    }
}
