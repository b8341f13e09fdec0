/*
 * Stand-in for the clustering library's algo.NonHierarchicalDistanceBasedAlgorithm: at a zoom
 * level, each item not yet taken (in the order added) starts a cluster that takes every other free
 * item within the maximum distance, measured in dp on the Web-Mercator map at that zoom.
 */
package com.torsarix.maps.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {

    private static final double WORLD_SIZE = 256d;

    private final Set<T> items = new LinkedHashSet<>();
    private int maxDistanceAtZoom = 100;

    public void setMaxDistanceAtZoom(int maxDistance) {
        this.maxDistanceAtZoom = maxDistance;
    }

    public synchronized void addItem(T item) {
        items.add(item);
    }

    public synchronized void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized void clearItems() {
        items.clear();
    }

    public synchronized Set<Cluster<T>> getClusters(double zoom) {
        // Uses the fractional zoom as given, where the library first truncates it to a whole
        // level, so at zoom 10.5 clusters here span about 0.71 times the ground they would in the
        // library.
        double scale = Math.pow(2d, zoom);
        List<T> list = new ArrayList<>(items);
        double[][] points = new double[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            LatLng position = list.get(i).getPosition();
            double sin = Math.max(-0.9999d, Math.min(0.9999d, Math.sin(Math.toRadians(position.latitude))));
            points[i] = new double[] {
                    (position.longitude + 180d) / 360d * WORLD_SIZE * scale,
                    WORLD_SIZE * (0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI)) * scale};
        }
        boolean[] taken = new boolean[list.size()];
        Set<Cluster<T>> clusters = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            if (taken[i]) {
                continue;
            }
            ItemCluster<T> cluster = new ItemCluster<>(list.get(i).getPosition());
            for (int j = i; j < list.size(); j++) {
                // Takes items within a circle of the distance and leaves each with the first
                // cluster that reached it, where the library searches a square and moves an item
                // to a nearer cluster.
                if (!taken[j] && Math.hypot(points[j][0] - points[i][0], points[j][1] - points[i][1]) <= maxDistanceAtZoom) {
                    taken[j] = true;
                    cluster.items.add(list.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /**
     * A cluster placed at the item that started it.
     */
    private static final class ItemCluster<T extends ClusterItem> implements Cluster<T> {

        private final LatLng position;
        private final Set<T> items = new LinkedHashSet<>();

        ItemCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableSet(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
