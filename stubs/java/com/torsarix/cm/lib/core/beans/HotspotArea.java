/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

/**
 * A map region given by its corner coordinates.
 */
public class HotspotArea {

    private final Double maxLatitude;
    private final Double maxLongitude;
    private final Double minLatitude;
    private final Double minLongitude;

    public HotspotArea(Double maxLatitude, Double maxLongitude, Double minLatitude, Double minLongitude) {
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
    }

    public Double getMaxLatitude() {
        return maxLatitude;
    }

    public Double getMaxLongitude() {
        return maxLongitude;
    }

    public Double getMinLatitude() {
        return minLatitude;
    }

    public Double getMinLongitude() {
        return minLongitude;
    }
}
