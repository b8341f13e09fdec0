/*
 * Turns location and Wi-Fi readings into stored geosubmit reports and later reads them back for
 * sending. addReport serializes a GeosubmitModel to JSON and saves it as a ReportModel through
 * DatabaseUtil. The prepare methods take each stored report's JSON, normalize it with
 * validateReport, and join the results either into one items array or into newline-separated
 * lines. The store is capped at 5000 reports, and new reports are refused until some are removed,
 * for example with DatabaseUtil.clearReport.
 */
package com.torsarix.analytics.geolocation.utils;

import android.util.Log;

import com.torsarix.analytics.geolocation.databasemodels.ReportModel;
import com.torsarix.analytics.geolocation.rest.json.JsonBuilder;
import com.torsarix.analytics.geolocation.rest.json.models.ConnectionModel;
import com.torsarix.analytics.geolocation.rest.json.models.GeosubmitModel;
import com.torsarix.analytics.geolocation.rest.json.models.LocationModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiAccessPointModel;

import java.util.ArrayList;
import java.util.List;

public class ReportBuilder {
    private static final String TAG = ReportBuilder.class.getName();

    /**
     * Returns false without saving when 5000 or more reports exist. Otherwise it stamps the report
     * with the current timestamp and the local IPv4 address, saves it, and returns true.
     */
    public static boolean addReport(LocationModel position, List<WifiAccessPointModel> wifiAccessPoints) {
        boolean returnValue = false;
        ArrayList<ReportModel> reports = DatabaseUtil.getAllReports();
        if (reports.size() < 5000) {
            long timestamp = GenericUtils.getTimeStamp();
            String ip = ConnectivityUtil.getLocalIpAddress();
            if (ip == null) {
                ip = "N/A";
            }
            ConnectionModel connection = new ConnectionModel(ip);
            // The GeosubmitModel constructor copies the access point list, so the caller may reuse
            // its own list after this call.
            GeosubmitModel newGeosubmitReport = new GeosubmitModel(timestamp, position, connection, wifiAccessPoints);
            DatabaseUtil.storeReport(new ReportModel(JsonBuilder.convertGeosubmitModel(newGeosubmitReport)));
            returnValue = true;
        } else {
            Log.d(TAG, "Adding new report failed, exceeds size of" + 5000);
        }
        return returnValue;
    }


    /**
     * Parses the stored JSON, replaces a null or empty IP and any null or empty SSID with N/A, and
     * strips line breaks from other SSIDs. It then writes the JSON back into the same ReportModel
     * and returns it, without saving it to the database. The JSON must contain connection and
     * wifiAccessPoints, or a NullPointerException is thrown.
     */
    public static ReportModel validateReport(ReportModel report) {
        GeosubmitModel geosubmitModel = JsonBuilder.convertGeosubmitJson(report.jsonGeosubmitModel);
        if (geosubmitModel.connection.ip == null || geosubmitModel.connection.ip.equals("")) {
            geosubmitModel.connection.ip = "N/A";
        }
        for (int i = 0; i < geosubmitModel.wifiAccessPoints.size(); i++) {
            String ssid = geosubmitModel.wifiAccessPoints.get(i).ssid;
            if (ssid == null || ssid.equals("")) {
                geosubmitModel.wifiAccessPoints.get(i).ssid = "N/A";
            } else {
                if (ssid.contains("\n")) {
                    geosubmitModel.wifiAccessPoints.get(i).ssid = ssid.replace("\n", "");
                }
            }
        }

        report.jsonGeosubmitModel = JsonBuilder.convertGeosubmitModel(geosubmitModel);
        return report;
    }

    /**
     * Applies the same IP and SSID defaults as the ReportModel overload, directly to the given
     * model. SSIDs that contain line breaks are left unchanged by this overload.
     */
    public static GeosubmitModel validateReport(GeosubmitModel geosubmitModel) {
        if (geosubmitModel.connection.ip == null || geosubmitModel.connection.ip.equals("")) {
            geosubmitModel.connection.ip = "N/A";
        }
        for (int i = 0; i < geosubmitModel.wifiAccessPoints.size(); i++) {
            String ssid = geosubmitModel.wifiAccessPoints.get(i).ssid;
            if (ssid == null || ssid.equals("")) {
                geosubmitModel.wifiAccessPoints.get(i).ssid = "N/A";
            }
        }
        return geosubmitModel;
    }

    /**
     * Builds {"items" :[r1,r2]} by string concatenation, with commas placed only between reports.
     * An empty list gives an empty items array, and each report is validated before it is
     * appended.
     */
    public static String prepareGeosubmitReport(ArrayList<ReportModel> reportsToBeSent) {
        String geosubmitReport = "{\"items\" :[";
        System.out.println("Size of reports:" + reportsToBeSent.size());
        for (int i = 0; i < reportsToBeSent.size(); i++) {
            ReportModel validatedReport = ReportBuilder.validateReport(reportsToBeSent.get(i));
            // Inserts the report's JSON text as it stands, so each stored report must be a
            // complete JSON object for the combined result to parse.
            geosubmitReport = geosubmitReport + validatedReport.jsonGeosubmitModel;

            if (i < (reportsToBeSent.size() - 1)) {
                geosubmitReport += ",";
            }
        }
        geosubmitReport += "]}";
        return geosubmitReport;
    }


    /**
     * Produces one validated report JSON per line, each followed by a newline, so two reports give
     * two lines plus a trailing newline. An empty list gives an empty string.
     */
    public static String prepareGeosubmitReportText(ArrayList<ReportModel> reportsToBeSent) {
        String geosubmitReportText = "";
        for (int i = 0; i < reportsToBeSent.size(); i++) {
            ReportModel validatedReport = ReportBuilder.validateReport(reportsToBeSent.get(i));

            geosubmitReportText = geosubmitReportText + validatedReport.jsonGeosubmitModel;
            geosubmitReportText = geosubmitReportText + "\n";

        }
        return geosubmitReportText;
    }
}
