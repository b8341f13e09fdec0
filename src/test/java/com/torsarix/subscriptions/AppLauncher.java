/*
 * Boots the application under Robolectric, picks a first intent from -Dlaunch.target, gives the
 * device a GPS fix, then builds each activity that the previous one starts and reports on the last
 * one. launch drives the helpers in order. StandIns and the location fix come before any activity
 * is built, so the first screen already sees permissions, billing and a position. runFor pumps the
 * main looper between hops so splash timers and background work can start the next activity.
 * printTexts and screenshot both read the final activity's decor view.
 */
package com.torsarix.subscriptions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarix.analytics.AnalyticsManager;
import com.torsarix.analytics.geolocation.LoggerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of `./run`: boots the application from the manifest under Robolectric, starts the
 * launcher activity (or the one named by -Dlaunch.target, or the analytics example with "analytics"),
 * follows the activities it starts, then prints the resumed one with its visible texts and saves a
 * screenshot under target/screens/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Runs first so the billing binding and the granted permissions exist before any activity
        // is created.
        StandIns.start();
        // The cast needs the configured application to be a FonApplication, such as
        // TestFonApplication; any other class fails here with a ClassCastException.
        FonApplication app = (FonApplication) RuntimeEnvironment.getApplication();
        String target = System.getProperty("launch.target", "");
        Intent intent;
        if ("analytics".equals(target)) {
            // 60 * 60 * 1000 is 3,600,000 milliseconds, one hour, handed to the analytics setup
            // before its example activity starts.
            AnalyticsManager.init(app, 60 * 60 * 1000);
            intent = new Intent(app, LoggerActivity.class);
        } else if (!target.isEmpty()) {
            // A target containing a dot is taken as a fully qualified class name; a simple name
            // such as "MapActivity" is looked up in the manifest by findActivity.
            intent = new Intent().setClassName(app, target.contains(".") ? target : findActivity(app, target));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // The comma-separated pair is parsed by giveDeviceLocation; the fix has to exist before
        // the first activity asks for a position.
        giveDeviceLocation(app, System.getProperty("launch.location", "40.4168,-3.7038"));
        Activity activity = null;
        // At most five hops, so activities that keep starting one another still end the run; the
        // loop stops early once no further intent with a component is left.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            // The class is loaded from the intent's component name, and asSubclass throws if it is
            // not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started: " + type.getName());
            // Eight seconds of real time for each hop, enough for timed transitions and downloads
            // to post their results.
            runFor(8000);
            intent = shadowOf(app).getNextStartedActivity();
            // Intents with no component, such as implicit views, name no class to build, so they
            // are printed and skipped until an explicit one or none remains.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("intent: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("resumed: " + activity.getClass().getName());
        printTexts(root);
        // The latest dialog may already be dismissed, so its texts are printed only while it is
        // still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named after the activity's simple name, so a later run that ends on the same activity
        // overwrites the file.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            screenshot(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    /**
     * A device has a location fix; Robolectric's has none, so the maps would stay at the world view.
     * The host gives it one (-Dlaunch.location=lat,lng; by default a place with stand-in hotspots).
     */
    private static void giveDeviceLocation(FonApplication app, String latLng) {
        // Builds a GPS fix from "lat,lng" and feeds it through the shadow location manager. A
        // value without a comma fails with an index error, and a non-number fails with
        // NumberFormatException.
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng.split(",")[0]));
        fix.setLongitude(Double.parseDouble(latLng.split(",")[1]));
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled before the fix is simulated, so listeners and last-known queries
        // for GPS both receive it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
    }

    private static String findActivity(FonApplication app, String simpleName) throws Exception {
        // Scans the manifest's activities in the order the package manager returns them, and the
        // first match wins.
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // Matching on "." plus the simple name lets "MapActivity" match a class in any
            // package, but not a name that only ends in those letters, such as "OtherMapActivity".
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("No activity " + simpleName);
    }

    /** Lets the main looper and the interactors' threads run for the given real time. */
    static void runFor(long millis) throws InterruptedException {
        // Each pass advances the looper clock by 100 ms and then sleeps 50 ms of real time. An
        // 8000 ms run therefore takes at most about 160 passes and moves the looper roughly 16 s
        // ahead, which gives the app's threads real time to post their work.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and the recursion is depth-first, so texts print in view-tree
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Bitmap screenshot(View root) {
        // A decor view that was never laid out has zero size, so the fallback is 480 by 800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring with EXACTLY and then laying out gives every child a size before drawing. An
        // ARGB_8888 bitmap uses 4 bytes per pixel, so 480 by 800 takes 1,536,000 bytes.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
