/*
 * Reacts to Wi-Fi scan-result broadcasts by telling NetworkIntentService that new results exist.
 * It does this only when some location permission is granted, and at most once per two-second
 * window. Here the results are read from WifiManager only to log their count, so subscribers get
 * no payload. The time of the last forwarded scan is static and shared by all receiver instances.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.permissions.PermissionsManager;
import com.torsarix.subscriptions.utils.FonLog;

import java.util.ArrayList;
import java.util.List;

public class ScanResultsReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = ScanResultsReceiver.class;

    private static final long MIN_TIME_BETWEEN_SCANS = 2 * 1000;

    private static long lastTimestamp = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            // The application context is used to reach the application component, which supplies
            // the PermissionsManager.
            Context appContext = context.getApplicationContext();
            PermissionsManager permissionsManager = FonApplication.get(appContext).component().getPermissionsManager();
            if (!permissionsManager.someLocationGranted()) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Locations permissions are disabled [ACCESS_COARSE_LOCATION && ACCESS_FINE_LOCATION]");
            }
            else {
                // Get results
                WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scanResults = wm.getScanResults();
                // A null result list is replaced by an empty one so that the size can be logged.
                if (scanResults == null) {
                    scanResults = new ArrayList<>();
                }

                // Forwards on the first scan, or once at least 2,000 ms have passed. With
                // lastTimestamp 5,000, a scan at 6,500 gives 4,500 < 5,000 and is rejected, while
                // one at 7,000 gives 5,000, which is not less, and is forwarded.
                if (lastTimestamp == 0 || !(System.currentTimeMillis() - MIN_TIME_BETWEEN_SCANS < lastTimestamp)) {
                    // Only forwarded scans restart the window.
                    lastTimestamp = System.currentTimeMillis();

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Scan results size: " + scanResults.size());

                    // Notify result
                    NetworkIntentService.startScanResults(context);

                } else {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Invalid Scan results size: " + scanResults.size());
                }
            }
        }
    }
}
