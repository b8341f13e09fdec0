/*
 * Implements NetworkManager over Android's WifiManager and ConnectivityManager, fetching each
 * service from the Application on every call rather than caching it. Saved networks are located by
 * SSID through getNetworkId, which quotes the name with WifiUtils to match Android's stored form.
 * Enable, disable and remove then act on that id and persist with saveConfiguration, and it is the
 * save result that they return. Networks added here are always open, with key management NONE.
 * Platform results are wrapped into the app model types through their static factories.
 */
package com.torsarix.subscriptions.connectivity.android.wifi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.model.AppScanResult;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiConfiguration;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;
import com.torsarix.subscriptions.utils.FonLog;

import java.util.ArrayList;
import java.util.List;

/**
*   Used for performing all operations on the Wi-Fi Stack.
 */
public class NetworkManagerAndroid implements NetworkManager {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = NetworkManagerAndroid.class;

    /**
     * Used only for getSystemService lookups, so this class holds no Wi-Fi state of its own.
     */
    private Application application;

    public NetworkManagerAndroid(Application application) {
        this.application = application;
    }

    @Override
    public boolean enableNetwork(String ssid) {
        boolean result = false;
        WifiManager wifiManager = getWifiManager();
        int networkId = getNetworkId(ssid);
        // An unknown SSID returns false without touching the configuration.
        if(networkId != -1) {
            // Passing false for disableOthers leaves other saved networks enabled, so this does
            // not force a connection to this one.
            wifiManager.enableNetwork(networkId, false);
            result = wifiManager.saveConfiguration();
        }
        return result;
    }

    @Override
    public boolean removeNetwork(String ssid) {
        WifiManager wifiManager = getWifiManager();
        boolean result = false;
        int networkId = getNetworkId(ssid);
        if(networkId != -1) {
            wifiManager.removeNetwork(networkId);
            result = wifiManager.saveConfiguration();
        }
        return result;
    }

    @Override
    public boolean disableNetwork(String ssid) {
        WifiManager wifiManager = getWifiManager();
        boolean result = false;
        int networkId = getNetworkId(ssid);
        if(networkId != -1) {
            wifiManager.disableNetwork(networkId);
            result = wifiManager.saveConfiguration();
        }
        return result;
    }

    @Override
    public boolean addSavedNetwork(List<String> ssids) {
        // ssids must be non-null, since size() is called before the loop. An empty list adds
        // nothing but still saves.
        FonLog.printInform(LOG_CLASS, LOG_TAG, "addSavedNetwork - ssids.size(): " + ssids.size());
        WifiManager wifiManager = getWifiManager();
        for(String ssid: ssids) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "addSavedNetwork - ssid: " + ssid);

            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = WifiUtils.getSSIDAndroid(ssid);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            // The id returned by addNetwork is stored but not used afterwards. The method's result
            // comes only from the single save after the loop.
            wifiConfig.networkId = wifiManager.addNetwork(wifiConfig);

        }
        return wifiManager.saveConfiguration();
    }

    @Override
    public void enableDisabledNetworks() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "enableDisabledNetworks");
        WifiManager wm = getWifiManager();
        List<WifiConfiguration> networks = wm.getConfiguredNetworks();
        if (null != networks && !networks.isEmpty()) {
            for (WifiConfiguration config : networks) {
                // Configurations with a null SSID are skipped. Each re-enabled network is updated
                // and saved on its own inside the loop, not once at the end.
                if (null != config.SSID && config.status == WifiConfiguration.Status.DISABLED) {
                    config.status = WifiConfiguration.Status.ENABLED;
                    FonLog.printInform(LOG_CLASS,LOG_TAG, "enabling..." + config.SSID);
                    // Using disableOthers false means re-enabling several networks does not single
                    // one out for connection.
                    wm.enableNetwork(config.networkId, false);
                    wm.updateNetwork(config);
                    wm.saveConfiguration();
                }
            }
        }
    }

    @Override
    public boolean connectToRouter(String ssid) {
        // A null BSSID lets any access point broadcasting this SSID be chosen.
        return connectToRouter(ssid, null);
    }

    @Override
    public boolean connectToRouter(String ssid, String bssid) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "connectToRouter - ssid: " + ssid + ", bssid: " + bssid);
        WifiManager wifiManager = getWifiManager();

        // Always builds a new open configuration, even when the SSID is already saved. It is saved
        // before being enabled.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = WifiUtils.getSSIDAndroid(ssid);
        if(bssid != null) wifiConfig.BSSID = bssid;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        wifiConfig.networkId = wifiManager.addNetwork(wifiConfig);
        wifiManager.saveConfiguration();

        // Passing true for disableOthers makes Android try this network and disable the rest. The
        // returned value comes from this enable call, not from the save.
        return wifiManager.enableNetwork(wifiConfig.networkId, true);
    }

    @Override
    public AppNetworkInfo getWifiNetworkInfo() {
        // Uses the legacy type-constant lookup. Whatever the platform returns, including null, is
        // passed unchanged to AppNetworkInfo.from.
        NetworkInfo info = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        FonLog.printInform(LOG_CLASS, LOG_TAG, "getWifiNetworkInfo: " + info);
        return AppNetworkInfo.from(info);
    }

    @Override
    public AppNetworkInfo getMobileNetworkInfo() {
        NetworkInfo info = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        FonLog.printInform(LOG_CLASS, LOG_TAG, "getMobileNetworkInfo: " + info);
        return AppNetworkInfo.from(info);
    }

    @Override
    public AppNetworkInfo getActiveNetworkInfo() {
        // This is null when no network is active, and it is passed on unchanged.
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        FonLog.printInform(LOG_CLASS, LOG_TAG, "getActiveNetworkInfo: " + info);
        return AppNetworkInfo.from(info);
    }

    @Override
    public AppWifiInfo getWifiConnectionInfo() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "getWifiConnectionInfo");
        WifiInfo info = getWifiManager().getConnectionInfo();
        return AppWifiInfo.from(info);
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager wifi = getWifiManager();
        return  wifi.isWifiEnabled();

    }

    @Override
    public boolean setWifiEnabled(boolean enabled) {
        WifiManager wifi = getWifiManager();
        return wifi.setWifiEnabled(enabled);
    }

    @Override
    public boolean disconnect() {
        return getWifiManager().disconnect();
    }

    @Override
    public boolean startScan() {
        return getWifiManager().startScan();
    }

    @Override
    public List<AppScanResult> getScanNetworks() {

        List<ScanResult> scanResults = getWifiManager().getScanResults();
        // A null result is replaced with an empty list, so newAppScanResults always receives a
        // list.
        if(scanResults == null)
            scanResults = new ArrayList<>();
        return AppScanResult.newAppScanResults(scanResults);
    }

    @Override
    public List<AppWifiConfiguration> getConfiguredNetworks() {
        // Unlike getScanNetworks, a null list from the platform goes straight to from.
        List<WifiConfiguration> configs = getWifiManager().getConfiguredNetworks();
        return AppWifiConfiguration.from(configs);
    }

    private WifiManager getWifiManager() {
        return (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the id of the first saved configuration whose stored SSID equals the quoted input,
     * or -1 when none matches or the list is null. For example, Cafe is compared as "Cafe", which
     * matches a saved "Cafe". The log line reads "Remove Network" for every lookup, including
     * those made by enable and disable.
     */
    private int getNetworkId(String ssid) {
        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();
        // The list is null while Wi-Fi is off
        if(configuredNetworks == null)
            return -1;
        for(WifiConfiguration wifiConfiguration: configuredNetworks) {
            if(wifiConfiguration.SSID.equals(WifiUtils.getSSIDAndroid(ssid))) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Remove Network: " + ssid);
                return wifiConfiguration.networkId;
            }
        }
        return -1;
    }
}
