/*
 * Drives CoverageActivity end to end. It checks that the city list has one row per coverage
 * location, that tapping a city or picking a search result moves the map camera to that place at
 * zoom 14, and that the buy button starts PurchaseActivity. Screens helpers pump the looper and
 * wait for started activities.
 */
package com.torsarix.subscriptions.ui.coverage;

import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.StandIns;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.idle;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static com.torsarix.subscriptions.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoverageActivityTest {

    @Test
    public void cityListAndSearchMoveTheMapAndBuyOpensPurchase() throws Exception {
        StandIns.start();
        CoverageActivity activity = Robolectric.buildActivity(CoverageActivity.class).setup().get();
        // Lets the work the activity posted during setup run before the map fragment is read.
        idle();
        MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.fonMapFragment);
        String[] latitudes = activity.getResources().getStringArray(R.array.coverage_locations_latitude);
        // The list must hold one row per entry of the latitude array.
        assertEquals(latitudes.length, activity.recyclerViewCity.getAdapter().getItemCount());

        // The second row; its camera target is checked within 1e-4 degrees.
        click(activity.recyclerViewCity.getChildAt(1));
        assertCamera(map, new LatLng(48.8566, 2.3522));

        EditText search = (EditText) activity.findViewById(R.id.editTextSearchLocation);
        final ListView places = (ListView) activity.findViewById(R.id.listViewPlaces);
        search.requestFocus();
        search.setText("eiffel");
        waitFor(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(null, 0, 0);
        // The camera moves only after the chosen place has been looked up, so the test waits for
        // its exact latitude before checking.
        waitFor(() -> map.getMap().getCameraPosition().target.latitude == 48.8584);
        assertCamera(map, new LatLng(48.8584, 2.2945));

        click(activity.findViewById(R.id.ivButtonApp));
        // nextStarted waits for the started intent and removes it from the list.
        assertEquals(PurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void assertCamera(MapFragment map, LatLng target) {
        // Positions are compared within 1e-4 degrees, and the zoom must be exactly 14.
        assertEquals(target.latitude, map.getMap().getCameraPosition().target.latitude, 1e-4);
        assertEquals(target.longitude, map.getMap().getCameraPosition().target.longitude, 1e-4);
        assertEquals(14f, map.getMap().getCameraPosition().zoom, 0f);
    }
}
