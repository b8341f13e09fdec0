/*
 * Shows and clears two Android system notifications, each under its own fixed id: one saying a Fon
 * network is nearby and one saying the device is connected to it. The nearby notification is
 * rate-limited with a timestamp and an interval kept in PersistManager, and it is removed when the
 * connected one is shown. The connected notification is ongoing and stays until
 * wifiNetworkDisconnected cancels it. Tapping either one opens SplashActivity in a fresh task.
 */
package com.torsarix.subscriptions.notification;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.ui.splashscreen.SplashActivity;
import com.torsarix.subscriptions.utils.FonLog;

public class NotificationManagerImpl implements NotificationManager {

    private static final Class LOG_CLASS = NotificationManagerImpl.class;

    private static final String LOG_TAG = "NOTIFICATION";

    /**
     * Fixed ids mean a repeated notify replaces the existing entry instead of stacking, and cancel
     * removes that same entry.
     */
    private static final int NOTIFICATION_FON_NETWORK_FOUND_ID = 333;

    private static final int NOTIFICATION_FON_NETWORK_CONNECTED_ID = 444;

    private Application application;

    private PersistManager persistManager;

    public NotificationManagerImpl(Application application, PersistManager persistManager) {
        this.application = application;
        this.persistManager = persistManager;
    }

    @Override
    public void fonNetworkFoundInScanAndReceiptNoCached(FonNetwork fonNetwork) {
        // The notification is skipped while the time since the last one is below the configured
        // interval. For example, with the last one shown at 1,000,000 ms, an interval of 3,600,000
        // ms and the clock now at 2,000,000 ms, the elapsed 1,000,000 ms is below the interval, so
        // nothing is shown.
        if (System.currentTimeMillis() - this.persistManager.getLastNotificationTimestamp() <
                this.persistManager.getTimeBetweenSubscriptionNotifications()) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "NO show notification Fon network found");
        } else {
            // The timestamp only moves when a notification is actually shown, so skipped calls do
            // not extend the quiet period.
            this.persistManager.setLastNotificationTimestamp(System.currentTimeMillis());
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Show notification Fon network found");

            // This notification always plays the default sound and vibrates (no delay, then 500
            // ms), and auto-cancel dismisses it when tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(this.application.getResources().getColor(R.color.fon_orange))
                    .setContentTitle(this.application.getString(R.string.fon_wifi))
                    .setContentText(this.application.getString(R.string.youre_next_to_a_fonspot_reactivate_now))
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setVibrate(new long[]{0, 500})
                    .setContentIntent(getPendingIntentLauncher())
                    .setAutoCancel(true);

            android.app.NotificationManager notificationManager = getAndroidNotificationManager();
            notificationManager.notify(NOTIFICATION_FON_NETWORK_FOUND_ID, builder.build());
        }
    }

    @Override
    public void removeFonNetworkFoundInScanAndReceiptNoCached() {
        android.app.NotificationManager notificationManager = getAndroidNotificationManager();
        notificationManager.cancel(NOTIFICATION_FON_NETWORK_FOUND_ID);
    }

    @Override
    public void fonNetworkConnectedWithInternet(FonNetwork fonNetwork, boolean enableSound) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Show notification connected to Fon network");
        // The nearby notification is cleared first, so the two are not shown together.
        removeFonNetworkFoundInScanAndReceiptNoCached();

        // The ongoing flag keeps the user from swiping this one away, so it lasts until
        // wifiNetworkDisconnected cancels its id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(this.application.getResources().getColor(R.color.fon_orange))
                .setContentTitle(this.application.getString(R.string.fon_wifi))
                .setContentText(this.application.getString(R.string.connected_to_fon))
                .setContentIntent(getPendingIntentLauncher())
                .setOngoing(true);

        // Without enableSound the notification appears silently and without vibration.
        if(enableSound) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setVibrate(new long[]{0, 500});
        }

        android.app.NotificationManager notificationManager = getAndroidNotificationManager();
        notificationManager.notify(NOTIFICATION_FON_NETWORK_CONNECTED_ID, builder.build());
    }

    @Override
    public void wifiNetworkDisconnected() {
        android.app.NotificationManager notificationManager = getAndroidNotificationManager();
        notificationManager.cancel(NOTIFICATION_FON_NETWORK_CONNECTED_ID);
    }

    private android.app.NotificationManager getAndroidNotificationManager() {
        return (android.app.NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent getPendingIntentLauncher() {
        Intent resultIntent = new Intent(this.application, SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // discards any existing task so the app restarts at the splash screen.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both notifications share request code 0, so they resolve to the same PendingIntent, and
        // FLAG_UPDATE_CURRENT updates its intent instead of creating a second one.
        return PendingIntent.getActivity(this.application, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
