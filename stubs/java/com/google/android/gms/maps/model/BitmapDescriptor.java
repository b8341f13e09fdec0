/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): a
 * marker image, from a drawable resource or a bitmap.
 */
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private Drawable drawable;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The image as a drawable, loaded once.
     */
    public Drawable getDrawable(Resources resources) {
        if (drawable == null) {
            drawable = bitmap != null ? new BitmapDrawable(resources, bitmap) : resources.getDrawable(resourceId, null);
        }
        return drawable;
    }
}
