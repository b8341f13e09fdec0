/*
 * Immutable map item built from a Hotspot, holding its position, the hotspot's cluster count and
 * the cluster level of the whole result.
 */
package com.torsarix.subscriptions.ui.map;

import com.torsarix.subscriptions.foncore.map.Hotspot;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public class FonMarker implements FonMarkerItem, ClusterItem {

    private final double latitude;
    private final double longitude;
    private final int clusterCount;
    private final int fonClusterLevel;

    public FonMarker(double latitude, double longitude, int clusterCount, int fonClusterLevel) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.clusterCount = clusterCount;
        this.fonClusterLevel = fonClusterLevel;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int fonClusterLevel() {
        return fonClusterLevel;
    }

    @Override
    public int getClusterCount() {
        return clusterCount;
    }

    @Override
    public LatLng getPosition() {
        // Returns a new LatLng on every call.
        return new LatLng(latitude, longitude);
    }

    public static FonMarker from(Hotspot hotspot, int fonClusterLevel) {
        // A null hotspot gives a null marker, so lists built below can hold null entries.
        return hotspot == null ? null : new FonMarker(hotspot.getLat(), hotspot.getLon(), hotspot.getClusterCount(), fonClusterLevel);
    }

    /**
     * A null list gives null and an empty list gives an empty list. Every marker gets the same
     * cluster level.
     */
    public static List<FonMarker> from(List<Hotspot> hotspots, int fonClusterLevel) {
        List<FonMarker> fonMarkers = null;
        if (hotspots != null) {
            fonMarkers = new ArrayList<>();
            for (Hotspot hotspot : hotspots) {
                fonMarkers.add(from(hotspot, fonClusterLevel));
            }
        }
        return fonMarkers;
    }

    /**
     * Equality uses only latitude and longitude. Markers at the same point with different counts
     * or levels are equal, so a HashSet keeps only the first one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FonMarker fonMarker = (FonMarker) o;

        if (Double.compare(fonMarker.latitude, latitude) != 0) return false;
        return Double.compare(fonMarker.longitude, longitude) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds each 64-bit double pattern into 32 bits, then combines the two halves with the
        // factor 31, matching the position-only equals.
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
