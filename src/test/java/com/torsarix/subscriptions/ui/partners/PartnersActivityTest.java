/*
 * Builds PartnersActivity and checks that its grid has one item per entry of the partners_grid_url
 * array, that tapping the second item starts a VIEW intent for the URL at index 1, and that the
 * close button finishes the activity.
 */
package com.torsarix.subscriptions.ui.partners;

import android.content.Intent;

import com.torsarix.subscriptions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.idle;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PartnersActivityTest {

    @Test
    public void gridShowsThePartnersAndATapOpensItsUrl() throws Exception {
        PartnersActivity activity = Robolectric.buildActivity(PartnersActivity.class).setup().get();
        idle();
        String[] urls = activity.getResources().getStringArray(R.array.partners_grid_url);
        assertEquals(urls.length, activity.recyclerViewPartners.getAdapter().getItemCount());

        // getChildAt(1) is the second view currently laid out, which is adapter position 1 here
        // because the new grid has not been scrolled.
        click(activity.recyclerViewPartners.getChildAt(1));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(urls[1], view.getDataString());

        click(activity.findViewById(R.id.buttonClose));
        assertTrue(activity.isFinishing());
    }
}
