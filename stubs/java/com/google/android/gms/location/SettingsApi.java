/*
 * Stand-in for com.google.android.gms.location.SettingsApi (Google Play services): checks a
 * settings request against the device's location providers (LocationManager). High accuracy needs
 * GPS; balanced and low power need the network provider; no power needs none. A needed provider
 * that is off gives RESOLUTION_REQUIRED with the system location settings as resolution; one the
 * device lacks gives SETTINGS_CHANGE_UNAVAILABLE.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        if (!client.hasConnectedApi(LocationServices.API)) {
            return new PendingResult<>(new LocationSettingsResult(
                    new Status(CommonStatusCodes.ERROR, "LocationServices.API is not connected", null)));
        }
        Context context = client.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Status status = new Status(LocationSettingsStatusCodes.SUCCESS, "location settings satisfied", null);
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            String provider = neededProvider(locationRequest.getPriority());
            if (provider == null || locationManager.isProviderEnabled(provider)) {
                continue;
            }
            if (!locationManager.getAllProviders().contains(provider)) {
                return new PendingResult<>(new LocationSettingsResult(new Status(
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "no " + provider + " provider", null)));
            }
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, provider + " provider is off", resolution);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }

    private static String neededProvider(int priority) {
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return LocationManager.GPS_PROVIDER;
            case LocationRequest.PRIORITY_NO_POWER:
                return null;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }
}
