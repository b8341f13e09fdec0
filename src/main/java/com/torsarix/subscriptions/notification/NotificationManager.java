/*
 * Operations to show and clear two Fon Wi-Fi notifications: network found during a scan, and
 * connected with internet.
 */
package com.torsarix.subscriptions.notification;

import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;

public interface NotificationManager {

    void fonNetworkFoundInScanAndReceiptNoCached(FonNetwork fonNetwork);

    void removeFonNetworkFoundInScanAndReceiptNoCached();

    void fonNetworkConnectedWithInternet(FonNetwork fonNetwork, boolean enableSound);

    void wifiNetworkDisconnected();
}
