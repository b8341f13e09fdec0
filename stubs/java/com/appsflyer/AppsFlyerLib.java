/*
 * Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK), static API: there is no attribution
 * server, so launches are counted on the device (shared preferences), conversion data is worked out
 * from them (an organic install; first launch or not) and events are written to the log with the
 * app id and currency. Without an app id and dev key, tracking is refused and the conversion
 * listener gets a failure.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final String PREFERENCES = "appsflyer_standin";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_INSTALL_TIME = "install_time";

    private static String appId;
    private static String devKey;
    private static String currencyCode = "USD";

    private AppsFlyerLib() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppsFlyerKey(String key) {
        devKey = key;
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
    }

    /**
     * Counts an app launch; the first one stamps the install time.
     */
    public static void sendTracking(Context context) {
        if (!configured()) {
            Log.w(TAG, "Launch not tracked: app id or dev key missing");
            return;
        }
        SharedPreferences preferences = preferences(context);
        int launches = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        SharedPreferences.Editor editor = preferences.edit().putInt(KEY_LAUNCHES, launches);
        if (!preferences.contains(KEY_INSTALL_TIME)) {
            editor.putLong(KEY_INSTALL_TIME, System.currentTimeMillis());
        }
        editor.apply();
        Log.i(TAG, "Launch " + launches + " tracked for " + appId);
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        if (!configured()) {
            Log.w(TAG, "Event " + eventName + " not tracked: app id or dev key missing");
            return;
        }
        Log.i(TAG, "Event " + eventName + " value=" + eventValue + " currency=" + currencyCode + " app=" + appId
                + " launch=" + preferences(context).getInt(KEY_LAUNCHES, 0));
    }

    /**
     * The conversion data reaches the listener on the main thread.
     */
    public static void registerConversionListener(Context context, final AppsFlyerConversionListener listener) {
        final boolean configured = configured();
        final Map<String, String> data = new HashMap<>();
        if (configured) {
            SharedPreferences preferences = preferences(context);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            data.put("af_status", "Organic");
            data.put("af_message", "organic install");
            data.put("is_first_launch", String.valueOf(preferences.getInt(KEY_LAUNCHES, 0) <= 1));
            data.put("install_time", format.format(new Date(preferences.getLong(KEY_INSTALL_TIME, System.currentTimeMillis()))));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (configured) {
                    listener.onInstallConversionDataLoaded(data);
                } else {
                    listener.onInstallConversionFailure("app id or dev key missing");
                }
            }
        });
    }

    private static boolean configured() {
        return appId != null && !appId.isEmpty() && devKey != null && !devKey.isEmpty();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
