/*
 * Pairs the hotspots from one request with the cluster level used to fetch them. NO_CLUSTER (-1)
 * marks raw points, and any other level makes isCluster true, e.g. level 7 for a zoom of 7.9.
 */
package com.torsarix.subscriptions.foncore.map;

import java.util.List;

public class HotspotsResult {

    public static final int NO_CLUSTER = -1;

    private List<Hotspot> hotspots;

    private int clusterLevel = NO_CLUSTER;

    public HotspotsResult(List<Hotspot> hotspots, int clusterLevel) {
        this.hotspots = hotspots;
        this.clusterLevel = clusterLevel;
    }

    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    public int getClusterLevel() {
        return clusterLevel;
    }

    public boolean isCluster() {
        return clusterLevel != NO_CLUSTER;
    }
}
