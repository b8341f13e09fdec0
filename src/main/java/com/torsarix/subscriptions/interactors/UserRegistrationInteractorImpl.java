/*
 * Runs the first step of the subscription flow on a worker thread: it makes sure a user credential
 * is stored, generating and registering one on a new install, and then starts Play billing. After
 * billing initializes, a cached purchase ends the flow at once; otherwise the code downloads the
 * configuration and looks up the Google Play subscription listing it names. Each branch ends by
 * posting a status to the caller's callback on the main thread through callCallback, and the
 * success branch that found a listing also passes that listing and the billing product name.
 * Callers must start it with run(Callback), which stores the callback before the work begins.
 */
package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.Configuration;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.playbilling.PlayBillingCallback;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;
import com.torsarix.subscriptions.utils.FonLog;

/**
 * The no-argument run() holds the work, and run(Callback) passes this object to the thread
 * executor.
 */
public class UserRegistrationInteractorImpl implements UserRegistrationInteractor {

    private static final Class LOG_CLASS = UserRegistrationInteractorImpl.class;

    /**
     * The same "P1" prefix is used in the analytics event names below.
     */
    private static final String LOG_TAG = "P1";

    /**
     * Sent through addRegistrationEvent, separately from the tracked events.
     */
    private static final String APPS_FLYER_REGISTRATION = "Registration";

    /**
     * Tracked after registration returns either NEW_USER or USER_ALREADY_EXISTS.
     */
    private static final String P1_NEW_VISITOR = "P1_New_Visitor";

    /**
     * Tracked when billing reports purchase data already cached.
     */
    private static final String P1_EXISTING_USER = "P1_Existing_User";

    /**
     * Tracked on every failure to generate or register a user, but not when there is no internet.
     */
    private static final String P1_ERROR_IN_REGISTRATION = "P1_Error_In_Registration";

    /**
     * Tracked only when a subscription listing was found.
     */
    private static final String P1_ONBOARDING = "P1_Onboarding";

    /**
     * Tracked on each configuration or listing failure, but not on billing errors.
     */
    private static final String P1_ERROR_GET_PRODUCT = "P1_Error_Get_Product";

    private MainThread mainThread;

    private ThreadExecutor threadExecutor;

    private PlayBillingManager playBillingManager;

    private ConfigurationManager configurationManager;

    private ConnectivityHelper connectivityHelper;

    private UserManager userManager;

    /**
     * Set by run(Callback) and read on the main thread by callCallback, so a second run(Callback)
     * replaces it and any result still pending from the first run goes to the new callback.
     */
    private UserRegistrationInteractor.Callback callback;

    private AnalyticsManager analyticsManager;

    public UserRegistrationInteractorImpl(UserManager userManager, PlayBillingManager playBillingManager,
                                          ConfigurationManager configurationManager,
                                          ThreadExecutor threadExecutor, MainThread mainThread,
                                          ConnectivityHelper connectivityHelper, AnalyticsManager analyticsManager) {
        this.userManager = userManager;
        this.playBillingManager = playBillingManager;
        this.configurationManager = configurationManager;
        this.threadExecutor = threadExecutor;
        this.mainThread = mainThread;
        this.connectivityHelper = connectivityHelper;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void run(Callback callback) {
        // The callback is stored before execution so that every result the worker posts has a
        // target.
        this.callback = callback;
        this.threadExecutor.execute(this);
    }

    @Override
    public void run() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Process 1: User Registration");
        User.Credential credential = this.userManager.getStoredUserCredential();
        // A stored username means registration already happened, so the flow skips straight to
        // billing, and registration only runs when no username is stored.
        if (credential.getUserName() != null) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "App already installed");
            FonLog.printInform(LOG_CLASS, LOG_TAG, "local username: "
                    + credential.getUserName());
            startReceiptFlow();
        } else {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "New app installation");

            // The connectivity check reports asynchronously, so all of the registration work
            // happens inside this callback.
            this.connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
                @Override
                public void onResult(boolean connected) {
                    if (connected) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Connected to Internet");
                        User user = userManager.generateUser();

                        // The checks short-circuit in this order so get(0) is only reached on a
                        // non-empty list. Only the first credential is used, and a null list, an
                        // empty list or a null first username all count as a failed generation.
                        if (user.getCredentials() == null || user.getCredentials().size() <= 0 ||
                                user.getCredentials().get(0).getUserName() == null) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed user creation");
                            analyticsManager.track(P1_ERROR_IN_REGISTRATION);
                            callCallback(STATUS.FAILURE_REGISTER, null, null);
                        } else {
                            String username = user.getCredentials().get(0).getUserName();
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "new username: "
                                    + username);
                            UserManager.UserRegistrationStatus userRegistrationStatus = userManager.registerUser(user);
                            // INPUT_ERROR maps to FAILURE_REGISTER, NEW_USER and
                            // USER_ALREADY_EXISTS continue to billing, and any other status maps
                            // to FAILURE_GENERIC.
                            switch (userRegistrationStatus) {
                                case INPUT_ERROR:
                                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed user registration: input error");
                                    analyticsManager.track(P1_ERROR_IN_REGISTRATION);
                                    callCallback(STATUS.FAILURE_REGISTER, null, null);
                                    break;

                                case NEW_USER:
                                case USER_ALREADY_EXISTS:
                                    // Storing the credential for both outcomes makes the next run
                                    // take the already-installed branch and skip registration.
                                    userManager.storeUserCredential(user.getCredentials().get(0));
                                    if (userRegistrationStatus.equals(UserManager.UserRegistrationStatus.NEW_USER)) {
                                        // Only a newly created account gets an analytics profile,
                                        // while both outcomes track the visitor and registration
                                        // events.
                                        analyticsManager.createUserProfile(username);
                                    }
                                    analyticsManager.track(P1_NEW_VISITOR);
                                    analyticsManager.addRegistrationEvent(APPS_FLYER_REGISTRATION);
                                    startReceiptFlow();
                                    break;

                                default:
                                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed user registration: generic error");
                                    analyticsManager.track(P1_ERROR_IN_REGISTRATION);
                                    callCallback(STATUS.FAILURE_GENERIC, null, null);
                                    break;
                            }
                        }
                    } else {
                        // Nothing has been generated or stored at this point, so the next run
                        // retries registration from scratch.
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection (User Registration)");
                        callCallback(STATUS.FAILURE_NO_INTERNET, null, null);
                    }
                }
            });
        }
    }

    /**
     * Billing reports its outcome through onBillingError or onBillingInitialized, and purchase and
     * restore events are ignored during this flow.
     */
    private void startReceiptFlow() {
        this.playBillingManager.initialize(new PlayBillingCallback() {
            @Override
            public void onProductPurchased(String s, TransactionDetails transactionDetails) {
                // not used
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // not used
            }

            @Override
            public void onBillingError(int errorCode, Throwable throwable) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "onBillingError()");
                // SERVICE_UNAVAILABLE is reported as no internet, and every other billing error
                // code as FAILURE_GET_PASS.
                switch (errorCode) {
                    // billing error code for a missing internet connection
                    case Constants.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection");
                        callCallback(STATUS.FAILURE_NO_INTERNET, null, null);
                        break;

                    default:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed retrieve price");
                        callCallback(STATUS.FAILURE_GET_PASS, null, null);
                        break;

                }
            }

            @Override
            public void onBillingInitialized() {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "onBillingInitialized()");
                // With cached purchase data the flow succeeds without network access or
                // configuration.
                if (playBillingManager.isPlayPurchaseDataCached()) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Receipt cached");
                    analyticsManager.track(P1_EXISTING_USER);
                    callCallback(STATUS.SUCCESS_RECEIPT_CACHED, null, null);
                } else {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Receipt not cached");
                    // Connectivity is checked again here, because the configuration download needs
                    // the network even when the user was already registered.
                    connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
                        @Override
                        public void onResult(boolean connected) {
                            if (connected) {
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "Connected to Internet");
                                configurationManager.requestConfiguration(new ConfigurationManager.Callback() {
                                    @Override
                                    public void onResult(Configuration configuration) {
                                        // A null configuration is treated as a failed download.
                                        if (configuration != null) {
                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "configuration file play id " + configuration.getAndroidGooglePlayProductID());
                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "configuration file billing id " + configuration.getEAMBillingProductName());

                                            // The listing is only requested when subscriptions can
                                            // be retrieved, and a null listing for the configured
                                            // product id also ends in FAILURE_GET_PASS.
                                            if (playBillingManager.canRetrieveSubscriptionsFromGooglePlay()) {
                                                SkuDetails skuDetails = playBillingManager.getSubscriptionListingDetails(configuration.getAndroidGooglePlayProductID());
                                                if (skuDetails != null) {
                                                    analyticsManager.track(P1_ONBOARDING);
                                                    // Only this outcome carries non-null details, namely
                                                    // the listing and the billing product name from the
                                                    // configuration.
                                                    callCallback(STATUS.SUCCESS_RECEIPT_NOT_CACHED, skuDetails, configuration.getEAMBillingProductName());
                                                } else {
                                                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to retrieve subscription details");
                                                    analyticsManager.track(P1_ERROR_GET_PRODUCT);
                                                    callCallback(STATUS.FAILURE_GET_PASS, null, null);
                                                }
                                            } else {
                                                FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to retrieve subscriptions");
                                                analyticsManager.track(P1_ERROR_GET_PRODUCT);
                                                callCallback(STATUS.FAILURE_GET_PASS, null, null);
                                            }
                                        } else {
                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to download configuration file");
                                            analyticsManager.track(P1_ERROR_GET_PRODUCT);
                                            callCallback(STATUS.FAILURE_GET_PASS, null, null);
                                        }
                                    }
                                });
                            } else {
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection (Retrieve Pass)");
                                callCallback(STATUS.FAILURE_NO_INTERNET, null, null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posting to the main thread makes the caller's callback run there whichever thread produced
     * the result: the worker, a connectivity callback or a billing callback. The final parameters
     * are captured by the Runnable.
     */
    private void callCallback(final STATUS status, final SkuDetails skuDetails, final String billingId) {
        this.mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status, skuDetails, billingId);
            }
        });
    }
}
