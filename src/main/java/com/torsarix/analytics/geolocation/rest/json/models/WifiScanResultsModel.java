/*
 * Wraps the list of scan entries that Gson writes under the wifiAccessPoints key. The constructor
 * starts the list empty, so callers can add to it straight away.
 */
package com.torsarix.analytics.geolocation.rest.json.models;

import android.net.wifi.ScanResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WifiScanResultsModel {

    @SerializedName("wifiAccessPoints")
    public List<WifiScanResultModel> wifiScanResults;

    public WifiScanResultsModel() {
        wifiScanResults = new ArrayList<>();
    }

    /**
     * Performs the same mapping as JsonBuilder.convertWifiScanResultsTojson but returns the model
     * instead of JSON. Each ScanResult's capabilities string becomes the security field, and an
     * empty input gives an empty list.
     */
    public static WifiScanResultsModel convert(List<ScanResult> scanResults) {
        WifiScanResultsModel wifiScanResults = new WifiScanResultsModel();
        for (ScanResult scanResult : scanResults) {
            wifiScanResults.wifiScanResults.add(
                    new WifiScanResultModel(
                            scanResult.SSID,
                            scanResult.BSSID,
                            scanResult.level,
                            scanResult.frequency,
                            scanResult.capabilities
                    )
            );
        }
        return wifiScanResults;
    }
}
