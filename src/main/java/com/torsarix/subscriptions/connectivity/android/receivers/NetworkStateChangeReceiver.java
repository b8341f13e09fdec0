/*
 * Filters Wi-Fi network-state broadcasts before passing them to NetworkIntentService. An event
 * passes if its extra info is non-null and is neither "<unknown ssid>" nor "0x", or if it reports
 * a full disconnect. A passing event is then dropped as a duplicate when its state, detailed state
 * and extra info all equal those of the last forwarded event within 200 ms. The last forwarded
 * event and its time are kept in static fields shared by all receiver instances in the process.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torsarix.subscriptions.utils.FonLog;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = NetworkStateChangeReceiver.class;

    /**
     * Window in milliseconds within which an identical event counts as a duplicate.
     */
    private static final long MIN_TIME_BETWEEN_SAME_STATE = 200;

    private static long lastTimestamp = 0;
    private static NetworkInfo lastNetworkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Network info is null");
            } else {
                WifiInfo wifiInfo = null;
                // Wi-Fi info is read only for connected events; for all others null is forwarded.
                if (info.isConnected()) {
                    wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                }

                if ((info.getExtraInfo() != null && !info.getExtraInfo().equals("<unknown ssid>") && !info.getExtraInfo().equals("0x"))
                        || info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                    // An event is a duplicate only if every compared value is non-null and equal
                    // and the last forwarded event is less than 200 ms old. With lastTimestamp
                    // 10,000, an identical event at 10,150 gives 9,950 < 10,000 and is dropped,
                    // while one at 10,200 gives 10,000, which is not less, and is forwarded. A
                    // null anywhere makes the event count as new.
                    if (lastNetworkInfo != null
                            && lastNetworkInfo.getState() != null && lastNetworkInfo.getDetailedState() != null
                            && lastNetworkInfo.getExtraInfo() != null && info.getState() != null
                            && info.getDetailedState() != null && info.getExtraInfo() != null
                            && lastNetworkInfo.getState().equals(info.getState())
                            && lastNetworkInfo.getDetailedState().equals(info.getDetailedState())
                            && lastNetworkInfo.getExtraInfo().equals(info.getExtraInfo())
                            && System.currentTimeMillis() - MIN_TIME_BETWEEN_SAME_STATE < lastTimestamp) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "[Duplicate event] Network info: " + info.toString());
                    } else {
                        // Only forwarded events update the stored event and its time, so a run of
                        // duplicates does not extend the window.
                        lastNetworkInfo = info;
                        lastTimestamp = System.currentTimeMillis();

                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Network info: " + info.toString());
                        if (wifiInfo != null) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Wifi info: " + wifiInfo);
                        }

                        // Notify result
                        NetworkIntentService.startNetworkState(context, info, wifiInfo);
                    }
                } else {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "[Invalid event] Network info: " + info.toString());
                }
            }
        }
    }
}
