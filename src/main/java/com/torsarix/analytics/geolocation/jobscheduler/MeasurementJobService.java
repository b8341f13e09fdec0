/*
 * Each periodic run checks the coarse location permission, then waits for one Wi-Fi scan-results
 * broadcast before doing its work in measure. measure reads the scan results and the newest last
 * known location, stores a report through ReportBuilder, saves StateInformation and broadcasts
 * UPDATE_UI. When enough reports are ready and Wi-Fi is connected, it hands them to
 * MeasurementHandler. The receiver field links onStartJob, the broadcast and onStopJob: whichever
 * of the last two comes first unregisters the receiver and clears the field, so it is never
 * unregistered twice.
 */
package com.torsarix.analytics.geolocation.jobscheduler;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import com.torsarix.analytics.geolocation.LoggerActivity;
import com.torsarix.analytics.geolocation.MeasurementHandler;
import com.torsarix.analytics.geolocation.databasemodels.StateInformation;
import com.torsarix.analytics.geolocation.rest.json.models.LocationModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiAccessPointModel;
import com.torsarix.analytics.geolocation.rest.json.models.WifiScanResultsModel;
import com.torsarix.analytics.geolocation.utils.ConnectivityUtil;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.torsarix.analytics.geolocation.utils.GenericUtils;
import com.torsarix.analytics.geolocation.utils.ReportBuilder;
import com.torsarix.analytics.geolocation.utils.WifiUtil;

import java.util.List;

/**
 * The periodic measurement: starts a Wi-Fi scan and, when its results arrive, stores a report of
 * them with the last known location, updates the state, and submits the ready reports once there
 * are 20 and the device is on Wi-Fi.
 */
public class MeasurementJobService extends JobService {
    private static final String TAG = MeasurementJobService.class.getName();
    /**
     * Threshold compared with the stored count after each run; the whole ready count is submitted,
     * not just this many.
     */
    private static final int READY_REPORTS_TO_SUBMIT = 20;

    private BroadcastReceiver scanResultsReceiver;

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Without this permission no location can be read, so the logger screen is asked, through
        // a broadcast, to request it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            GenericUtils.log(this, TAG, "No location permission, measurement skipped");
            sendBroadcast(new Intent(LoggerActivity.REQUEST_PERMISSION_BROADCAST_FILTER)
                    .putExtra("permission", Manifest.permission.ACCESS_COARSE_LOCATION));
            // false tells the system that this run has no pending work and is finished.
            return false;
        }
        scanResultsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistered first, so that later scan broadcasts from any scan cannot run
                // measure again for the same job.
                unregisterReceiver(this);
                scanResultsReceiver = null;
                measure();
                // false marks the run as completed, so it is not retried; the periodic schedule
                // stays.
                jobFinished(params, false);
            }
        };
        registerReceiver(scanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        WifiUtil.startScan(this);
        // true keeps the job alive until the receiver calls jobFinished or the system calls
        // onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (scanResultsReceiver != null) {
            unregisterReceiver(scanResultsReceiver);
            scanResultsReceiver = null;
        }
        // false: a run stopped before its scan results arrive is dropped, not retried.
        return false;
    }

    private void measure() {
        long now = GenericUtils.getTimeStamp();
        StateInformation stateInformation = DatabaseUtil.getStateInfo();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiAccessPointModel> accessPoints = WifiUtil.convertToWifiAccesPoints(WifiScanResultsModel.convert(wifiManager.getScanResults()));
        // The scan time is stamped even when no location is known and no report is stored.
        stateInformation.wifiScanTime = now;

        Location location = getLastLocation();
        if (location == null) {
            GenericUtils.log(this, TAG, "No location known, report skipped");
        } else {
            stateInformation.locationUpdateTime = location.getTime();
            // age is the fix's age at measurement time: with now at 1,000,000 ms and a fix time of
            // 940,000 ms, it is 60,000 ms.
            LocationModel position = new LocationModel(location.getLatitude(), location.getLongitude(),
                    location.getAccuracy(), location.getAltitude(), now - location.getTime(),
                    location.getBearing(), location.getSpeed());
            if (ReportBuilder.addReport(position, accessPoints)) {
                GenericUtils.log(this, TAG, "Report stored with " + accessPoints.size() + " access points");
            } else {
                GenericUtils.log(this, TAG, "Report storage full, report dropped");
            }
        }
        // Recounted from the database, so it includes reports stored in earlier runs and excludes
        // those already submitted.
        stateInformation.reportCountReadyToSend = DatabaseUtil.getAllReports().size();
        stateInformation.lastJobWorkedTime = now;
        DatabaseUtil.updateStateInfo(stateInformation);
        sendBroadcast(new Intent("UPDATE_UI"));

        // With 23 ready reports on Wi-Fi, all 23 are requested; with 19 ready, or on mobile data,
        // nothing is submitted this run.
        if (stateInformation.reportCountReadyToSend >= READY_REPORTS_TO_SUBMIT && ConnectivityUtil.isConnectedByWifi(this)) {
            MeasurementHandler.SubmissionResult result = MeasurementHandler.getInstance(this)
                    .startSubmittingReports((int) stateInformation.reportCountReadyToSend);
            GenericUtils.log(this, TAG, "Automatic submission: " + result);
        }
    }

    /**
     * The newest last known location of all enabled providers, or null.
     */
    private Location getLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Only a strictly newer fix replaces the kept one, so on equal times the provider
            // listed first wins.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
        return lastLocation;
    }
}
