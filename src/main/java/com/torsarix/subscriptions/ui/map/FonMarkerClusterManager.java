/*
 * A cluster manager that keeps two kinds of items. Client-clustered items go through the base
 * class and a distance-based algorithm. Items that come already clustered are kept in a set and
 * drawn as plain markers inside the visible bounds. A FonClusterRenderer serves as both renderer
 * and click listener, and a marker-to-item map lets taps on directly drawn markers be traced back
 * to their items.
 */
package com.torsarix.subscriptions.ui.map;

import android.content.Context;

import com.torsarix.maps.clustering.ClusterManager;
import com.torsarix.maps.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FonMarkerClusterManager<T extends FonMarkerItem> extends ClusterManager<T> {

    private static final int DISTANCE_CLUSTER_IN_DP = 50;

    private Context context;
    private GoogleMap googleMap;
    private FonClusterRenderer<T> fonClusterRenderer;

    private MarkerSelectedView markerSelectedView;

    private Set<T> fonMarkerItems = new HashSet<>();
    private Map<Marker, T> markersMap = new HashMap<>();

    public FonMarkerClusterManager(Context context, GoogleMap googleMap, MarkerSelectedView markerSelectedView) {
        super(context, googleMap);
        this.context = context;
        this.googleMap = googleMap;
        this.markerSelectedView = markerSelectedView;
        initialize();
    }

    private void initialize() {
        // The renderer needs this manager, so it is built in initialize after the super
        // constructor. Registering it as listener sends cluster and item taps to it.
        fonClusterRenderer = new FonClusterRenderer<>(context, googleMap, this, markerSelectedView);
        setRenderer(fonClusterRenderer);
        setOnClusterClickListener(fonClusterRenderer);
        setOnClusterItemClickListener(fonClusterRenderer);
        NonHierarchicalDistanceBasedAlgorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
        algorithm.setMaxDistanceAtZoom(DISTANCE_CLUSTER_IN_DP);
        setAlgorithm(algorithm);
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // The server-clustered items and their click lookup go too, so addMarkers draws only new ones.
        fonMarkerItems.clear();
        markersMap.clear();
    }

    /**
     * With shouldCluster false, the items only enter the set and appear when addMarkers runs.
     */
    public void addItems(Collection<T> items, boolean shouldCluster) {
        if (shouldCluster) {
            super.addItems(items);
        } else {
            fonMarkerItems.addAll(items);
        }
    }

    public void addItem(T myItem, boolean shouldCluster) {
        if (shouldCluster) {
            super.addItem(myItem);
        } else {
            fonMarkerItems.add(myItem);
        }
    }

    /**
     * Only items inside the bounds at call time get markers, and items outside stay in the set
     * without one.
     */
    public void addMarkers() {
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        for(T fonMarkerItem : fonMarkerItems) {
            if (latLngBounds.contains(fonMarkerItem.getPosition())) {
                markersMap.put(fonClusterRenderer.addFonMarker(fonMarkerItem), fonMarkerItem);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The lookup gives null for markers not created by addMarkers, and the renderer ignores
        // those. The base class still gets every click, so its cluster and item listeners run as
        // well.
        fonClusterRenderer.onFonMarkerClick(marker, markersMap.get(marker));
        return super.onMarkerClick(marker);
    }

    public void hideAllMarkers() {
        // Hands the renderer an empty set of clusters, which clears what it shows.
        fonClusterRenderer.onClustersChanged(new HashSet<>());
    }
}
