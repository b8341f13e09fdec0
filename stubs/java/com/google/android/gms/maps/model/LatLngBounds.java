/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Play services maps): a
 * rectangle from its south-west to its north-east corner; it may span the 180th meridian.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        boolean latitudeInside = southwest.latitude <= point.latitude && point.latitude <= northeast.latitude;
        if (southwest.longitude <= northeast.longitude) {
            return latitudeInside && southwest.longitude <= point.longitude && point.longitude <= northeast.longitude;
        }
        return latitudeInside && (southwest.longitude <= point.longitude || point.longitude <= northeast.longitude);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
