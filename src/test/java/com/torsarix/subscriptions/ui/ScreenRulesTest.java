package com.torsarix.subscriptions.ui;

import android.widget.EditText;
import android.widget.ListView;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.StandIns;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.ui.map.FonTileProvider;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;
import com.torsarix.subscriptions.ui.search.SearchLocationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    /** The map's tile overlay covers zooms 1 to 13; above, the markers take over. */
    @Test
    public void tilesOnlyUpToTheMarkersZoom() throws Exception {
        // A URL template with z, x and y placeholders, a minimum zoom of 1 and a maximum of 13.
        FonTileProvider tiles = new FonTileProvider("https://config.example/tiles/{z}/{x}/{y}.png", 1f, 13f);
        // The placeholders are replaced by zoom 13, x 4011 and y 3056.
        assertEquals("https://config.example/tiles/13/4011/3056.png", tiles.getTileUrl(4011, 3056, 13).toString());
        assertEquals("https://config.example/tiles/1/0/1.png", tiles.getTileUrl(0, 1, 1).toString());
        // Zoom 14 is above the maximum and zoom 0 is below the minimum, so both return null; zooms
        // 1 and 13 themselves give URLs, so both bounds are inclusive.
        assertNull(tiles.getTileUrl(8022, 6112, 14));
        assertNull(tiles.getTileUrl(0, 0, 0));
    }

    /** Recent places: the chosen one first, no repeats, three at most; an empty query lists them all. */
    @Test
    public void recentPlacesKeepTheLastThreeChosenNewestFirst() throws Exception {
        StandIns.start();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        PersistManager persistManager = FonApplication.get(activity).component().getPersistManager();
        // Seeds three stored places, newest first.
        persistManager.setSearchLocations(new ArrayList<>(Arrays.asList(
                new SearchLocationItem("place-madrid", "Madrid, Spain", true),
                new SearchLocationItem("place-paris", "Paris, France", true),
                new SearchLocationItem("place-berlin", "Berlin, Germany", true))));
        final EditText search = (EditText) activity.findViewById(R.id.editTextSearchLocation);
        final ListView places = (ListView) activity.findViewById(R.id.listViewPlaces);

        search.requestFocus();
        // A click on the focused, empty field lists every stored place.
        click(search);
        assertEquals(3, places.getCount());
        // Position 1 is Paris; choosing it moves Paris to the front with no duplicate, and the
        // list stays at three.
        places.performItemClick(null, 1, 1);
        waitFor(() -> "Paris, France".equals(search.getText().toString()));
        assertPlaces(persistManager, "place-paris", "place-madrid", "place-berlin");

        click(search);
        search.setText("gare du");
        waitFor(() -> places.getCount() == 1);
        places.performItemClick(null, 0, 0);
        waitFor(() -> persistManager.getSearchLocations().get(0).getPlaceId().equals("place-paris-gare-du-nord"));
        // The new place goes first and Berlin, the oldest, drops off to keep three.
        assertPlaces(persistManager, "place-paris-gare-du-nord", "place-paris", "place-madrid");
    }

    private static void assertPlaces(PersistManager persistManager, String... placeIds) {
        // Collects the stored ids in order, so the comparison checks order as well as content.
        List<String> stored = new ArrayList<>();
        for (SearchLocationItem item : persistManager.getSearchLocations()) {
            stored.add(item.getPlaceId());
        }
        assertEquals(Arrays.asList(placeIds), stored);
    }
}
