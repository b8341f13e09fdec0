package com.torsarix.analytics;

import android.os.Looper;

import com.orm.SugarContext;
import com.torsarix.analytics.geolocation.MeasurementHandler;
import com.torsarix.subscriptions.StandIns;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fresh library state per test: each test has its own application, so the singletons start over. */
final class AnalyticsTestSupport {

    static void reset() {
        StandIns.start();
        SugarContext.terminate();
        ReflectionHelpers.setStaticField(AnalyticsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MeasurementHandler.class, "instance", null);
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
