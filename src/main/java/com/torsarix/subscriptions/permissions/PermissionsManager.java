package com.torsarix.subscriptions.permissions;

import android.app.Activity;
import android.app.Fragment;

/**
 * Runtime permission checks and requests.
 */
public interface PermissionsManager {

    /**
     * True when coarse or fine location is granted; either is enough for Wi-Fi scan results and
     * the user's position.
     */
    boolean someLocationGranted();

    /**
     * Asks the user for the permissions. With a fragment, the fragment receives the result;
     * otherwise (null) the activity does.
     */
    void requestPermissions(Activity activity, Fragment fragment, String... permissions);
}
