/*
 * Drives MapActivity under Robolectric through its map, auto-connect toggle, place search and
 * menu. The marker test plants a last known GPS location before the activity is built, moves the
 * camera onto a nearby hotspot, taps its screen point through the tap helper and then scans the
 * rendered map bitmap. The second test checks that each user action lands either in persisted
 * state, meaning the auto-connect flag and the recent places, or in the intent the activity starts
 * next.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.StandIns;
import com.torsarix.subscriptions.ui.help.HelpActivity;
import com.torsarix.subscriptions.ui.map.FonMapFragmentImpl;
import com.torsarix.subscriptions.ui.search.SearchLocationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.torsarix.subscriptions.ui.Screens.click;
import static com.torsarix.subscriptions.ui.Screens.nextStarted;
import static com.torsarix.subscriptions.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /** Above zoom 13 the hotspots of the region are markers; a tapped one gets the selected view with the walk to it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedHotspotMarkerShowsTheWalkingDistance() throws Exception {
        StandIns.start();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is planted for the GPS provider only, and before the activity is built, so it is
        // already there when the map first looks for one.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        final MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        final FonMapFragmentImpl fragment = (FonMapFragmentImpl) activity.getFragmentManager().findFragmentById(R.id.fonMapFragment);
        final GoogleMap map = fragment.getMap();
        // the first fix centres the camera on it
        waitFor(() -> map.getMyLocation() != null && map.getCameraPosition().zoom == 14f);

        // From the fix this is 0.0004° north and 0.0009° east, about 44 m and 76 m at this
        // latitude and some 88 m in all, which the assertion below expects as a one-minute walk.
        final LatLng hotspot = new LatLng(40.4172, -3.7029);
        fragment.animateCamera(hotspot, 18f);
        waitFor(() -> {
            // Each call of the condition recomputes the screen point from the current projection
            // and taps again, so a tap that missed while the camera was moving is repeated.
            tap(fragment.getView(), map.getProjection().toScreenLocation(hotspot));
            return activity.markerSelectedView.getVisibility() == View.VISIBLE;
        });
        // about 90 m from here: one minute's walk
        assertEquals("1 " + activity.getString(R.string.min),
                ((TextView) activity.markerSelectedView.findViewById(R.id.textViewPeople)).getText().toString());
        // its animation ends in the marker's new icon, and the overlay goes
        waitFor(() -> activity.markerSelectedView.getVisibility() != View.VISIBLE);
        // the icon's label, right of the marker's point, holds the text's dark pixels
        View mapView = fragment.getView();
        // NATIVE graphics mode on this test makes Robolectric rasterise the view for real, which
        // the pixel scan below needs.
        Bitmap shown = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(shown));
        Point point = map.getProjection().toScreenLocation(hotspot);
        // The box is set in dp, so at density 1 it is 60 by 28 pixels and at density 2 it is 120
        // by 56.
        float dp = activity.getResources().getDisplayMetrics().density;
        int textPixels = 0;
        for (int x = point.x + Math.round(20 * dp); x < point.x + Math.round(80 * dp); x++) {
            for (int y = point.y - Math.round(34 * dp); y < point.y - Math.round(6 * dp); y++) {
                // Only the red channel decides: a value below 128 counts as dark, so dark text of
                // any hue is counted.
                textPixels += Color.red(shown.getPixel(x, y)) < 0x80 ? 1 : 0;
            }
        }
        // More than 20 dark pixels out of the 1,680 scanned at density 1 are needed, so a few
        // stray dark pixels do not pass as text.
        assertTrue("no text in the label", textPixels > 20);
    }

    /**
     * Turning auto-connect off must show the status text, store false and be read back by a
     * second, newly built MapActivity; the search and menu checks then continue on the first
     * activity.
     */
    @Test
    public void autoConnectSearchAndMenu() throws Exception {
        StandIns.start();
        final MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertTrue(activity.toggleButtonAutoConnect.isChecked());

        click(activity.toggleButtonAutoConnect);
        waitFor(() -> activity.getString(R.string.autoconnect_is_off).equals(activity.textViewStatus.getText().toString()));
        assertFalse(FonApplication.get(activity).component().getFonPersistManager().getAutoFonWifiConnect());
        assertFalse(Robolectric.buildActivity(MapActivity.class).setup().get().toggleButtonAutoConnect.isChecked());

        // a chosen place moves the camera and heads the recent places
        EditText search = (EditText) activity.findViewById(R.id.editTextSearchLocation);
        final ListView places = (ListView) activity.findViewById(R.id.listViewPlaces);
        search.requestFocus();
        // a query's late answer, after the field was cleared, is dropped
        search.setText("trafalgar");
        search.setText("");
        // answered is one second past now; waiting for wall time to pass it gives a late reply to
        // the first query room to arrive before the list is checked for staying empty.
        final long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(0, places.getCount());
        search.setText("trafalgar");
        waitFor(() -> places.getCount() == 1);
        places.performItemClick(null, 0, 0);
        final GoogleMap map = ((FonMapFragmentImpl) activity.getFragmentManager().findFragmentById(R.id.fonMapFragment)).getMap();
        waitFor(() -> map.getCameraPosition().target.latitude == 51.5080);
        List<SearchLocationItem> recent = FonApplication.get(activity).component().getPersistManager().getSearchLocations();
        assertEquals("place-london-trafalgar-square", recent.get(0).getPlaceId());
        assertTrue(recent.get(0).isCached());

        click(activity.findViewById(R.id.imageViewMenu));
        click(activity.findViewById(R.id.textViewMenuSubscription));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account", store.getDataString());
        click(activity.findViewById(R.id.imageViewMenu));
        click(activity.findViewById(R.id.textViewMenuHelp));
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A tap on a marker's image, which stands on its point. */
    private static void tap(View view, Point point) {
        // DOWN and UP share one down time and event time, so the pair reads as a still, instant
        // tap; y is 4 px above the point so the touch lands on the image rather than at its base.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y - 4, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
