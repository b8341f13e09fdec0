/*
 * Part of the stand-in for Google Play services maps (the view inside MapFragment): draws the
 * map's visible markers and my-location dot on a plain background, pans the camera on a drag and
 * hands a tap on a marker to the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

final class MapCanvasView extends View {

    private static final int BACKGROUND = Color.rgb(0xE8, 0xEC, 0xF0);
    private static final int DEFAULT_MARKER = Color.rgb(0xD3, 0x2F, 0x2F);
    private static final int MY_LOCATION = Color.rgb(0x19, 0x76, 0xD2);

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map.setView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        for (Marker marker : new ArrayList<>(map.markers)) {
            if (marker.isVisible()) {
                Rect bounds = markerBounds(projection, marker);
                Drawable icon = marker.getIcon() == null ? null : marker.getIcon().getDrawable(getResources());
                if (icon != null) {
                    icon.setBounds(bounds);
                    icon.draw(canvas);
                } else {
                    // A marker with no icon gets a plain red circle here, where Google Maps draws
                    // its default pin.
                    paint.setColor(DEFAULT_MARKER);
                    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
                }
            }
        }
        Location location = map.getMyLocation();
        if (location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(MY_LOCATION);
            // The location shows as a fixed 6 dp dot with no accuracy circle, unlike the Google
            // Maps my-location layer.
            canvas.drawCircle(point.x, point.y, 6 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled, so pinch, double-tap zoom and fling do
        // nothing here, unlike Google Maps, which zooms and flings with them.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (dragging) {
                    map.scrollBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker tapped = markerAt(Math.round(event.getX()), Math.round(event.getY()));
                    if (tapped != null) {
                        map.clickMarker(tapped);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The top-most visible marker whose image covers the point.
     */
    private Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && markerBounds(projection, marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * A marker's image stands on its point: its bottom centre is the marker's position.
     */
    private Rect markerBounds(Projection projection, Marker marker) {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        int width = size;
        int height = size;
        Drawable icon = marker.getIcon() == null ? null : marker.getIcon().getDrawable(getResources());
        if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            width = icon.getIntrinsicWidth();
            height = icon.getIntrinsicHeight();
        }
        Point point = projection.toScreenLocation(marker.getPosition());
        return new Rect(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
    }
}
