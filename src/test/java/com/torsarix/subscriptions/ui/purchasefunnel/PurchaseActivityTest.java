/*
 * Covers the purchase screens under Robolectric. The first test builds PurchaseActivity from an
 * all-null bundle, buys, gets the payment error while the activity stays open, and follows the
 * terms link into a TermsAndConditionsActivity built from the intent that was started. The second
 * checks that the success screen's button opens the map and finishes. The third steps the
 * lifecycle by hand and samples the progress bar's animation after each pause and resume.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.StandIns;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static com.torsarix.subscriptions.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /** Price from the catalog and Play listing; Play billing answers unpaid, so buying ends in the payment error. */
    @Test
    public void showsThePriceBuyEndsUnpaidAndTermsOpen() throws Exception {
        StandIns.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)
                .putExtras(new SubscriptionBundle(null, null, null).getBundle());
        final PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();

        waitFor(activity.ivButtonApp::isEnabled);
        assertTrue(activity.tvOfferSecondary.getText().toString().contains("€4.99"));
        // The error view must still be gone before the purchase, so an error shown while loading
        // fails here rather than passing the later check.
        assertEquals(View.GONE, activity.showTicketError.getVisibility());

        click(activity.ivButtonApp);
        waitFor(() -> activity.showTicketError.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.there_was_a_problem_with_the_payment_why_dont_you_try_again), activity.tvError.getText().toString());
        // After the unpaid result the same screen stays open, so the user can try again from it.
        assertFalse(activity.isFinishing());

        click(activity.tvTermsAndConditions);
        Intent terms = nextStarted();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        TermsAndConditionsActivity termsActivity = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        click(termsActivity.findViewById(R.id.buttonClose));
        assertTrue(termsActivity.isFinishing());
    }

    @Test
    public void successScreenLeadsToTheMap() throws Exception {
        PurchaseSuccessActivity activity = Robolectric.buildActivity(PurchaseSuccessActivity.class).setup().get();
        click(activity.findViewById(R.id.ivButtonApp));
        assertEquals(MapActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The spinner a pause stopped runs again when the screen returns, unless it was hidden meanwhile. */
    @Test
    public void spinnerRunsAgainAfterAPauseUntilHidden() {
        // The controller goes through create, start and resume by hand instead of setup, so the
        // pause and resume calls below run in a known order; no intent extras are given.
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class).create().start().resume();
        PurchaseActivity activity = controller.get();
        activity.showProgress(true);
        controller.pause().resume();
        assertTrue(spinning(activity.progressBar.getAnimation()));
        activity.hideProgress();
        controller.pause().resume();
        assertFalse(spinning(activity.progressBar.getAnimation()));
    }

    /** Turns between two moments a quarter second apart. */
    private static boolean spinning(Animation animation) {
        if (animation == null) {
            return false;
        }
        // Samples the transformation at now and 250 ms later and compares the two 3x3 matrices as
        // nine floats each; an animation that is stopped or has ended gives the same matrix twice.
        long now = AnimationUtils.currentAnimationTimeMillis();
        float[][] matrices = new float[2][9];
        for (int i = 0; i < 2; i++) {
            Transformation transformation = new Transformation();
            animation.getTransformation(now + 250 * i, transformation);
            transformation.getMatrix().getValues(matrices[i]);
        }
        return !Arrays.equals(matrices[0], matrices[1]);
    }
}
