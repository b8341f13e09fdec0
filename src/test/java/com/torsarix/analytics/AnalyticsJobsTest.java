/*
 * Robolectric tests that run the analytics library from end to end. Each test starts by resetting
 * the library and calling AnalyticsManager.init with a one-hour interval. The tests then run the
 * scheduled job, open LoggerActivity, type counts into its send field and press the button, or
 * pick its config menu item. Results are checked through DatabaseUtil, JsonBuilder, the toasts and
 * the activity's views. Work that lands back on the main looper is run by idling it, or by
 * waitUntil when it starts on a background thread first.
 */
package com.torsarix.analytics;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.Gson;
import com.torsarix.analytics.geolocation.LoggerActivity;
import com.torsarix.analytics.geolocation.databasemodels.AwsConfigModel;
import com.torsarix.analytics.geolocation.databasemodels.LogItem;
import com.torsarix.analytics.geolocation.databasemodels.ReportModel;
import com.torsarix.analytics.geolocation.databasemodels.StateInformation;
import com.torsarix.analytics.geolocation.rest.aws.KinesisRequestConstructor;
import com.torsarix.analytics.geolocation.rest.json.JsonBuilder;
import com.torsarix.analytics.geolocation.rest.json.models.GeosubmitModel;
import com.torsarix.analytics.geolocation.rest.json.models.LocationModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiAccessPointModel;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.ReportBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static com.torsarix.analytics.AnalyticsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 13-15: init and measurement, the logger screen, sending reports, the config update. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * One hour in milliseconds, 3,600,000, used as the job interval.
     */
    private static final long HOUR = 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The reset clears the singleton instances first, so the init below builds a fresh manager
        // for this test's application instead of keeping the previous test's one.
        AnalyticsTestSupport.reset();
        AnalyticsManager.init(app, HOUR);
    }

    @Test
    public void initSchedulesTheJobOnceAndAJobRunStoresAReport() throws Exception {
        // This second init asks for a quarter hour. The assertions still expect one pending job
        // with the one-hour interval, so a repeat init schedules no second job and does not change
        // the interval.
        AnalyticsManager.init(app, HOUR / 4);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(HOUR, jobs.get(0).getIntervalMillis());

        // One scan result and a GPS fix from one second ago give the job something to measure.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", -60, 2412)));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.4168);
        location.setLongitude(-3.7038);
        // The one-second age is checked again below, where state.locationUpdateTime must equal
        // this exact time.
        location.setTime(System.currentTimeMillis() - 1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // The service class is read from the pending JobInfo, so the test runs whatever service
        // init registered.
        JobService job = (JobService) Robolectric.buildService(
                Class.forName(jobs.get(0).getService().getClassName()).asSubclass(Service.class)).create().get();
        // True means the job keeps working after it returns. Idling the main looper lets that work
        // finish before the database is read.
        assertTrue(job.onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<ReportModel> reports = DatabaseUtil.getAllReports();
        assertEquals(1, reports.size());
        // The stored JSON is parsed back to check that the measured latitude and the scanned MAC
        // address reached the report.
        GeosubmitModel report = JsonBuilder.convertGeosubmitJson(reports.get(0).jsonGeosubmitModel);
        assertEquals(40.4168, report.position.latitude, 1e-9);
        assertEquals("00:11:22:33:44:55", report.wifiAccessPoints.get(0).macAddress);
        StateInformation state = DatabaseUtil.getStateInfo();
        assertEquals(1, state.reportCountReadyToSend);
        assertEquals(location.getTime(), state.locationUpdateTime);
        // This passes only if the job called jobFinished once its report was stored.
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void loggerShowsCountersAndLogs() {
        // The counters and a log line are stored before the activity is built, so its setup reads
        // them.
        StateInformation state = new StateInformation();
        state.reportCountReadyToSend = 21;
        state.reportCountSubmitted = 40;
        state.reportCountSubmitFailured = 2;
        DatabaseUtil.updateStateInfo(state);
        DatabaseUtil.storeLog(new LogItem("stored line"));

        LoggerActivity activity = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        assertEquals("21", text(activity, R.id.ready_report_number_textview));
        assertEquals("40", text(activity, R.id.sent_report_number_textview));
        assertEquals("2", text(activity, R.id.failed_report_number_textview));
        // The status line shows the ready count, 21, followed by "/20".
        assertEquals("21/20 Reports", text(activity, R.id.auto_update_status_report));
        // No geosubmit time was ever stored, so the view shows "N/A".
        assertEquals("N/A", text(activity, R.id.last_geosubmit_time_textview));
        assertTrue(text(activity, R.id.log_textView).contains("stored line"));

        state.reportCountSubmitted = 41;
        DatabaseUtil.updateStateInfo(state);
        // UPDATE_UI makes the activity read the stored counters again, and SEND_LOG appends the
        // logMsg extra to the log view. Both only arrive once the looper is idled.
        app.sendBroadcast(new Intent("UPDATE_UI"));
        app.sendBroadcast(new Intent("SEND_LOG").putExtra("logMsg", "live line"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("41", text(activity, R.id.sent_report_number_textview));
        assertTrue(text(activity, R.id.log_textView).contains("live line"));
    }

    @Test
    public void sendingTwoOfThreeReportsSubmitsTheOldestAndLeavesOne() throws Exception {
        // The latitudes 1, 2 and 3 mark the reports so the one left behind can be identified.
        for (int i = 1; i <= 3; i++) {
            addReport(i);
        }
        LoggerActivity activity = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        send(activity, "2");
        assertEquals("Reports Are Submitting", ShadowToast.getTextOfLatestToast());
        // The wait also ends on a failed submission, so a failure shows up in the assertions below
        // instead of as a timeout.
        waitUntil(() -> DatabaseUtil.getAllReports().size() < 3 || DatabaseUtil.getStateInfo().reportCountSubmitFailured > 0);

        ArrayList<ReportModel> left = DatabaseUtil.getAllReports();
        assertEquals(1, left.size());
        // Sending 2 of 3 submits the oldest two, latitudes 1 and 2. Only latitude 3 remains, and
        // the submitted counter reads 2.
        assertEquals(3, JsonBuilder.convertGeosubmitJson(left.get(0).jsonGeosubmitModel).position.latitude, 0);
        assertEquals(2, DatabaseUtil.getStateInfo().reportCountSubmitted);
        assertEquals("1", text(activity, R.id.ready_report_number_textview));
    }

    @Test
    public void sendingGivesTheToastForEachRefusal() throws Exception {
        LoggerActivity activity = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        send(activity, "");
        assertEquals("Enter report number.", ShadowToast.getTextOfLatestToast());
        send(activity, "1");
        assertEquals("No reports ready!", ShadowToast.getTextOfLatestToast());
        addReport(1);
        send(activity, "2");
        assertEquals("Not enough report!", ShadowToast.getTextOfLatestToast());
        send(activity, "1");
        assertEquals("Reports Are Submitting", ShadowToast.getTextOfLatestToast());
        // Pressed again before the first submission has finished.
        send(activity, "1");
        assertEquals("Submission already in progress.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> DatabaseUtil.getAllReports().isEmpty());
        // The last press has no reports and no network, yet it gets the network toast. So the
        // network is checked before the report count, which produced "No reports ready!" earlier
        // while the network was still up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        send(activity, "1");
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configMenuStoresTheServedConfig() throws Exception {
        LoggerActivity activity = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        // The menu item downloads the config in the background. The wait ends once a stored config
        // has an id.
        shadowOf(activity).clickMenuItem(R.id.action_settings_1);
        waitUntil(() -> DatabaseUtil.getAwsConfig().getId() != null);

        // The \A delimiter makes Scanner return the whole resource, which is the body the test
        // server answers with.
        String served = new Scanner(getClass().getClassLoader()
                .getResourceAsStream("server/geoconfig-api.example/v1/config"), "UTF-8").useDelimiter("\\A").next();
        AwsConfigModel expected = new Gson().fromJson(served, AwsConfigModel.class);
        AwsConfigModel stored = DatabaseUtil.getAwsConfig();
        assertEquals(expected.region, stored.region);
        assertEquals(expected.streamName, stored.streamName);
        assertEquals(expected.validity, stored.validity);
        // A config stored just now is within its validity, so no update is due.
        assertFalse(KinesisRequestConstructor.isConfigUpdateNecessary());
    }

    private static void addReport(double latitude) {
        // Only the latitude varies between calls. The access point is the same for each report.
        ReportBuilder.addReport(new LocationModel(latitude, 2, 10, 0, 0, 0, 0), Collections.singletonList(
                new WifiAccessPointModel("00:11:22:33:44:55", 0, 2412, -60, "Cafe", "[ESS]")));
    }

    private static void send(LoggerActivity activity, String count) {
        ((EditText) activity.findViewById(R.id.send_report_count_edittext)).setText(count);
        activity.findViewById(R.id.send_reports_button).performClick();
    }

    private static String text(LoggerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
