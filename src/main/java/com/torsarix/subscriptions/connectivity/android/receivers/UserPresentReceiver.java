/*
 * Handles each broadcast on its own and keeps no state between them. It checks the action, and
 * only for ACTION_USER_PRESENT does it log once and start the service's user-present work with the
 * receiving context.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsarix.subscriptions.utils.FonLog;

/**
 * Forwards the user unlocking the device to NetworkIntentService, whose user-present subscribers
 * retry the WISPr login.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = UserPresentReceiver.class;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored without logging.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "User present");
            NetworkIntentService.startUserPresent(context);
        }
    }
}
