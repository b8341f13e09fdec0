/*
 * Declares the Wi-Fi and connectivity operations the app uses, returning app model types instead
 * of Android's own classes. NetworkManagerAndroid implements it over the platform services. The
 * per-network methods take an SSID rather than a network id.
 */
package com.torsarix.subscriptions.connectivity.android.wifi;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.model.AppScanResult;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiConfiguration;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;

import java.util.List;

/**
 * Andorid Interface input
 * Read from Android API and model.
 */
public interface NetworkManager {

    public boolean enableNetwork(String ssid);
    public boolean addSavedNetwork(List<String> ssids);
    public boolean disableNetwork(String ssid);
    public void enableDisabledNetworks();
    public boolean connectToRouter(String ssid);
    /**
     * The single-argument form calls this with a null BSSID, which leaves the access point
     * unpinned.
     */
    public boolean connectToRouter(String ssid, String bssid);
    public boolean removeNetwork(String ssid);
    public AppNetworkInfo getWifiNetworkInfo();
    public AppNetworkInfo getMobileNetworkInfo();
    public AppNetworkInfo getActiveNetworkInfo();
    public AppWifiInfo getWifiConnectionInfo();
    public boolean isWifiEnabled();
    public boolean setWifiEnabled(boolean enabled);
    public boolean disconnect();
    public boolean startScan();
    public List<AppScanResult> getScanNetworks();
    public List<AppWifiConfiguration> getConfiguredNetworks();


}
