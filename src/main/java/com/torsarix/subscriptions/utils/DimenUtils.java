package com.torsarix.subscriptions.utils;

import android.content.Context;

public class DimenUtils {

    /**
     * Scales by the display density: 5 dp are 10 px on a density of 2.
     */
    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
