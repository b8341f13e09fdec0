/*
 * Contract for the map screen: set it up with a selection view, move the camera, prompt for
 * location access, forward raw touches and report the last location.
 */
package com.torsarix.subscriptions.ui.map;

import android.location.Location;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;

public interface FonMapFragment {

	interface TouchableCallback {
		void onEvent(MotionEvent ev);
	}

	void initialize(MarkerSelectedView markerSelectedView);
	void animateCamera(LatLng latLng, float zoom);
	void requestLocationSettings();
	void setTouchableCallback(TouchableCallback touchableCallback);
	Location getLatestLocation();

}
