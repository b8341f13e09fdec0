/*
 * Hosts a Google map that shows a tile overlay and, above a zoom limit, hotspot markers fetched
 * for the visible area. initialize injects dependencies and asks for the map asynchronously.
 * onMapReady then sets up the UI, listeners, starting camera, cluster manager and tile overlay,
 * and starts the location permission and settings check. Each camera change either refreshes the
 * cluster manager and loads hotspots for the visible region, or hides all markers when the zoom is
 * at or below the limit. The first location fix centres the camera once, every fix is kept for
 * getLatestLocation, and touches on the map view reach a callback through a wrapping layout.
 */
package com.torsarix.subscriptions.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.foncore.map.HotspotsResult;
import com.torsarix.subscriptions.foncore.map.MapManager;
import com.torsarix.subscriptions.permissions.PermissionsManager;
import com.torsarix.subscriptions.permissions.PermissionsManagerImpl;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.List;

import javax.inject.Inject;

public class FonMapFragmentImpl
        extends MapFragment
        implements FonMapFragment, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleMap.OnCameraChangeListener {

    private static final Class LOG_CLASS = FonMapFragmentImpl.class;
    private static final String LOG_TAG = "MAP";

    /**
     * The starting camera is a wide view used until the first location fix moves it.
     */
    private static final double INITIAL_LATITUDE = 50.0d;
    private static final double INITIAL_LONGITUDE = 6.0d;
    private static final float INITIAL_ZOOM = 3.7f;
    private static final float INITIAL_ZOOM_MY_LOCATION = 14f;

    /**
     * The zoom range is handed to the tile provider. MAX_ZOOM_TILES is also the marker limit,
     * compared against the truncated zoom: 13.9 becomes 13 and shows no markers, while 14.0 shows
     * them.
     */
    private static final float MIN_ZOOM_TILES = 1f;
    private static final float MAX_ZOOM_TILES = 13f;

	@Inject MapManager mapManager;
	@Inject PermissionsManager permissionsManager;
    @Inject PersistManager persistManager;

    private MarkerSelectedView markerSelectedView;

	private TouchableCallback touchableCallback;

    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;

    private FonMarkerClusterManager<FonMarker> fonMarkerClusterManager;

    /**
     * Makes sure only the first location fix moves the camera.
     */
    private boolean cameraInitialized = false;

	private Location latestLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v =  super.onCreateView(inflater, container, savedInstanceState);

		// The map view sits inside a FrameLayout whose dispatchTouchEvent sees each touch before
		// the map does.
		TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
		frameLayout.addView(v);

		return frameLayout;
	}

	@Override
    public void initialize(MarkerSelectedView markerSelectedView) {
        this.markerSelectedView = markerSelectedView;

		// Injection must come before getMapAsync, because onMapReady later uses the injected
		// persistManager and permissionsManager.
		FonApplication.get(getActivity()).component().inject(this);
        getMapAsync(this);
    }

	public Location getLatestLocation() {
		return latestLocation;
	}

	/**
	 * Does nothing until onMapReady has stored the map.
	 */
	public void animateCamera(LatLng latLng, float zoom) {
		if (googleMap != null) {
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
		}
	}

	/*
        Map
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Without a location permission the my-location layer stays off, so no location-change
        // callbacks arrive and the renderer's distance label stays null.
        if (new PermissionsManagerImpl(getActivity().getApplication()).someLocationGranted()) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMyLocationChangeListener(this);
        googleMap.setOnCameraChangeListener(this);

        // Move camera.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(INITIAL_LATITUDE, INITIAL_LONGITUDE), INITIAL_ZOOM));

        // The cluster manager is also the map's marker click listener, so every marker tap goes
        // through its onMarkerClick.
        fonMarkerClusterManager = new FonMarkerClusterManager<FonMarker>(getActivity(),
                googleMap, markerSelectedView);
        googleMap.setOnMarkerClickListener(fonMarkerClusterManager);

        addFonTileOverlay();

        // Runs the permission or settings prompt straight after setup, once the map exists.
        requestLocationSettings();
    }

    private void addFonTileOverlay() {
        String url = persistManager.getUrlCartoDbTiles();
        // The tile URL comes from persisted settings, and the zoom range bounds the provider.
        FonTileProvider fonTileProvider =
                new FonTileProvider(url, MIN_ZOOM_TILES, MAX_ZOOM_TILES);
        getMap().addTileOverlay(new TileOverlayOptions().tileProvider(fonTileProvider));
    }

    /**
     * Sends the far-right and near-left corners of the visible region plus the current zoom. The
     * null checks mean no request is made before the map, its projection and its camera position
     * exist.
     */
    private void loadFonMarkersInVisibleRegion() {
        if (googleMap != null && googleMap.getProjection().getVisibleRegion() != null &&
                googleMap.getCameraPosition() != null) {
            VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
            mapManager.getHostpots(
                    visibleRegion.farRight.latitude,
                    visibleRegion.farRight.longitude,
                    visibleRegion.nearLeft.latitude,
                    visibleRegion.nearLeft.longitude,
                    googleMap.getCameraPosition().zoom, new MapManager.HotspotsCallback() {
                        @Override
                        public void success(HotspotsResult hotspotsResult) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG,
                                    "MapManager.getHostpots success: " +
                                            hotspotsResult.getHotspots().size());
                            setFonMarkers(hotspotsResult);
                        }

                        @Override
                        public void error(Exception e) {
                            // On error the markers already shown are left unchanged.
                            FonLog.printInform(LOG_CLASS, LOG_TAG,
                                    "MapManager.getHostpots error: " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * The zoom is checked again when the response arrives, because the camera may have dropped
     * below the limit during the request. Server-clustered results are kept apart and drawn as
     * plain markers inside the visible bounds, while other hotspots go into client-side clustering
     * and cluster() recomputes it. Nothing is cleared here, so earlier items stay in both sets.
     */
    private void setFonMarkers(HotspotsResult hotspotsResult) {
        int zoom = (int) googleMap.getCameraPosition().zoom;
        if (zoom > MAX_ZOOM_TILES) {
            List<FonMarker> fonMarkerList = FonMarker.from(hotspotsResult.getHotspots(),
                    hotspotsResult.getClusterLevel());
            if (hotspotsResult.isCluster()) {
                fonMarkerClusterManager.addItems(fonMarkerList, false);
                fonMarkerClusterManager.addMarkers();
            } else {
                fonMarkerClusterManager.addItems(fonMarkerList, true);
                fonMarkerClusterManager.cluster();
            }
        } else {
            fonMarkerClusterManager.hideAllMarkers();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
		// Stored even when the map is not ready yet.
		latestLocation = location;
        if (googleMap != null && !cameraInitialized) {
            cameraInitialized = true;
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), INITIAL_ZOOM_MY_LOCATION));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "OnCameraChangeListener: " + cameraPosition);
        // Same truncation as in setFonMarkers, so the show and hide decision matches the one made
        // when the data arrives.
        int currentZoom = (int) googleMap.getCameraPosition().zoom;
        if (currentZoom > MAX_ZOOM_TILES) {
            // The cluster manager gets the new camera first, so its own clustering follows the
            // zoom before fresh data is requested.
            fonMarkerClusterManager.onCameraChange(cameraPosition);
            loadFonMarkersInVisibleRegion();
        } else {
            fonMarkerClusterManager.hideAllMarkers();
        }
    }

    @Override
    public void onDestroy() {
        // The client connected for the settings check is released with the fragment.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

	/*
        Permissions
     */

    public void requestLocationSettings() {
        // Without any location permission it only asks for fine location and returns. The settings
        // check then needs a later call to this method.
        if (!permissionsManager.someLocationGranted()) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "If - No location granted");
            permissionsManager.requestPermissions(getActivity(), null, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Else - Some location granted");
            // The API client is built and connected once and reused until the fragment is
            // destroyed.
            if (googleApiClient == null) {
                // The client is used by checkLocationSettings just below.
                googleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(LocationServices.API)
                        .build();
                googleApiClient.connect();
            }

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true);

            final PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, builder.build());
            // The result comes back asynchronously. Only RESOLUTION_REQUIRED acts, starting the
            // system dialog whose outcome returns to the activity under request code 1000. The
            // other status codes lead to nothing.
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult(getActivity(), 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are inadequate, and cannot be fixed here. Dialog not created.
                            break;
                    }
                }
            });

        }
    }

    /*
        Touchables
     */

    @Override
    public void setTouchableCallback(TouchableCallback touchableCallback) {
        this.touchableCallback = touchableCallback;
    }

    private class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        public TouchableWrapper(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Each event goes to the callback first, then to normal dispatch, so the callback can
         * watch touches but not consume them. It is called without a null check, so
         * setTouchableCallback must run before the first touch.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            touchableCallback.onEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }
}
