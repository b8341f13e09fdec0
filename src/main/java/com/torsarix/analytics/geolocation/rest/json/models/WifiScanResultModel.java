/*
 * Mirrors one raw Wi-Fi scan entry, using the platform ScanResult field names (SSID, BSSID, level)
 * as its JSON keys. The constructor sets no timestamp, so it stays 0 unless it is assigned later
 * or read from JSON.
 */
package com.torsarix.analytics.geolocation.rest.json.models;

import com.google.gson.annotations.SerializedName;

public class WifiScanResultModel {

    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("SSID")
    public String ssid;
    @SerializedName("BSSID")
    public String macAddress;
    @SerializedName("level")
    public int signalLevel;
    @SerializedName("frequency")
    public int frequency;
    @SerializedName("security")
    public String security;

    public WifiScanResultModel(String ssid, String macAddress, int signalLevel, int frequency, String security) {
        this.ssid = ssid;
        this.macAddress = macAddress;
        this.signalLevel = signalLevel;
        this.frequency = frequency;
        this.security = security;
    }
}
