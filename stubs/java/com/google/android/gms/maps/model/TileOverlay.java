/*
 * Stand-in for com.google.android.gms.maps.model.TileOverlay (Google Play services maps): a tile
 * layer on the stand-in map, which keeps it but draws no tiles.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {

    private final TileProvider tileProvider;
    private final Collection<TileOverlay> mapOverlays;

    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> mapOverlays) {
        this.tileProvider = options.getTileProvider();
        this.mapOverlays = mapOverlays;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        mapOverlays.remove(this);
    }
}
