/*
 * Holds one map point, or one cluster of points. It is filled by Gson from query rows, where lat,
 * lon and column "c" map to the fields, or it is built directly. getHostpotsCore builds each one
 * with a count of 1.
 */
package com.torsarix.subscriptions.foncore.map;

import com.google.gson.annotations.SerializedName;

public class Hotspot {

    // Latitude.
    private double lat;

    // Longitude.
    private double lon;

    // The number of hotspots included in this cluster.
    @SerializedName("c")
    private int clusterCount = -1;

    public Hotspot(double lat, double lon, int clusterCount) {
        this.lat = lat;
        this.lon = lon;
        this.clusterCount = clusterCount;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getClusterCount() {
        return clusterCount;
    }
}
