/*
 * Stand-in for com.google.android.gms.location.places.Place (Google Play services): one entry of
 * the stand-in gazetteer (stubs-data/places-gazetteer.csv).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    private final String id;
    private final String name;
    /**
     * The address is reachable only through getDescription, while Play services' Place exposes
     * getAddress().
     */
    private final String address;
    private final LatLng latLng;

    Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    String getDescription() {
        return address.isEmpty() ? name : name + ", " + address;
    }
}
