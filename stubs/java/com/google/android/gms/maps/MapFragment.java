/*
 * Stand-in for com.google.android.gms.maps.MapFragment (Google Play services maps): a framework
 * Fragment whose view is the stand-in map view and which hands its GoogleMap to getMapAsync
 * callers on the main thread.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvasView(getActivity(), getMap());
    }

    @Override
    public void onDestroy() {
        // Stops the my-location updates.
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
        super.onDestroy();
    }

    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }
}
