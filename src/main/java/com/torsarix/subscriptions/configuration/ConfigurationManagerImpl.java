/*
 * Fetches the configuration JSON on a new background thread and parses it with Gson into a
 * Configuration. It then stores three of its values through PersistManager and passes the object
 * to the callback. A failure in the request or parsing, or a null result, ends in onResult(null).
 * Either way the callback runs on the worker thread, not the caller's.
 */
package com.torsarix.subscriptions.configuration;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpResponse;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class ConfigurationManagerImpl implements ConfigurationManager {


    private static final String LOG_TAG = "CONFIGURATION";
    private static final Class LOG_CLASS = ConfigurationManagerImpl.class;

    private HttpRequestManager httpRequestManager;

    private PersistManager persistManager;


    public ConfigurationManagerImpl(HttpRequestManager httpRequestManager, PersistManager persistManager) {
        this.httpRequestManager = httpRequestManager;
        this.persistManager = persistManager;
    }

    @Override
    public void requestConfiguration(final Callback callback) {
        // A fresh thread per call keeps the synchronous HTTP request off the caller's thread, and
        // two calls can run at once.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Synchronous call, which is allowed here because it runs on the worker
                    // thread.
                    HttpResponse httpResponse = httpRequestManager.performRequest("https://config.example/SubscriptionsInfo.json");

                    //parse data from http response
                    Configuration configuration = new Gson().fromJson(httpResponse.getContent(), Configuration.class);

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Configuration received: " + configuration);

                    //persist received attributes
                    persistManager.setTimeBetweenSubscriptionNotifications(configuration.getTimeBetweenSubscriptionNotifications());
                    persistManager.setUrlCartoDbTiles(configuration.getUrlCartoDbTiles());
                    persistManager.setEamBillingProductId(configuration.getEAMBillingProductName());

                    // Reached only after all three persist calls succeed, so a listener can read
                    // the stored values.
                    callback.onResult(configuration);


                } catch (IOException | JsonSyntaxException | NullPointerException e) {
                    // NullPointerException is caught because Gson returns null for null or empty
                    // content, and the persist calls then dereference that null.
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Request configuration exception: ", e);
                    callback.onResult(null);
                }

            }
        });

        requestThread.start();
    }
}
