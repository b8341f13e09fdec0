/*
 * Links platform Wi-Fi scanning to the report models. startScan asks the WifiManager to begin a
 * scan. convertToWifiAccesPoints reshapes stored scan entries into access point models of the kind
 * ReportBuilder.addReport accepts.
 */
package com.torsarix.analytics.geolocation.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.torsarix.analytics.geolocation.rest.json.models.WifiAccessPointModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiScanResultModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiScanResultsModel;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {
    private static final String TAG = WifiUtil.class.getName();

    public static void startScan(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Only requests a scan; the results are delivered later by the system rather than returned
        // from this call.
        wifiManager.startScan();
    }

    /**
     * Maps BSSID to macAddress and level to signalStrength, and copies security unchanged. Age is
     * set to 0 for every entry, and the int values widen to doubles, so a level of -70 becomes
     * -70.0.
     */
    public static List<WifiAccessPointModel> convertToWifiAccesPoints(WifiScanResultsModel wifiScanResultsModel) {
        List<WifiAccessPointModel> wifiAccespointsList = new ArrayList<WifiAccessPointModel>();
        for (WifiScanResultModel scanResult : wifiScanResultsModel.wifiScanResults) {
            wifiAccespointsList.add(
                    new WifiAccessPointModel(
                            scanResult.macAddress,
                            0,
                            scanResult.frequency,
                            scanResult.signalLevel,
                            scanResult.ssid,
                            scanResult.security
                    )
            );
        }
        return wifiAccespointsList;
    }
}
