/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker on
 * the stand-in map; a change redraws the map and remove() takes it off the map's list.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final LatLng position;
    private final Collection<Marker> mapMarkers;
    private final Runnable redraw;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(MarkerOptions options, Collection<Marker> mapMarkers, Runnable redraw) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.mapMarkers = mapMarkers;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public void remove() {
        mapMarkers.remove(this);
        redraw.run();
    }
}
