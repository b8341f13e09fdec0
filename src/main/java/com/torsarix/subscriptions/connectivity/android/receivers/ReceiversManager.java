/*
 * Gives one SubscriberManager for each kind of event that NetworkIntentService delivers, plus a
 * way to schedule repeating alarms whose data reaches the alarm subscribers. The scan and
 * user-present managers are typed Object because those events carry no payload.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.util.SubscriberManager;

public interface ReceiversManager {

    SubscriberManager<AppNetworkInfo> getNetworkStateSubscriberManager();

    SubscriberManager<WifiState> getWifiStateSubscriberManager();

    SubscriberManager<Object> getNetworkScanSubscriberManager();

    SubscriberManager<Object> getUserPresentSubscriberManager();

    SubscriberManager<String> getAlarmSubscriberManager();

    /**
     * @param delayMillis Interval between alarm repetitions
     * @param data Data delivered to alarm subscribers
     */
    void startAlarm(long delayMillis, String data);
}
