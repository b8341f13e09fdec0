/*
 * Keeps one process-wide instance whose presence marks the analytics library as started. init
 * opens the Sugar ORM database and initializes the job scheduler; terminate closes the database
 * and clears the instance. updateConfig works only between those two calls. When
 * KinesisRequestConstructor says an update is due, it requests the AWS config, parses a successful
 * JSON reply into an AwsConfigModel and stores it through DatabaseUtil.
 */
package com.torsarix.analytics;

import android.content.Context;
import android.util.Log;

import com.torsarix.analytics.geolocation.databasemodels.AwsConfigModel;
import com.torsarix.analytics.geolocation.jobscheduler.JobSchedulerManager;
import com.torsarix.analytics.geolocation.rest.APIGetConfigResponse;
import com.torsarix.analytics.geolocation.rest.aws.APIGetConfig;
import com.torsarix.analytics.geolocation.rest.aws.KinesisRequestConstructor;
import com.torsarix.analytics.geolocation.utils.ConnectivityUtil;
import com.torsarix.analytics.geolocation.utils.DatabaseUtil;
import com.google.gson.Gson;
import com.orm.SugarContext;

public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getName();

    /**
     * A null value means not initialized; isInitialized reads only this field.
     */
    private static AnalyticsManager instance = null;

    private Context context;

    private AnalyticsManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call, or the first after terminate, has any effect. Later calls are ignored,
     * even with a different context or interval, so the Sugar database and the job scheduler are
     * set up only once.
     */
    public static void init(Context context, long jobSchedulerIntervalMillis) {
        if (!isInitialized()) {
            instance = new AnalyticsManager(context);

            SugarContext.init(context);
            JobSchedulerManager.getInstance().init(context, jobSchedulerIntervalMillis);
        }
    }

    /**
     * Only the database is closed here, not the job scheduler. A later init therefore runs
     * SugarContext.init and JobSchedulerManager.init again.
     */
    public static void terminate() {
        if (instance != null) {
            SugarContext.terminate();
            instance = null;
        }
    }

    private static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Returns silently before init. The context passed here, not the one kept by init, supplies
     * the country code.
     */
    public static void updateConfig(final Context context, String packageName) {
        if (!isInitialized())
            return;

        if (KinesisRequestConstructor.isConfigUpdateNecessary()) {
            // Asks for the AWS config for this platform, package, library version and country.
            APIGetConfig apiGetConfig = new APIGetConfig("android", packageName, BuildConfig.VERSION_NAME, ConnectivityUtil.getCountryCode(context), new APIGetConfigResponse() {
                @Override
                public void onConfigurationReceived(String response) {
                    // A null reply, or any reply that contains the substring "error" anywhere, is
                    // treated as failure, and the stored config is left unchanged.
                    if (response == null || response.contains("error")) {
                        Log.d(TAG, "Error found");
                    } else {
                        Log.d(TAG, "Configuration received");

                        // Gson maps the JSON fields onto AwsConfigModel and throws
                        // JsonSyntaxException on malformed JSON, which would escape this callback.
                        AwsConfigModel awsConfigModel = new Gson().fromJson(response, AwsConfigModel.class);
                        DatabaseUtil.updateAwsConfig(awsConfigModel);
                    }
                }

                @Override
                public void onServerError(String error) {
                    Log.d(TAG, "Server error occurred: " + error);
                }

                @Override
                public void onNetworkError() {
                    Log.d(TAG, "Network error occurred");
                }
            });

            // The request starts only here. Only a successful response changes stored state; the
            // other outcomes are only logged.
            apiGetConfig.execute();
        } else {
            Log.d(TAG, "Configuration update is not necessary");
        }
    }
}
