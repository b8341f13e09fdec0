/*
 * Describes one access point in a geosubmit report, and Gson writes its fields under the listed
 * keys. Age, frequency and signal strength are doubles, so an integer level such as -65 serializes
 * as -65.0.
 */
package com.torsarix.analytics.geolocation.rest.json.models;

import com.google.gson.annotations.SerializedName;

public class WifiAccessPointModel {
    private static final String TAG = WifiAccessPointModel.class.getName();

    @SerializedName("macAddress")
    public String macAddress;
    @SerializedName("age")
    public double age;
    @SerializedName("frequency")
    public double frequency;
    @SerializedName("signalStrength")
    public double signalStrength;
    @SerializedName("ssid")
    public String ssid;
    @SerializedName("security")
    public String security;

    public WifiAccessPointModel(String macAddress, double age, double frequency, double signalStrength, String ssid, String security) {
        this.macAddress = macAddress;
        this.age = age;
        this.frequency = frequency;
        this.signalStrength = signalStrength;
        this.ssid = ssid;
        this.security = security;
    }
}
