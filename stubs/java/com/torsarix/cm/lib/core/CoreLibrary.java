/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core;

import android.util.Log;

import com.torsarix.cm.lib.core.beans.BillingAPIInfo;
import com.torsarix.cm.lib.core.beans.CartoDBMapsInfo;
import com.torsarix.cm.lib.core.beans.ManagedNetworksInfo;
import com.torsarix.cm.lib.core.beans.UserAPIInfo;

import java.net.URI;
import java.util.Locale;

/**
 * The library's shared settings: the back ends the managers talk to. The managers need it
 * registered first, through {@link #sharedInstanceWithInfo}.
 */
public class CoreLibrary {

    private static final String LOG_TAG = "CoreLibrary";

    private static CoreLibrary sharedInstance;

    private final UserAPIInfo userAPIInfo;
    private final BillingAPIInfo billingAPIInfo;
    private final ManagedNetworksInfo managedNetworksInfo;
    private final CartoDBMapsInfo cartoDBMapsInfo;
    private final Locale locale;
    private final boolean logsEnabled;

    private CoreLibrary(UserAPIInfo userAPIInfo, BillingAPIInfo billingAPIInfo,
                        ManagedNetworksInfo managedNetworksInfo, CartoDBMapsInfo cartoDBMapsInfo,
                        Locale locale, boolean logsEnabled) {
        this.userAPIInfo = userAPIInfo;
        this.billingAPIInfo = billingAPIInfo;
        this.managedNetworksInfo = managedNetworksInfo;
        this.cartoDBMapsInfo = cartoDBMapsInfo;
        this.locale = locale != null ? locale : Locale.getDefault();
        this.logsEnabled = logsEnabled;
    }

    /**
     * Registers the shared instance, replacing any earlier one. A null locale means the device's.
     * The partner token and the online sign-up URI are taken but not used by this stand-in.
     */
    public static synchronized CoreLibrary sharedInstanceWithInfo(String partnerToken,
                                                                UserAPIInfo userAPIInfo,
                                                                BillingAPIInfo billingAPIInfo,
                                                                ManagedNetworksInfo managedNetworksInfo,
                                                                CartoDBMapsInfo cartoDBMapsInfo,
                                                                Locale locale, URI osuURI,
                                                                boolean logsEnabled) {
        sharedInstance = new CoreLibrary(userAPIInfo, billingAPIInfo, managedNetworksInfo,
                cartoDBMapsInfo, locale, logsEnabled);
        return sharedInstance;
    }

    /**
     * The registered instance, or null before {@link #sharedInstanceWithInfo}.
     */
    public static synchronized CoreLibrary sharedInstance() {
        return sharedInstance;
    }

    public UserAPIInfo getUserAPIInfo() {
        return userAPIInfo;
    }

    public BillingAPIInfo getBillingAPIInfo() {
        return billingAPIInfo;
    }

    public ManagedNetworksInfo getManagedNetworksInfo() {
        return managedNetworksInfo;
    }

    public CartoDBMapsInfo getCartoDBMapsInfo() {
        return cartoDBMapsInfo;
    }

    public Locale getLocale() {
        return locale;
    }

    public void log(String message) {
        if (logsEnabled) {
            Log.d(LOG_TAG, message);
        }
    }
}
