/*
 * Fades views out and in with alpha animations that keep their end state after finishing.
 */
package com.torsarix.subscriptions.ui.map;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class MapAnimationsHelper {

    private static final long DURATION_HIDE = 500;
    private static final long DURATION_HIDE_START = 500;
    private static final long DURATION_SHOW = 500;
    private static final long DURATION_CLICK = 50;

    public static void hideWithAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // The fade-out starts 50 ms after the call and lasts 500 ms, and the view ends fully
        // transparent.
        alphaAnimation.setStartOffset(DURATION_CLICK);
        alphaAnimation.setDuration(DURATION_HIDE);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * If an earlier animation is still running, such as a fade-out, the fade-in happens at once
     * with no delay. Otherwise it waits 500 ms and then fades in over 500 ms. Visibility is never
     * changed, only alpha.
     */
    public static void showWithAnimation(View v) {
        long durationStart = DURATION_HIDE_START;
        long duration = DURATION_SHOW;
        if (v.getAnimation() != null) {
            if (!v.getAnimation().hasEnded()) {
                durationStart = 0;
                duration = 0;
            }
            v.getAnimation().cancel();
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setStartOffset(durationStart);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(alphaAnimation);
    }
}
