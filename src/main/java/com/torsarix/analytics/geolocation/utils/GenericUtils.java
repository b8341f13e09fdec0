package com.torsarix.analytics.geolocation.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.torsarix.analytics.R;
import com.torsarix.analytics.geolocation.databasemodels.LogItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GenericUtils {
    private static final String TAG = GenericUtils.class.getName();

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Current time in milliseconds since the epoch.
     */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Time of day in the default time zone, e.g. "14:05:09".
     */
    public static String createTime(long timestamp) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Date and time in the default time zone, e.g. "2016-05-02 14:05:09".
     */
    public static String createDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Logs the text with the time of day, stores it and appends it to the logger screen.
     */
    public static void log(Context context, String tag, String text) {
        String logMsg = createTime(getTimeStamp()) + " " + text;
        Log.d(tag, logMsg);
        DatabaseUtil.storeLog(new LogItem(logMsg));
        context.sendBroadcast(new Intent("SEND_LOG").putExtra("logMsg", logMsg));
    }

    /**
     * Shows why the location permission is needed; OK asks for it.
     */
    public static AlertDialog createBasicDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.analytics_permission_dialog_title)
                .setMessage(R.string.analytics_permission_dialog_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                LOCATION_PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }
}
