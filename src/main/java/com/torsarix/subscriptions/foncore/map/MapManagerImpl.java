/*
 * Fetches hotspots inside a latitude and longitude box and hands them to a HotspotsCallback by one
 * of two routes. getHostpots builds the spatial SQL itself, using the zoom to choose either a raw
 * points table or a pre-clustered ov_<level> table. It runs the query through CartoDBClient on a
 * new thread, parses the rows with Gson, and posts success or error to the main looper. The shared
 * lastHotspotsRequest counter lets only the newest of overlapping getHostpots calls succeed.
 * getHostpotsCore instead delegates to the library's CartoDBMapManager and converts its results to
 * this package's Hotspot.
 */
package com.torsarix.subscriptions.foncore.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cartodb.CartoDBException;
import com.cartodb.impl.CartoDBClient;
import com.torsarix.cm.lib.core.beans.HotspotArea;
import com.torsarix.cm.lib.core.exceptions.MapException;
import com.torsarix.cm.lib.core.managers.CartoDBMapManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MapManagerImpl implements MapManager {

    private static final Class LOG_CLASS = MapManagerImpl.class;
    private static final String LOG_TAG = "MAP";
    /**
     * Raw-point query that returns lat and lon from pois inside the envelope, keeping rows whose
     * status is true and excluding one category. The single %s takes the four bound values.
     */
    private static final String QUERY_HOTSPOTS_IN_AREA = "SELECT ST_Y(the_geom) AS lat, ST_X(the_geom) AS lon FROM pois WHERE the_geom && ST_MakeEnvelope(%s, 4326) AND status = true AND category_name <> 'noFon'";
    /**
     * Clustered query: %d selects the table ov_<level>_pois. The web-mercator geometry is
     * transformed to SRID 4326 for both the output and the envelope test, and column c fills
     * Hotspot.clusterCount.
     */
    private static final String QUERY_HOTSPOTS_IN_AREA_CLUSTER = "SELECT ST_X(ST_Transform(the_geom_webmercator, 4326)) as lon, ST_Y(ST_Transform(the_geom_webmercator, 4326)) as lat, c FROM ov_%d_pois WHERE ST_Transform(the_geom_webmercator, 4326) && ST_MakeEnvelope(%s, 4326)";
    /**
     * Limit in degrees on the span of each axis; a span equal to or above it is rejected.
     */
    private static final double MAX_LATITUDE_RANGE = 1000;
    private static final double MAX_LONGITUDE_RANGE = 1000;

    //Number of the last request.
    private final AtomicLong lastHotspotsRequest = new AtomicLong();

    private final CartoDBClient cartoDBClient;

    private CartoDBMapManager cartoDBMapManager;

    public MapManagerImpl(Context context) {
        cartoDBMapManager = new CartoDBMapManager(context);
        cartoDBClient = new CartoDBClient("fonmaps", "2");
    }

    @Override
    public void getHostpots(Double maxLatitude, Double maxLongitude, Double minLatitude, Double minLongitude, float myLocationZoom, final HotspotsCallback callback) {
        // The start time feeds the timing logs. The Double bounds are unboxed in the range check
        // below, so a null bound throws NullPointerException on the calling thread instead of
        // reaching the callback.
        final long start = System.currentTimeMillis();
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Start get hotspots: " + start);

        //Reject map areas that are too big.
        if (maxLatitude - minLatitude >= MAX_LATITUDE_RANGE || maxLongitude - minLongitude >= MAX_LONGITUDE_RANGE) {
            // This error is delivered synchronously on the caller's thread, unlike later outcomes,
            // which are posted to the main looper.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Get hotspots, The map area is too big.");
            callback.error(new MapException("The map area is too big."));
            return;
        }

        //Choose the cluster level (ov_ table) from the zoom.
        final int clusterLevel;
        // A zoom below 1 gives level 1, and a zoom from 1 up to but not including 14 is truncated,
        // e.g. 7.9 gives 7. A zoom of 14 or more queries raw points.
        if (myLocationZoom < 1) {
            clusterLevel = 1;
        } else if (myLocationZoom < 14) {
            clusterLevel = (int) myLocationZoom;
        } else {
            clusterLevel = HotspotsResult.NO_CLUSTER;
        }
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Get hotspots, cluster level: " + clusterLevel + ", zoom: " + myLocationZoom);

        // Ordered as ST_MakeEnvelope's xmin, ymin, xmax, ymax, i.e. longitude before latitude. For
        // example, minLon -3.8, minLat 40.3, maxLon -3.6, maxLat 40.5 produce "-3.8, 40.3, -3.6,
        // 40.5".
        String latLongBounds = minLongitude + ", " + minLatitude + ", " + maxLongitude + ", " + maxLatitude;
        final String finalQuery;
        if (clusterLevel == HotspotsResult.NO_CLUSTER) {
            finalQuery = String.format(QUERY_HOTSPOTS_IN_AREA, latLongBounds);
        } else {
            finalQuery = String.format(QUERY_HOTSPOTS_IN_AREA_CLUSTER, clusterLevel, latLongBounds);
        }

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Get hotspots, query: " + finalQuery);
        //Start returning hotspots in background.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on the success path, so exactly one of success or error is posted.
                Exception ex = null;

                try {
                    // Each request stamps the shared lastHotspotsRequest with the next number. If a
                    // newer request restamps it meanwhile, this one ends in callback.error, so only
                    // the latest viewport reaches success. Parsing also takes time, so the stamp is
                    // checked again after it.
                    long hotspotRequestTimestamp = lastHotspotsRequest.incrementAndGet();
                    // Blocking network call, which is why this whole body runs on its own thread.
                    String response = cartoDBClient.executeQuery(finalQuery);

                    if (hotspotRequestTimestamp != lastHotspotsRequest.get()) {
                        throw new Exception("Another hotspots request in progress");
                    }

                    //Transform response to object.
                    final List<Hotspot> hotspots = new Gson().fromJson(response, HotspotsResponse.class).getRows();

                    if (hotspotRequestTimestamp != lastHotspotsRequest.get()) {
                        throw new Exception("Another hotspots request in progress");
                    }

                    // The size check keeps an empty result logging 0 instead of dividing by zero.
                    if (FonLog.isEnabled()) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Hotspots count: " + hotspots.size() + " ");
                        long timeSpent = System.currentTimeMillis() - start;
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Hotspots time: " + timeSpent + ", time/hotspot: " + (hotspots.size() != 0 ? (((float) timeSpent) / hotspots.size()) : 0));
                    }

                    // Posting to the main looper makes callback.success run on the UI thread,
                    // regardless of which thread ran the query.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.success(new HotspotsResult(hotspots, clusterLevel));
                        }
                    });
                } catch (CartoDBException e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "A CartoDB exception occurred while retrieving hotspots: " + e.getMessage());
                    ex = e;
                } catch (JsonSyntaxException e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "An error occurred while parsing CartoDB's JSON response: " + e.getMessage());
                    ex = e;
                } catch (Exception e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Exception in get hotspots: " + e.getMessage());
                    ex = e;
                }

                // Every caught failure, including the stale-request exceptions thrown above, is
                // delivered to callback.error on the main thread.
                if (ex != null) {
                    final Exception finalException = ex;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.error(finalException);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Has no request counter, so overlapping calls can all succeed. Null entries in the library
     * list are skipped, each remaining one becomes a Hotspot with cluster count 1, and a null list
     * reports an error.
     */
    @Override
    public void getHostpotsCore(Double maxLatitude, Double maxLongitude, Double minLatitude, Double minLongitude, final HotspotsCallback callback) {
        final long start = System.currentTimeMillis();
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Start get hotspots: " + start);
        final HotspotArea hotspotArea = new HotspotArea(maxLatitude, maxLongitude, minLatitude, minLongitude);
        try {
            cartoDBMapManager.getHotspots(hotspotArea, new com.torsarix.cm.lib.core.managers.MapManager.HotspotsForRegionDownloadCallback() {
                @Override
                public void onHotspotsForRegionDownloaded(List<com.torsarix.cm.lib.core.beans.Hotspot> hotspots) {
                    if (hotspots != null) {
                        List<Hotspot> hotspotsList = new ArrayList<>();

                        for (com.torsarix.cm.lib.core.beans.Hotspot hotspot : hotspots) {
                            if (hotspot != null) {
                                hotspotsList.add(new Hotspot(hotspot.getLatitude(), hotspot.getLongitude(), 1));
                            }
                        }

                        long timeSpent = System.currentTimeMillis() - start;
                        // Uses integer division here, e.g. 250 ms over 100 hotspots logs 2.
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Hotspots time: " + timeSpent + ", time/hotspot: " + (hotspotsList.size() != 0 ? (timeSpent / hotspotsList.size()) : 0));
                        callback.success(new HotspotsResult(hotspotsList, HotspotsResult.NO_CLUSTER));
                    } else {
                        callback.error(new Exception("Hotspots is null"));
                    }
                }
            });
        } catch (MapException ex) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Get Hotspots Exception", ex);
            // A MapException thrown by getHotspots reaches the callback synchronously on the
            // caller's thread.
            callback.error(ex);
        }
    }
}
