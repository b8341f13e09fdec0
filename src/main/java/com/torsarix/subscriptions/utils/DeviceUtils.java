/*
 * Static helpers for checking the platform API level and the device form factor. They also lock
 * phones to portrait orientation while leaving tablets free to rotate.
 */
package com.torsarix.subscriptions.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.torsarix.subscriptions.R;

public class DeviceUtils {

    /**
     * Each version check is inclusive, so a device at exactly that API level counts as "post".
     */
    public static boolean isPostMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPostLollipop() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isPostJellyBean() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Reads the is_tablet boolean resource, so the answer follows whichever resource set the
     * current configuration selects.
     */
    public static boolean isTablet(Context ctx) {
        return ctx.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Tablets are left unchanged, so they keep whatever orientation request they already had.
     */
    public static void setOrientationPortraitInPhone(Activity activity) {
        if (!DeviceUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
