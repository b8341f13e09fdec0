/*
 * Schedules repeating alarms through AlarmManager. When one fires, the receiver passes the string
 * data stored in the intent to NetworkIntentService.startAlarm, which notifies the alarm
 * subscribers on a worker thread. startAlarm and onReceive share one action string and one extra
 * key, and onReceive acts only on intents with that action.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsarix.subscriptions.utils.FonLog;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ALARM";
    private static final Class LOG_CLASS = AlarmReceiver.class;

    private static final String ACTION_ALARM =
            "com.torsarix.subscriptions.connectivity.android.receivers.AlarmReceiver";
    private static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * Request code of the last scheduled alarm. It starts at -1 so the first call uses 0, and each
     * later call gets a new code, which gives each alarm its own PendingIntent.
     */
    private static int countId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ACTION_ALARM.equals(intent.getAction())) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Alarm receiver");

            String data = intent.getStringExtra(EXTRA_DATA);
            NetworkIntentService.startAlarm(context, data);
        }
    }

    public static int startAlarm(Context context, long delayMillis, String data) {
        // Get an instance of the Alarm Manager
        AlarmManager AM = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Create an Intent with the alarm action, carrying the alarm data
        Intent intentToFire = new Intent(ACTION_ALARM);
        intentToFire.putExtra(EXTRA_DATA, data);

        countId++;
        // Create a PendingIntent & use it to schedule the intent to fire when Alarm triggers
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, countId, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses wall-clock time without waking the device (RTC). The first broadcast is due at once
        // and then repeats every delayMillis.
        AM.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), delayMillis, pendingIntent);

        // The returned value is the request code of this alarm's PendingIntent.
        return countId;
    }
}
