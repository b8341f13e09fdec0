/*
 * Reacts to Wi-Fi scan results by deciding whether to join an open Fon network on its own. It
 * subscribes itself to ReceiversManager's network-scan notifications. Each notification checks the
 * persisted auto-connect switch and runs connectToFonNetwork, which requires stored user
 * credentials, no active Wi-Fi connection and no saved non-Fon network in range. It then picks the
 * first unblocked open Fon network from the last scan and connects only if purchase data is
 * cached; otherwise it raises a notification. A failed connect blocks that BSSID through
 * KnownNetworkManager, so later scans skip it for the default period.
 */
package com.torsarix.subscriptions.connectivity.fon.scan;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.model.AppScanResult;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiConfiguration;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.FonLog;

import java.util.ArrayList;
import java.util.List;

public class ScanManagerImpl implements ScanManager, SubscriberManager.Subscriber {

    private static final Class LOG_CLASS = ScanManagerImpl.class;
    private static final String LOG_TAG = "CONNECTION";

    private NetworkManager networkManager;
    private ReceiversManager receiversManager;
    private KnownNetworkManager knownNetworkManager;
    private FonPersistManager fonPersistManager;
    private NotificationManager notificationManager;
    private PlayBillingManager playBillingManager;
    private UserManager userManager;

    public ScanManagerImpl(
            KnownNetworkManager knownNetworkManager,
            NetworkManager networkManager,
            ReceiversManager receiversManager,
            FonPersistManager fonPersistManager,
            NotificationManager notificationManager,
            PlayBillingManager playBillingManager,
            UserManager userManager
    ) {
        this.knownNetworkManager = knownNetworkManager;
        this.networkManager = networkManager;
        this.receiversManager = receiversManager;
        this.fonPersistManager = fonPersistManager;
        this.notificationManager = notificationManager;
        this.playBillingManager = playBillingManager;
        this.userManager = userManager;
    }

    @Override
    public void subscribeToNetworkScan() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "subscribeToNetworkScan");
        // Without this registration onNotify is never called, so it must come before
        // performNetworkScan for auto-connect to happen.
        receiversManager.getNetworkScanSubscriberManager().addSubscriber(this);
    }

    @Override
    public void enableAutoFonWifiConnect(boolean enable) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "enableAutoFonWifiConnect: " + enable);
        // Persisted rather than held in a field, so the switch outlives this instance and is read
        // again on every scan notification.
        fonPersistManager.setAutoFonWifiConnect(enable);
    }

    @Override
    public void onNotify(Object object) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Network scan received");
        if (fonPersistManager.getAutoFonWifiConnect()) {
            connectToFonNetwork();
        } else {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Auto Connect is OFF");
        }
    }

    public void connectToFonNetwork() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Start connect to Fon network");
        if (!userManager.areUserCredentialsStored()) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "User credentials are not stored, do nothing");
        } else {
            //1.- There is a wifi connected? -> do nothing
            AppNetworkInfo connectedNetwork = networkManager.getWifiNetworkInfo();
            // A network that is still connecting also counts, so an attempt already in progress is
            // left alone.
            if (connectedNetwork != null && connectedNetwork.isConnectedOrConnecting()) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "A wifi network is already connected, do nothing, " + connectedNetwork);
            } else {
                //2.- There are saved network in the last scan, no make nothing
                List<FonNetwork> networkScan = getLastNetworkScan();
                List<AppWifiConfiguration> wifiConfigurations = networkManager.getConfiguredNetworks();
                // If any configured network's SSID exactly matches a scanned network that is not
                // Fon, the method returns without connecting to anything. Null entries on either
                // side are skipped.
                for (AppWifiConfiguration wifiConf : wifiConfigurations) {
                    for (FonNetwork fonNetworkScan : networkScan) {
                        if (wifiConf != null && fonNetworkScan != null && wifiConf.SSID != null && wifiConf.SSID.equals(fonNetworkScan.SSID) && !knownNetworkManager.isFonNetwork(fonNetworkScan)) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Saved network no Fon exists in scan result, do nothing, " + fonNetworkScan + " - " + wifiConf);
                            return;
                        }
                    }
                }

                // This runs only after the saved-network check, so no Fon network is picked while
                // a saved non-Fon network is in range.
                FonNetwork fonNetworkToConnect = getBetterFonNetworkToConnect(networkScan);
                //3.- There is Fon network to connect -> do action
                if (fonNetworkToConnect != null) {
                    //3a.- The receipt data doesn't exists in cache -> notify and do nothing.
                    if (!playBillingManager.isPlayPurchaseDataCached()) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "The subscription data doesn't exists in cache, do nothing, network to connect: " + connectedNetwork);
                        // Without cached purchase data no connection is attempted; the user is
                        // only notified of the network found.
                        notificationManager.fonNetworkFoundInScanAndReceiptNoCached(fonNetworkToConnect);
                    } else {
                        //3b.- Perform connect to the router
                        if (networkManager.connectToRouter(fonNetworkToConnect.SSID)) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Performed connect to router: " + fonNetworkToConnect);
                            //Great, everthing go ok
                        } else {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Fail when connect to router, " + fonNetworkToConnect);
                            // Blocks this BSSID for DEFAULT_BLOCKED_TIME (180000 ms), so
                            // getBetterFonNetworkToConnect skips it on scans in that window and
                            // may choose another access point.
                            knownNetworkManager.addBssidBlocked(fonNetworkToConnect.BSSID);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry in scan order that is not blocked, is open (capability NONE) and is
     * recognised as Fon; signal strength plays no part. Example: for the scan [blocked Fon,
     * secured Fon, open Fon A, open Fon B] it returns A. Returns null if no entry qualifies.
     */
    private FonNetwork getBetterFonNetworkToConnect(List<FonNetwork> networkScan) {
        FonNetwork betterFonNetworkToConnect = null;
        for (FonNetwork networkScanResult : networkScan) {
            if (networkScanResult == null) {
                continue;
            }

            // The block check runs first, and isBssidBlocked also removes an expired entry as a
            // side effect.
            if (knownNetworkManager.isBssidBlocked(networkScanResult.BSSID)) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Bssid is blocked: " + networkScanResult);
            } else if (WifiUtils.getCapability(networkScanResult.capabilities) == WifiUtils.CAPABILITY.NONE) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Network is open: " + networkScanResult);
                if (knownNetworkManager.isFonNetwork(networkScanResult)) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Network is Fon: " + networkScanResult);
                    betterFonNetworkToConnect = networkScanResult;
                    break;
                }
            }
        }

        if (betterFonNetworkToConnect == null) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "There aren't Fon network in the scan");
        }
        return betterFonNetworkToConnect;
    }

    @Override
    public void performNetworkScan() {
        // Only requests a scan; any connecting happens later in onNotify, which needs
        // subscribeToNetworkScan to have been called first.
        networkManager.startScan();
    }

    @Override
    public List<FonNetwork> getLastNetworkScan() {
        List<AppScanResult> appScanResults = networkManager.getScanNetworks();
        List<FonNetwork> fonNetworks = new ArrayList<>();
        for (AppScanResult appScanResult : appScanResults) {
            // Null scan results become null entries, since FonNetwork.from returns null for them;
            // both consumers in this class skip nulls.
            fonNetworks.add(FonNetwork.from(appScanResult));
        }
        return fonNetworks;
    }

}
