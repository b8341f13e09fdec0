/*
 * Stand-in for com.google.android.gms.maps.Projection (Google Play services maps): Web-Mercator
 * projection between LatLng and view pixels for one camera position and view size. World
 * coordinates are 256 units wide at zoom 0, one unit per dp, doubling each zoom level.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double WORLD_SIZE = 256d;

    private final double centerX;
    private final double centerY;
    private final double scale;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.centerX = worldX(camera.target.longitude);
        this.centerY = worldY(camera.target.latitude);
        this.scale = Math.pow(2d, camera.zoom) * density;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude) - centerX;
        // The nearer copy of the point, across the 180th meridian if that is shorter.
        if (dx > WORLD_SIZE / 2) {
            dx -= WORLD_SIZE;
        } else if (dx < -WORLD_SIZE / 2) {
            dx += WORLD_SIZE;
        }
        double dy = worldY(latLng.latitude) - centerY;
        return new Point((int) Math.round(width / 2d + dx * scale), (int) Math.round(height / 2d + dy * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - width / 2d) / scale;
        double y = centerY + (point.y - height / 2d) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * y / WORLD_SIZE))));
        return new LatLng(latitude, x / WORLD_SIZE * 360d - 180d);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    static double worldX(double longitude) {
        return (longitude + 180d) / 360d * WORLD_SIZE;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999d, Math.min(0.9999d, Math.sin(Math.toRadians(latitude))));
        return WORLD_SIZE * (0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI));
    }
}
