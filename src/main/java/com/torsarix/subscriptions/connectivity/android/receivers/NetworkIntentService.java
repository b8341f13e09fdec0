/*
 * Moves receiver events onto the IntentService worker thread and passes them to subscribers. Each
 * static start method packs one event into an explicit intent with its own action and extras, then
 * starts this service. onHandleIntent reads the action back, converts the payload where needed,
 * and calls notifySubscribers on the matching SubscriberManager of the injected ReceiversManager.
 * Scan-result and user-present events carry no payload, so their subscribers get null. Network
 * state arrives as an AppNetworkInfo and Wi-Fi state as a WifiState. These action names are
 * private to this class and are not the broadcast actions the receivers listen for.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;

import javax.inject.Inject;

public class NetworkIntentService extends IntentService {

    /**
     * The system creates an IntentService through a no-argument constructor; the name passed to
     * super labels its worker thread.
     */
    public NetworkIntentService() {
        super("NetworkStateIntentService");
    }

    private static final String ACTION_NETWORK_STATE = "ACTION_NETWORK_STATE";
    private static final String ACTION_WIFI_STATE = "ACTION_WIFI_STATE";
    private static final String ACTION_ALARM = "ACTION_ALARM";
    private static final String ACTION_SCAN_RESULTS = "ACTION_SCAN_RESULTS";
    private static final String ACTION_USER_PRESENT = "ACTION_USER_PRESENT";

    private static final String EXTRA_NETWORK_INFO = "EXTRA_NETWORK_INFO";
    private static final String EXTRA_WIFI_INFO = "EXTRA_WIFI_INFO";
    private static final String EXTRA_WIFI_STATE = "EXTRA_WIFI_STATE";
    private static final String EXTRA_ALARM_DATA = "EXTRA_ALARM_DATA";

    /**
     * Set in onCreate from the application component; onHandleIntent needs it set before it
     * handles any intent.
     */
    @Inject
    ReceiversManager receiversManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come after super.onCreate and before the first onHandleIntent call;
        // otherwise receiversManager is still null when intents are handled.
        FonApplication.get(this).component().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can deliver a null intent when the service is restarted, so that case does
        // nothing.
        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_NETWORK_STATE.equals(action)) {
                // AppNetworkInfo.from turns a missing extra into null, so network-state
                // subscribers may receive null.
                NetworkInfo info = intent.getParcelableExtra(EXTRA_NETWORK_INFO);
                receiversManager.getNetworkStateSubscriberManager().notifySubscribers(AppNetworkInfo.from(info));
            } else if (ACTION_WIFI_STATE.equals(action)) {
                // A missing extra gives -1. No WifiManager state code equals -1, so getWifiState
                // returns WIFI_STATE_UNKNOWN.
                int wifiState = intent.getIntExtra(EXTRA_WIFI_STATE, -1);
                receiversManager.getWifiStateSubscriberManager().notifySubscribers(WifiState.getWifiState(wifiState));
            } else if (ACTION_SCAN_RESULTS.equals(action)) {
                receiversManager.getNetworkScanSubscriberManager().notifySubscribers(null);
            } else if (ACTION_USER_PRESENT.equals(action)) {
                receiversManager.getUserPresentSubscriberManager().notifySubscribers(null);
            } else if (ACTION_ALARM.equals(action)) {
                String data = intent.getStringExtra(EXTRA_ALARM_DATA);
                receiversManager.getAlarmSubscriberManager().notifySubscribers(data);
            }
        }
    }

    public static void startNetworkState(Context context, NetworkInfo info, WifiInfo wifiInfo) {
        Intent intent = new Intent(context, NetworkIntentService.class);
        intent.setAction(ACTION_NETWORK_STATE);
        intent.putExtra(EXTRA_NETWORK_INFO, info);
        intent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        context.startService(intent);
    }

    public static void startWifiState(Context context, int wifiState) {
        Intent intent = new Intent(context, NetworkIntentService.class);
        intent.setAction(ACTION_WIFI_STATE);
        intent.putExtra(EXTRA_WIFI_STATE, wifiState);
        context.startService(intent);
    }

    public static void startScanResults(Context context) {
        Intent intent = new Intent(context, NetworkIntentService.class);
        intent.setAction(ACTION_SCAN_RESULTS);
        context.startService(intent);
    }

    public static void startUserPresent(Context context) {
        Intent intent = new Intent(context, NetworkIntentService.class);
        intent.setAction(ACTION_USER_PRESENT);
        context.startService(intent);
    }

    /**
     * Called by AlarmReceiver when an alarm fires; data may be null and reaches the alarm
     * subscribers unchanged.
     */
    public static void startAlarm(Context context, String data) {
        Intent intent = new Intent(context, NetworkIntentService.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(EXTRA_ALARM_DATA, data);
        context.startService(intent);
    }
}
