/*
 * Looks up hotspots for a map bounding box asynchronously. Both methods report through
 * HotspotsCallback, one via a query whose clustering depends on zoom and one via the core
 * library's map manager.
 */
package com.torsarix.subscriptions.foncore.map;

public interface MapManager {

    interface HotspotsCallback {
        void success(HotspotsResult hotspotsResult);

        void error(Exception e);
    }

    void getHostpots(Double maxLatitude, Double maxLongitude, Double minLatitude, Double minLongitude, float myLocationZoom, HotspotsCallback callback);

    void getHostpotsCore(Double maxLatitude, Double maxLongitude, Double minLatitude, Double minLongitude, HotspotsCallback callback);
}
