/*
 * Holds one geosubmit report: a timestamp, a position, connection details and the access points
 * seen. The SerializedName keys fix the JSON field names that Gson writes and reads.
 */
package com.torsarix.analytics.geolocation.rest.json.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GeosubmitModel {

    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("position")
    public LocationModel position;
    @SerializedName("connection")
    public ConnectionModel connection;
    @SerializedName("wifiAccessPoints")
    public List<WifiAccessPointModel> wifiAccessPoints;

    public GeosubmitModel(long timestamp, LocationModel position, ConnectionModel connection, List<WifiAccessPointModel> wifiAccessPoints) {
        this.timestamp = timestamp;
        this.position = position;
        this.connection = connection;
        // Copies the list, so later changes to the caller's list don't alter the report. A null
        // list throws NullPointerException here.
        this.wifiAccessPoints = new ArrayList<>(wifiAccessPoints);
    }
}
