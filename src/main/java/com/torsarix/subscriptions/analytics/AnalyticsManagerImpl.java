/*
 * Sends app analytics to three services: Mixpanel for events and user profiles, HockeyApp for
 * crash and exception reports, and AppsFlyer for install attribution and registration or purchase
 * events. initialize() must run first; it creates the Mixpanel client and registers the other two,
 * each only when its configured key constants are non-empty. Until Mixpanel is created, every
 * Mixpanel-backed call only logs, because they all check mixpanelAPI for null. The AppsFlyer
 * conversion callback writes attribution data into the Mixpanel people profile. The AppsFlyer
 * event methods call the static library without any such check.
 */
package com.torsarix.subscriptions.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManagerImpl implements AnalyticsManager {

    private static final String LOG_TAG = "ANALYTICS";
    private final static Class LOG_CLASS = AnalyticsManagerImpl.class;

    private static final String APPS_FLYER_ERROR_GET_ORIGIN = "Apps_Flyer_Error_Get_Origin";

    /**
     * Each service below is switched on or off solely by whether its constant here is empty when
     * initialize() runs.
     */
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    private static final String HOCKEYAPP_TOKEN = "00000000000000000000000000000000";
    private static final String APPS_FLYER_CONVERSION_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String APPS_FLYER_APP_ID = "YOUR_APPSFLYER_APP_ID";

    private Application application;
    private UserManager userManager;
    /**
     * Stays null until initialize() creates it; every Mixpanel call in this class tests for null
     * first.
     */
    private MixpanelAPI mixpanelAPI;

    public AnalyticsManagerImpl(Application application, UserManager userManager) {

        this.application = application;
        this.userManager = userManager;

    }

    @Override
    public void initialize() {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Analytics manager initialize");

        // When this branch runs, it identifies the Mixpanel user by the first credential's user
        // name from a generated user, then flushes so the identity is sent promptly.
        if (!MIXPANEL_TOKEN.isEmpty()) {

            mixpanelAPI = MixpanelAPI.getInstance(application, MIXPANEL_TOKEN);

            String userName = userManager.generateUser().getCredentials().get(0).getUserName();

            mixpanelAPI.identify(userName);
            mixpanelAPI.flush();

            FonLog.printInform(LOG_CLASS, LOG_TAG, "Mixpanel user identify: " + userName);

        }

        if (!HOCKEYAPP_TOKEN.isEmpty()) {

            // Both hooks return true, asking the crash library to upload saved crashes without
            // prompting and to skip the default handler.
            CrashManager.register(application, HOCKEYAPP_TOKEN, new CrashManagerListener() {
                public boolean shouldAutoUploadCrashes() {
                    return true;
                }

                public boolean ignoreDefaultHandler() {
                    return true;
                }
            });

        }

        // AppsFlyer needs both the app id and the dev key, so it is set up only when neither is
        // empty; the keys are set before sendTracking, which reports the launch.
        if (!APPS_FLYER_CONVERSION_KEY.isEmpty() && !APPS_FLYER_APP_ID.isEmpty()) {

            AppsFlyerLib.setAppId(APPS_FLYER_APP_ID);
            AppsFlyerLib.setAppsFlyerKey(APPS_FLYER_CONVERSION_KEY);
            AppsFlyerLib.sendTracking(application);

            AppsFlyerLib.registerConversionListener(application, new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "AppsFlyer conversion data");

                    for (String attr : map.keySet()) {

                        FonLog.printInform(LOG_CLASS, LOG_TAG, "attribute: " + attr + " = " + map.get(attr));

                    }

                    // Attribution can arrive asynchronously, after or without Mixpanel setup, so
                    // the data is merged only when the client exists. For example, a map
                    // {"media_source":"x"} becomes one people property media_source=x.
                    if (mixpanelAPI != null) {

                        mixpanelAPI.getPeople().set(new JSONObject(map));
                        mixpanelAPI.flush();

                    }

                }

                @Override
                public void onInstallConversionFailure(String s) {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "AppsFlyer error getting conversion data: " + s);

                    // A failed attribution lookup is recorded as a plain named event, which itself
                    // is dropped when Mixpanel is not initialized.
                    AnalyticsManagerImpl.this.track(APPS_FLYER_ERROR_GET_ORIGIN);

                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {

                }

                @Override
                public void onAttributionFailure(String s) {

                }
            });

        }

    }

    @Override
    public void addRegistrationEvent(String sku) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "AppsFlyer Registration event " + sku);
        // The SKU is used as the event name, and an empty string is sent as the event value
        // because a registration has no price.
        AppsFlyerLib.sendTrackingWithEvent(application, sku, "");

    }

    @Override
    public void addPurchaseEvent(String sku, String currency, String price) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "AppsFlyer Purchase event " + sku);
        FonLog.printInform(LOG_CLASS, LOG_TAG, "currency: " + currency + " price: " + price);

        // The currency is set on the library statically before the event, so it applies to this
        // purchase and stays set for later events.
        AppsFlyerLib.setCurrencyCode(currency);
        AppsFlyerLib.sendTrackingWithEvent(application, sku, price);

    }

    @Override
    public void track(String action) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Analytics manager track event " + action);

        if (mixpanelAPI != null) {
            mixpanelAPI.track(action, null);
        }
    }

    @Override
    public void track(int resAction) {

        // The resource id is turned into its string twice, once for the log and once for the event
        // name.
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Analytics manager track event " + application.getResources().getString(resAction));

        if (mixpanelAPI != null) {
            mixpanelAPI.track(application.getResources().getString(resAction), null);
        }
    }

    @Override
    public void track(String action, String[] properties, Object[] values) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Analytics manager track event " + action + " with properties");

        if (mixpanelAPI != null) {

            JSONObject jsonObject = new JSONObject();
            try {

                // Pairs properties[i] with values[i] by index, so both arrays are expected to line
                // up; for example {"plan","price"} with {"monthly", 4.99} gives
                // {"plan":"monthly","price":4.99}.
                for (int i = 0; i < properties.length; i++) {
                    jsonObject.put(properties[i], values[i]);
                }
                // The track call sits inside the try, so a JSONException while building properties
                // means the event is never sent.
                mixpanelAPI.track(action, jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void track(int resAction, int[] resProperties, Object[] values) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Analytics manager track event " + application.getResources().getString(resAction) + " with properties");

        if (mixpanelAPI != null) {

            JSONObject jsonObject = new JSONObject();

            try {

                for (int i = 0; i < resProperties.length; i++) {
                    // Property names are resolved from string resources one by one, and the event
                    // is sent only after every property has been added.
                    jsonObject.put(application.getResources().getString(resProperties[i]), values[i]);
                }
                mixpanelAPI.track(application.getResources().getString(resAction), jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void createUserProfile(String email) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Mixpanel user ID " + email.split("@")[0]);

        // Dates are formatted in English regardless of device locale: a short date and time, plus
        // the full month name such as "March".
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.ENGLISH);
        DateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        Date date = new Date();

        FonLog.printInform(LOG_CLASS, LOG_TAG, "date_registration " + dateFormat.format(date));
        FonLog.printInform(LOG_CLASS, LOG_TAG, "month_registration " + monthFormat.format(date));

        org.json.JSONObject jUserProperties = new org.json.JSONObject();
        // The profile JSON is built even without Mixpanel; a JSONException leaves it partly filled
        // but still used below.
        try {
            jUserProperties.put("$email", email);
            jUserProperties.put("user_id", email.split("@")[0]);
            jUserProperties.put("date_registration", dateFormat.format(date));
            jUserProperties.put("month_registration", monthFormat.format(date));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (mixpanelAPI != null) {

            // The people profile is keyed by the full email, while user_id holds only its local
            // part.
            mixpanelAPI.getPeople().identify(email);
            mixpanelAPI.getPeople().set(jUserProperties);
            mixpanelAPI.flush();

        }

    }

    @Override
    public void sendHockeyAppException(HockeyAppException e) {
        // Exceptions are saved through the crash library only when its token is non-empty, using
        // no listener; the registered crash manager then handles uploading them.
        if (!HOCKEYAPP_TOKEN.isEmpty()) {

            ExceptionHandler.saveException(e, null);
        }
    }

}
