/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (Google Play services).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /**
     * The device has no provider that could meet the request, so no settings change helps.
     */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
