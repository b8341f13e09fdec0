package com.torsarix.subscriptions.ui.map;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Hotspot tiles from the configured URL template, whose {z}, {x} and {y} take the tile's zoom and
 * position. Zooms outside minZoom..maxZoom have no tile, so the markers take over above maxZoom.
 */
public class FonTileProvider extends UrlTileProvider {

    private static final int TILE_SIZE = 256;

    private final String url;
    private final float minZoom;
    private final float maxZoom;

    public FonTileProvider(String url, float minZoom, float maxZoom) {
        super(TILE_SIZE, TILE_SIZE);
        this.url = url;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        if (url == null || zoom < minZoom || zoom > maxZoom) {
            return null;
        }
        try {
            return new URL(url.replace("{z}", String.valueOf(zoom))
                    .replace("{x}", String.valueOf(x))
                    .replace("{y}", String.valueOf(y)));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
