/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import com.torsarix.cm.lib.core.beans.Hotspot;
import com.torsarix.cm.lib.core.beans.HotspotArea;
import com.torsarix.cm.lib.core.exceptions.MapException;

import java.util.List;

/**
 * Loads the hotspots of a map region.
 */
public interface MapManager {

    void getHotspots(HotspotArea hotspotArea, HotspotsForRegionDownloadCallback callback) throws MapException;

    interface HotspotsForRegionDownloadCallback {
        /**
         * @param hotspots the region's hotspots, or null when they could not be loaded
         */
        void onHotspotsForRegionDownloaded(List<Hotspot> hotspots);
    }
}
