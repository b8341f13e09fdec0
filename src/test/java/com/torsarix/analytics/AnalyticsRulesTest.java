/*
 * Tests the rules under the analytics jobs by calling ReportBuilder, DatabaseUtil, JsonBuilder and
 * KinesisRequestConstructor directly. Each test resets the library and then calls
 * AnalyticsManager.init with a one-hour interval. The tests cover the cap on stored reports, how
 * reports are cleaned and wrapped into the submit body, when logs get pruned, and when the stored
 * config counts as too old.
 */
package com.torsarix.analytics;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsarix.analytics.geolocation.databasemodels.AwsConfigModel;
import com.torsarix.analytics.geolocation.databasemodels.LogItem;
import com.torsarix.analytics.geolocation.databasemodels.ReportModel;
import com.torsarix.analytics.geolocation.rest.aws.KinesisRequestConstructor;
import com.torsarix.analytics.geolocation.rest.json.JsonBuilder;
import com.torsarix.analytics.geolocation.rest.json.models.ConnectionModel;
import com.torsarix.analytics.geolocation.rest.json.models.GeosubmitModel;
import com.torsarix.analytics.geolocation.rest.json.models.LocationModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiAccessPointModel;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.ReportBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules beneath the analytics jobs: report cap, report building and validation, log pruning, config age. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {
    /**
     * Every report in these tests uses this shared position.
     */
    private static final LocationModel POSITION = new LocationModel(40.4, -3.7, 10, 0, 0, 0, 0);

    @Before
    public void setUp() {
        AnalyticsTestSupport.reset();
        AnalyticsManager.init(RuntimeEnvironment.getApplication(), 60 * 60 * 1000);
    }

    @Test
    public void reportsStopAt5000() {
        // A recursive query inserts 4999 rows holding "{}" in one statement. The count arrives as
        // a string argument, hence the CAST. The next addReport then brings the total to exactly
        // 5000.
        ReportModel.executeQuery("WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < CAST(? AS INTEGER)) "
                + "INSERT INTO REPORT_MODEL (JSON_GEOSUBMIT_MODEL) SELECT ? FROM n", "4999", "{}");
        List<WifiAccessPointModel> accessPoints = Arrays.asList(ap("Cafe"));
        assertTrue(ReportBuilder.addReport(POSITION, accessPoints));
        // At 5000 stored reports, addReport refuses and returns false, so the count stays at 5000.
        assertFalse(ReportBuilder.addReport(POSITION, accessPoints));
        assertEquals(5000, ReportModel.count(ReportModel.class));
    }

    @Test
    public void geosubmitBodyHoldsTheValidatedReports() {
        // The SSIDs cover three cases: one with a newline, a null one and an empty one. The
        // connection has an empty IP.
        GeosubmitModel model = new GeosubmitModel(1L, POSITION, new ConnectionModel(""),
                Arrays.asList(ap("Home\nNet"), ap(null), ap("")));
        String json = JsonBuilder.convertGeosubmitModel(model);
        // The same stored JSON is passed twice, so the body must hold two items.
        String body = ReportBuilder.prepareGeosubmitReport(new ArrayList<>(Arrays.asList(new ReportModel(json), new ReportModel(json))));

        JsonArray items = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("items");
        assertEquals(2, items.size());
        JsonObject first = items.get(0).getAsJsonObject();
        // The empty IP comes out as "N/A".
        assertEquals("N/A", first.getAsJsonObject("connection").get("ip").getAsString());
        JsonArray points = first.getAsJsonArray("wifiAccessPoints");
        // In the body, the newline is stripped to give "HomeNet", and both the null and the empty
        // SSID become "N/A".
        assertEquals("HomeNet", points.get(0).getAsJsonObject().get("ssid").getAsString());
        assertEquals("N/A", points.get(1).getAsJsonObject().get("ssid").getAsString());
        assertEquals("N/A", points.get(2).getAsJsonObject().get("ssid").getAsString());
        assertEquals(40.4, first.getAsJsonObject("position").get("latitude").getAsDouble(), 0);

        // the model overload fills the gaps but keeps newlines
        ReportBuilder.validateReport(model);
        assertEquals("Home\nNet", model.wifiAccessPoints.get(0).ssid);
        assertEquals("N/A", model.wifiAccessPoints.get(1).ssid);
    }

    @Test
    public void logsArePrunedTo125OnlyAbove250() {
        // Exactly 250 logs do not trigger pruning.
        for (int i = 0; i < 250; i++) {
            DatabaseUtil.storeLog(new LogItem("log " + i));
        }
        DatabaseUtil.garbageLogs();
        assertEquals(250, DatabaseUtil.getAllLogs().size());

        // The 251st log triggers pruning. With logs 0 to 250 stored, the newest 125 are kept,
        // which are logs 126 to 250.
        DatabaseUtil.storeLog(new LogItem("log 250"));
        DatabaseUtil.garbageLogs();
        ArrayList<LogItem> logs = DatabaseUtil.getAllLogs();
        assertEquals(125, logs.size());
        assertEquals("log 126", logs.get(0).logText);
        assertEquals("log 250", logs.get(124).logText);
    }

    @Test
    public void configUpdateIsDueWhenMissingOrExpired() {
        // With no config stored, an update is due.
        assertTrue(KinesisRequestConstructor.isConfigUpdateNecessary());

        AwsConfigModel config = new AwsConfigModel();
        // This validity is in seconds. Backdating the stored time by 3601 s, one second more,
        // makes the config expire below.
        config.validity = 3600;
        // The check reports this config as fresh, so updateAwsConfig must record the current time
        // when it stores it.
        DatabaseUtil.updateAwsConfig(config);
        assertFalse(KinesisRequestConstructor.isConfigUpdateNecessary());

        AwsConfigModel stored = DatabaseUtil.getAwsConfig();
        // Backdating the saved timestamp by 3601 s, one second past validity, makes an update due
        // again.
        stored.lastUpdateTimestamp = System.currentTimeMillis() - 3601 * 1000;
        stored.save();
        assertTrue(KinesisRequestConstructor.isConfigUpdateNecessary());

        // Storing a config again renews its timestamp, so no update is due.
        DatabaseUtil.updateAwsConfig(config);
        assertFalse(KinesisRequestConstructor.isConfigUpdateNecessary());
    }

    /**
     * All access points share a MAC address, channel and signal. Only the SSID varies.
     */
    private static WifiAccessPointModel ap(String ssid) {
        return new WifiAccessPointModel("00:11:22:33:44:55", 0, 2412, -60, ssid, "[ESS]");
    }
}
