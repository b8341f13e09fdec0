/*
 * Checks permissions against the Application context and never shows UI while checking. Requests
 * go either through a fragment or through an activity, and the answer arrives in that component's
 * onRequestPermissionsResult with request code 1. The class holds only the Application and no
 * per-request state.
 */
package com.torsarix.subscriptions.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.torsarix.subscriptions.utils.DeviceUtils;

public class PermissionsManagerImpl implements PermissionsManager {

    /**
     * Request code handed to the system with every request.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    private Application application;

    public PermissionsManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public boolean someLocationGranted() {
        // Short-circuit ||: fine location is checked only when coarse is not granted.
        return isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                || isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void requestPermissions(Activity activity, Fragment fragment, String... permissions) {
        // Before Marshmallow permissions are granted at install time, so there is nothing to ask.
        if (!DeviceUtils.isPostMarshmallow()) {
            return;
        }
        // The fragment takes precedence: when both are passed, the activity is not used.
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
        } else {
            // ActivityCompat hands the answer to the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    private boolean isGranted(String permission) {
        // Any state other than PERMISSION_GRANTED, such as PERMISSION_DENIED, counts as not
        // granted.
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
