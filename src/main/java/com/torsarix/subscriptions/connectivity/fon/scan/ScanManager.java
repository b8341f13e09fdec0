package com.torsarix.subscriptions.connectivity.fon.scan;

import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;

import java.util.List;

public interface ScanManager {

    /**
     *The correct way for active auto connect:
     * 1.- subscribeToNetworkScan
     * 2.- enableAutoFonWifiConnect(true)
     * 3.- performNetworkScan
     *
     * To disable:
     * enableAutoFonWifiConnect(false)
     *
     */
    void subscribeToNetworkScan();

    /**
     * Only persists the flag. The flag is read again on every scan result, so a change applies
     * from the next scan.
     */
    void enableAutoFonWifiConnect(boolean enable);

    /**
     * Results are not returned here; they reach subscribers when the scan completes.
     */
    void performNetworkScan();

    /**
     * Entries may be null.
     */
    List<FonNetwork> getLastNetworkScan();
}
