package com.torsarix.analytics.geolocation.rest.json.models;

import com.google.gson.annotations.SerializedName;

/**
 * Connection entry of a geosubmit report: the device's local IP address.
 */
public class ConnectionModel {

    @SerializedName("ip")
    public String ip;

    public ConnectionModel(String ip) {
        this.ip = ip;
    }
}
