/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import android.content.Context;

import com.cartodb.impl.CartoDBClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsarix.cm.lib.core.CoreLibrary;
import com.torsarix.cm.lib.core.beans.CartoDBMapsInfo;
import com.torsarix.cm.lib.core.beans.Hotspot;
import com.torsarix.cm.lib.core.beans.HotspotArea;
import com.torsarix.cm.lib.core.exceptions.MapException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotspots of a region from the CartoDB account in {@link CartoDBMapsInfo}.
 */
public class CartoDBMapManager implements MapManager {

    /** Bound in order: min longitude, min latitude, max longitude, max latitude. */
    private static final String QUERY_HOTSPOTS_IN_AREA = "SELECT ST_Y(the_geom) AS lat, ST_X(the_geom) AS lon FROM pois WHERE the_geom && ST_MakeEnvelope(?, ?, ?, ?, 4326) AND status = true AND category_name <> 'noFon'";

    public CartoDBMapManager(Context context) {
    }

    /**
     * Checks the region at once, then queries on a background thread and calls back there.
     *
     * @throws MapException the library is not set up, or the region is incomplete or inverted
     */
    @Override
    public void getHotspots(HotspotArea hotspotArea, final HotspotsForRegionDownloadCallback callback) throws MapException {
        CoreLibrary library = CoreLibrary.sharedInstance();
        final CartoDBMapsInfo mapsInfo = library != null ? library.getCartoDBMapsInfo() : null;
        if (mapsInfo == null) {
            throw new MapException("Core library not initialized with a maps account");
        }
        if (hotspotArea == null || hotspotArea.getMinLatitude() == null || hotspotArea.getMinLongitude() == null
                || hotspotArea.getMaxLatitude() == null || hotspotArea.getMaxLongitude() == null
                || hotspotArea.getMinLatitude() > hotspotArea.getMaxLatitude()
                || hotspotArea.getMinLongitude() > hotspotArea.getMaxLongitude()) {
            throw new MapException("Invalid hotspot area");
        }
        final String query = bind(QUERY_HOTSPOTS_IN_AREA, hotspotArea.getMinLongitude(), hotspotArea.getMinLatitude(),
                hotspotArea.getMaxLongitude(), hotspotArea.getMaxLatitude());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Hotspot> hotspots = null;
                try {
                    String response = new CartoDBClient(mapsInfo.getUser(), mapsInfo.getApiVersion()).executeQuery(query);
                    List<Hotspot> rows = new ArrayList<>();
                    for (JsonElement element : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("rows")) {
                        JsonObject row = element.getAsJsonObject();
                        rows.add(new Hotspot(row.get("lat").getAsDouble(), row.get("lon").getAsDouble()));
                    }
                    hotspots = rows;
                } catch (Exception e) {
                    CoreLibrary.sharedInstance().log("Hotspots query failed: " + e);
                }
                callback.onHotspotsForRegionDownloaded(hotspots);
            }
        }).start();
    }

    /**
     * Binds numeric parameters to the query's "?" marks in order (the SQL API takes text only).
     */
    private static String bind(String query, double... values) {
        StringBuilder bound = new StringBuilder();
        int value = 0;
        for (char c : query.toCharArray()) {
            if (c == '?') {
                bound.append(Double.toString(values[value++]));
            } else {
                bound.append(c);
            }
        }
        return bound.toString();
    }
}
