/*
 * Keeps one SubscriberManager for each kind of event for the lifetime of the instance, so
 * subscribers registered through a getter and notifications sent by NetworkIntentService reach the
 * same object. startAlarm hands off to AlarmReceiver with the application, whose context outlives
 * any activity.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;

public class ReceiversManagerImpl implements ReceiversManager {

    /**
     * Created when the instance is built and never replaced, so each getter always returns the
     * same manager.
     */
    private SubscriberManager<AppNetworkInfo> networkStateSubscriberManager = new SubscriberManager<>();
    private SubscriberManager<WifiState> wifiStateSubscriberManager = new SubscriberManager<>();
    private SubscriberManager<Object> networkScanSubscriberManager = new SubscriberManager<>();
    private SubscriberManager<Object> userPresentSubscriberManager = new SubscriberManager<>();
    private SubscriberManager<String> alarmSubscriberManager = new SubscriberManager<>();

    private Application application;

    public ReceiversManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public SubscriberManager<AppNetworkInfo> getNetworkStateSubscriberManager() {
        return networkStateSubscriberManager;
    }

    @Override
    public SubscriberManager<WifiState> getWifiStateSubscriberManager() {
        return wifiStateSubscriberManager;
    }

    @Override
    public SubscriberManager<Object> getNetworkScanSubscriberManager() {
        return networkScanSubscriberManager;
    }

    @Override
    public SubscriberManager<Object> getUserPresentSubscriberManager() {
        return userPresentSubscriberManager;
    }

    @Override
    public SubscriberManager<String> getAlarmSubscriberManager() {
        return alarmSubscriberManager;
    }

    @Override
    public void startAlarm(long delayMillis, String data) {
        // The request code that AlarmReceiver returns is not passed on to the caller.
        AlarmReceiver.startAlarm(application, delayMillis, data);
    }
}
