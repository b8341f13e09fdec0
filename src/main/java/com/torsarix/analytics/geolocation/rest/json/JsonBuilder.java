/*
 * Converts between JSON text and the model classes using Gson. Android Wi-Fi scan results are
 * wrapped into a WifiScanResultsModel and serialized, and geosubmit reports and location models
 * are serialized and parsed in both directions. One static Gson instance serves every method, so
 * callers need no setup and no particular call order.
 */
package com.torsarix.analytics.geolocation.rest.json;

import android.net.wifi.ScanResult;

import com.torsarix.analytics.geolocation.rest.json.models.GeosubmitModel;
import com.torsarix.analytics.geolocation.rest.json.models.LocationModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiScanResultModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiScanResultsModel;
import com.google.gson.Gson;

import java.util.List;

public class JsonBuilder {

    private static Gson gson = new Gson();


    /**
     * Each ScanResult's SSID, BSSID, level, frequency and capabilities become one entry under the
     * wifiAccessPoints key, and each entry's timestamp is written as 0. An empty list yields an
     * object with an empty array.
     */
    public static String convertWifiScanResultsTojson(List<ScanResult> scanResuts) {
        WifiScanResultsModel scanResultsModel = new WifiScanResultsModel();
        for (ScanResult scanResult : scanResuts) {
            scanResultsModel.wifiScanResults.add(new WifiScanResultModel(
                            scanResult.SSID,
                            scanResult.BSSID,
                            scanResult.level,
                            scanResult.frequency,
                            scanResult.capabilities
                    )
            );
        }
        return gson.toJson(scanResultsModel);

    }

    /**
     * Gson creates the model through its no-argument constructor, so the list starts empty before
     * the parsed entries are filled in.
     */
    public static WifiScanResultsModel convertWifiScanResultsToModel(String scanJson) {
        return gson.fromJson(scanJson, WifiScanResultsModel.class);
    }

    public static String convertGeosubmitModel(GeosubmitModel geosubmitReport) {
        return gson.toJson(geosubmitReport);
    }

    public static GeosubmitModel convertGeosubmitJson(String geosubmitJson) {
        return gson.fromJson(geosubmitJson, GeosubmitModel.class);
    }

    public static String convertPositionModel(LocationModel locationModel) {
        return gson.toJson(locationModel);
    }

    public static LocationModel convertPositionJson(String positionJson) {
        return gson.fromJson(positionJson, LocationModel.class);
    }
}
