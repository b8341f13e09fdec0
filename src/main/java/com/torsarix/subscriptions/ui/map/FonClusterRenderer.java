/*
 * Draws every map marker and cluster with one small pointer icon and turns taps on them into a
 * selection shown by a MarkerSelectedView. Taps arrive through the cluster and item click
 * listeners, or through onFonMarkerClick for markers added directly with addFonMarker. All of them
 * end in onClickMarker, which works out the marker's screen point and a walking-time or kilometre
 * label, then asks the view to animate. The marker is stored as selected only when the view
 * accepts it. markerSelected is the shared state, and the synchronized onClickMarker is the only
 * place that writes it.
 */
package com.torsarix.subscriptions.ui.map;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.torsarix.maps.clustering.ClusterManager;
import com.torsarix.maps.clustering.view.DefaultClusterRenderer;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.foncore.map.HotspotsResult;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;

public class FonClusterRenderer<T extends FonMarkerItem>
        extends DefaultClusterRenderer<T>
        implements ClusterManager.OnClusterClickListener<T>, ClusterManager.OnClusterItemClickListener<T> {

    private static final Class LOG_CLASS = FonClusterRenderer.class;
    private static final String LOG_TAG = "MAP";

    /**
     * Above this many estimated walking minutes the label switches from minutes to kilometres.
     */
    private static final float MAX_MIN_WALKING = 30.0f;
    /**
     * Assumed walking speed, so the 30-minute limit equals 30 × 80 = 2400 m of straight-line
     * distance.
     */
    private static final float METER_PER_MINUTE = 80.0f;

    private Context context;

    private MarkerSelectedView markerSelectedView;

    private GoogleMap googleMap;
    private Marker markerSelected;
    private BitmapDescriptor bitmapDescriptorIcPointerSmall;

    public FonClusterRenderer(Context context, GoogleMap googleMap, ClusterManager<T> clusterManager, MarkerSelectedView markerSelectedView) {
        super(context, googleMap, clusterManager);
        this.context = context;
        this.googleMap = googleMap;
        this.markerSelectedView = markerSelectedView;
        setAnimateItems(false);
        // Built once and reused for every item, every cluster and every deselected marker.
        bitmapDescriptorIcPointerSmall = BitmapDescriptorFactory.fromResource(R.drawable.ic_pointer_small);
    }

    /**
     * Puts a marker straight on the map, outside the clustering pipeline, with the same icon. The
     * caller keeps the returned Marker so a later tap can be matched back to the item.
     */
    public Marker addFonMarker(T fonMarkerItem) {
        return googleMap.addMarker(
                new MarkerOptions()
                .position(fonMarkerItem.getPosition())
                .icon(bitmapDescriptorIcPointerSmall));
    }

    @Override
    protected void onBeforeClusterItemRendered(T fonMarkerItem, MarkerOptions markerOptions) {
        markerOptions.icon(bitmapDescriptorIcPointerSmall);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        // Clusters get the same icon as single items, so on the map a cluster looks like a lone
        // point.
        markerOptions.icon(bitmapDescriptorIcPointerSmall);
    }

    /**
     * The item is null when the tapped marker was not registered through addFonMarker, and such
     * taps are ignored here.
     */
    public void onFonMarkerClick(Marker marker, T fonMarkerItem) {
        // Only markers without a Fon cluster level (-1) are selectable here
        if (fonMarkerItem != null) {
            if (fonMarkerItem.fonClusterLevel() == HotspotsResult.NO_CLUSTER) {
                onClickMarker(marker);
            }
        }
    }

    @Override
    public boolean onClusterClick(Cluster<T> cluster) {
        onClickMarker(getMarker(cluster));
        // Returning true reports the click as handled to the cluster manager.
        return true;
    }

    @Override
    public boolean onClusterItemClick(T fonMarker) {
        onClickMarker(getMarker(fonMarker));
        return true;
    }

    /**
     * Tapping the marker that is already selected does nothing. startAnimation decides whether the
     * selection is accepted, and only then is the old marker's icon reset and the new one stored.
     * The projection must be read here, at tap time, so the point matches the current camera.
     */
    private synchronized void onClickMarker(Marker marker) {
        if (markerSelected == null || !markerSelected.equals(marker)) {
            if (markerSelectedView != null && marker != null) {
                Point point = googleMap.getProjection().toScreenLocation(marker.getPosition());
                boolean shouldSet = markerSelectedView.startAnimation(marker, getMyDistance(marker.getPosition()), point);
                if (shouldSet) {
                    if (markerSelected != null) {
                        // A failure to reset the old marker's icon is only logged and does not
                        // stop the new selection.
                        try {
                            markerSelected.setIcon(bitmapDescriptorIcPointerSmall);
                        } catch (Exception e) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Exception marker set icon", e);
                        }
                    }
                    markerSelected = marker;
                }
            }
        }
    }

    /**
     * Returns null when the map has no own-location fix. Values are truncated: 1000 m is 12.5 min,
     * which is not above 30, so the label is "12 min"; 2900 m is 36.25 min, so the label is "2
     * km"; 5000 m gives "5 km".
     */
    private String getMyDistance(LatLng latLng) {
        String distance = null;
        if (googleMap.getMyLocation() != null) {
            LatLng myLocation = new LatLng(googleMap.getMyLocation().getLatitude(), googleMap.getMyLocation().getLongitude());
            float[] results = new float[2];
            // distanceBetween writes the distance in metres into results[0], with bearings in the
            // later slots.
            Location.distanceBetween(myLocation.latitude, myLocation.longitude, latLng.latitude, latLng.longitude, results);
            float distanceM = results[0];
            float walkingMinEstimation = distanceM / METER_PER_MINUTE;
            if (walkingMinEstimation > MAX_MIN_WALKING) {
                distance = (int) (distanceM / 1000.0f) + " " + context.getResources().getString(R.string.km);
            } else {
                distance = (int) walkingMinEstimation + " " + context.getResources().getString(R.string.min);
            }
        }

        return distance;
    }
}
