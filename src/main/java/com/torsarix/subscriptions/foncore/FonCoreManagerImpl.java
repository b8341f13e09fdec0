/*
 * Configures the shared CoreLibrary instance from fixed endpoint constants, then refreshes managed
 * networks in the background. initialize builds the user, billing, managed-network and map info
 * objects and registers them with CoreLibrary.sharedInstanceWithInfo. Only after that does it
 * start a thread that calls the library ConnectionManager with the stored Application. A malformed
 * URL or URI stops the whole sequence before registration, so nothing is set up and only a log
 * entry remains.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.cm.lib.core.CoreLibrary;
import com.torsarix.cm.lib.core.beans.BillingAPIInfo;
import com.torsarix.cm.lib.core.beans.CartoDBMapsInfo;
import com.torsarix.cm.lib.core.beans.ManagedNetworksInfo;
import com.torsarix.cm.lib.core.beans.UserAPIInfo;
import com.torsarix.cm.lib.core.managers.ConnectionManager;
import com.torsarix.subscriptions.utils.FonLog;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FonCoreManagerImpl implements FonCoreManager {

    private static final Class LOG_CLASS = FonCoreManagerImpl.class;
    private static final String LOG_TAG = "FON_CORE";

    public static final boolean CORE_LOGS = false;

    public static final String EAMUSER_URL = "https://users.api.provider.example/eamuser/v1";
    public static final String EAMUSER_USER = "example_user";
    public static final String EAMUSER_PASSWORD = new StringBuilder(
            "EAMUSER_PASSWORD_PLACEHOLDER").reverse().toString();

    public static final String EAMBILLING_URL = "https://billing.api.provider.example/eambilling/v1";
    public static final String EAMBILLING_USER = "example_user";
    public static final String EAMBILLING_PASSWORD = new StringBuilder(
            "EAMBILLING_PASSWORD_PLACEHOLDER").reverse().toString();

    public static final String PARTNER_TOKEN = "00000000";

    public static final String NETWORKS_INFO_URL = "http://cm.provider.example/CM/Provider/managedNetworksInfo.xml";
    public static final String NETWORKS_INFO_TIMESTAMP_URL = "http://cm.provider.example/CM/Provider/managedNetworksVersion.txt";

    public static final String CARTODB_USER = "example_maps";
    public static final String CARTODB_API_VERSION = "2";

    /**
     * While this is null, initialize skips URI parsing and passes a null OSU URI to the library.
     */
    public static final String OSU_URL = null;

    private Application application;

    public FonCoreManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void initialize() {
        try {
            UserAPIInfo accountsInfo = new UserAPIInfo(
                    new URL(EAMUSER_URL), EAMUSER_USER, EAMUSER_PASSWORD);

            BillingAPIInfo billingInfo = new BillingAPIInfo(
                    new URL(EAMBILLING_URL), EAMBILLING_USER, EAMBILLING_PASSWORD);

            // An empty constant yields a null URL rather than a parse failure, because new URL
            // throws MalformedURLException on an empty string.
            URL managedUrlNetworksInfo = null;
            if (!NETWORKS_INFO_URL.isEmpty()) {
                managedUrlNetworksInfo = new URL(NETWORKS_INFO_URL);
            }

            URL managedNetworksVersionURL = null;
            if (!NETWORKS_INFO_TIMESTAMP_URL.isEmpty()) {
                managedNetworksVersionURL = new URL(NETWORKS_INFO_TIMESTAMP_URL);
            }
            ManagedNetworksInfo managedNetworksInfo = new ManagedNetworksInfo(managedUrlNetworksInfo,
                    managedNetworksVersionURL);

            CartoDBMapsInfo mapsInfo = new CartoDBMapsInfo(CARTODB_USER, CARTODB_API_VERSION);

            URI osuURI = null;
            if (OSU_URL != null) {
                osuURI = new URI(OSU_URL);
            }
            // The update thread below is started only after this registration call returns, so it
            // runs after the library has received this configuration.
            CoreLibrary.sharedInstanceWithInfo(PARTNER_TOKEN,
                    accountsInfo,
                    billingInfo,
                    managedNetworksInfo,
                    mapsInfo,
                    null, osuURI, CORE_LOGS);
            // A new thread is started on every initialize call. The network update runs off the
            // caller's thread, and its outcome is neither awaited nor reported back.
            Thread updateNetworkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ConnectionManager connectionManager = new ConnectionManager();
                    // This is the core library's ConnectionManager, not the app's
                    // foncore.connection.ConnectionManager interface, and it receives the
                    // Application held since construction.
                    connectionManager.updateManagedNetworks(application);
                }
            });
            updateNetworkThread.start();

        } catch (MalformedURLException | URISyntaxException e) {
            // Failures are logged and swallowed, so callers of initialize get no signal that setup
            // did not happen.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
        }
    }
}
