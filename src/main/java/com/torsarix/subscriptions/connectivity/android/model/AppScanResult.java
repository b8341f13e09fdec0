/*
 * Copies the fields of platform ScanResult objects into a plain class with public fields, passing
 * the SSID through WifiUtils.getSSID and carrying the signal level as RSSI. newAppScanResults
 * converts a whole list and returns an empty list for a null input.
 */
package com.torsarix.subscriptions.connectivity.android.model;

import android.net.wifi.ScanResult;

import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class AppScanResult {

    public String SSID;
    public String BSSID;
    public String capabilities;
    /**
     * Taken from ScanResult.level, the received signal level in dBm.
     */
    public int RSSI;
    public int frequency;

    private AppScanResult(ScanResult scanResult) {
        this(WifiUtils.getSSID(scanResult.SSID), scanResult.BSSID, scanResult.capabilities, scanResult.level, scanResult.frequency);
    }

    public AppScanResult(String SSID, String BSSID, String capabilities, int RSSI, int frequency) {
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.capabilities = capabilities;
        this.RSSI = RSSI;
        this.frequency = frequency;
    }

    public static List<AppScanResult> newAppScanResults(List<ScanResult> scanResults) {
        List<AppScanResult> results = new ArrayList<>();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                // A null element in the input becomes a null element in the result, because from
                // maps null to null.
                results.add(from(scanResult));
            }
        }
        return results;
    }

    public static AppScanResult from(ScanResult scanResult) {
        return scanResult == null ? null : new AppScanResult(scanResult);
    }

    @Override
    public String toString() {
        // Prints only SSID and BSSID; capabilities, RSSI and frequency are left out.
        return "AppScanResult{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                '}';
    }
}
