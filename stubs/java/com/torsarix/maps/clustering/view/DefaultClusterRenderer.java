/*
 * Stand-in for the clustering library's view.DefaultClusterRenderer: draws each cluster of more
 * than one item as one marker and each other item as its own marker on the map, replacing the
 * markers of the previous clustering but keeping the marker of an item that stays on its own, and
 * maps markers to clusters and items both ways. The default icons are a circle with the item
 * count for a cluster and a plain circle for an item.
 */
package com.torsarix.maps.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.torsarix.maps.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final Context context;
    private final GoogleMap map;
    private final Map<Cluster<T>, Marker> clusterMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerClusters = new HashMap<>();
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private boolean animateItems = true;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
    }

    /**
     * The stand-in map draws no animation, so the setting is only kept.
     */
    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Markers are swapped at once on the calling thread, where the library renders in the
        // background and animates the change.
        for (Marker marker : markerClusters.keySet()) {
            marker.remove();
        }
        Map<T, Marker> previousItemMarkers = new HashMap<>(itemMarkers);
        clusterMarkers.clear();
        markerClusters.clear();
        itemMarkers.clear();
        markerItems.clear();
        for (Cluster<T> cluster : clusters) {
            // Draws a cluster marker from two items up, where the library by default does so only
            // above four items and draws smaller clusters as single items.
            if (cluster.getSize() > 1) {
                MarkerOptions markerOptions = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, markerOptions);
                Marker marker = map.addMarker(markerOptions);
                clusterMarkers.put(cluster, marker);
                markerClusters.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    Marker marker = previousItemMarkers.remove(item);
                    if (marker == null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                        onBeforeClusterItemRendered(item, markerOptions);
                        marker = map.addMarker(markerOptions);
                    }
                    itemMarkers.put(item, marker);
                    markerItems.put(marker, item);
                }
            }
        }
        for (Marker marker : previousItemMarkers.values()) {
            marker.remove();
        }
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // A plain circle, where the library by default sets no icon and so shows the map's default
        // marker.
        markerOptions.icon(circleIcon(null));
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        // Shows the exact count, where the library shows bucketed labels from ten items up, such
        // as 20+ for 23.
        markerOptions.icon(circleIcon(String.valueOf(cluster.getSize())));
    }

    public Marker getMarker(Cluster<T> cluster) {
        return clusterMarkers.get(cluster);
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public Cluster<T> getCluster(Marker marker) {
        return markerClusters.get(marker);
    }

    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    private BitmapDescriptor circleIcon(String label) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round((label == null ? 16 : 32) * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x00, 0x79, 0x6B));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (label != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
