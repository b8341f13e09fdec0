/*
 * Fetches the product catalog and payment methods from the billing backend and the Google Play
 * subscription details for the configured product, then reports one STATUS. run(Callback) stores
 * the callback and hands this object to the thread executor. run() checks connectivity, loads the
 * catalog and payments, and requires a "GooglePlay" payment method. It then requests the
 * configuration, confirms that the configured product name is in the catalog, initializes Play
 * billing and reads the subscription listing for the configured Play product id. Each step
 * continues in the previous step's callback, and every outcome reaches the stored callback through
 * callCallback on the main thread.
 */
package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.torsarix.cm.lib.core.beans.BillingInformation;
import com.torsarix.cm.lib.core.beans.Product;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.Configuration;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.playbilling.PlayBillingCallback;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;
import com.torsarix.subscriptions.utils.FonLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible for retrieval of product and payment details from
 * EAM backend and Google Play. The
 * {@link #run(RetrieveProductInformationInteractor.Callback)} method is
 * executed in a background thread.
 */
public class RetrieveProductInformationInteractorImpl implements RetrieveProductInformationInteractor {

    private static final Class LOG_CLASS = RetrieveProductInformationInteractorImpl.class;

    /**
     * Tag for every log line here; the analytics event names below share the "P2" prefix.
     */
    private static final String LOG_TAG = "P2";

    /**
     * Analytics event names. The catalog, match and details failures each have their own event,
     * and a configuration download failure reuses the match event.
     */
    private static final String P2_SUCCESS = "P2_Success";
    private static final String P2_ERROR_PRODUCT_CATALOG = "P2_Error_Product_Catalog";
    private static final String P2_ERROR_PRODUCT_MATCH = "P2_Error_Product_Match";
    private static final String P2_ERROR_PRODUCT_DETAILS = "P2_Error_Product_Details";

    /**
     * Payment method that must appear in the backend's payment set; it is also passed back as the
     * payment id on success.
     */
    private static final String GOOGLE_PLAY = "GooglePlay";
    private BillingManager billingManager;
    private ConfigurationManager configurationManager;
    private ThreadExecutor threadExecutor;
    private MainThread mainThread;
    private PlayBillingManager playBillingManager;
    private ConnectivityHelper connectivityHelper;
    private AnalyticsManager analyticsManager;
    /**
     * Set by run(Callback) and read when callCallback's posted Runnable runs on the main thread.
     */
    private Callback callback;

    /**
     * Constructor.
     *
     * @param playBillingManager  Interface to Play Billing library
     * @param billingManager      Interface to EAM Billing library
     * @param configurationManager Interface to configuration file operations
     * @param threadExecutor      Executes the current interactor in a background thread
     * @param mainThread          Executes the presenter in the UI thread
     * @param connectivityHelper  Interface to check for valid Internet connectivity
     * @param analyticsManager    Interface to Analytics library
     */
    public RetrieveProductInformationInteractorImpl(PlayBillingManager playBillingManager, BillingManager billingManager, ConfigurationManager configurationManager, ThreadExecutor threadExecutor, MainThread mainThread, ConnectivityHelper connectivityHelper, AnalyticsManager analyticsManager) {
        this.playBillingManager = playBillingManager;
        this.billingManager = billingManager;
        this.configurationManager = configurationManager;
        this.threadExecutor = threadExecutor;
        this.mainThread = mainThread;
        this.connectivityHelper = connectivityHelper;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public boolean isProductInCatalog(List<Product> productCatalog, String productName) {
        // Linear search that stops at the first match. Names are compared with case-sensitive
        // equals, and products with a null name are skipped. An empty list returns false, and a
        // null productName never matches. productCatalog must not be null; run() checks this
        // before calling.
        boolean productFound = false;
        Iterator<Product> iterator = productCatalog.iterator();

        while (iterator.hasNext() && !productFound) {
            Product product = iterator.next();
            // Every product visited is logged, up to and including the first match.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "productCatalog product name " + product.getProductName());

            if (product.getProductName() != null && product.getProductName().equals(productName)) {
                productFound = true;
            }
        }
        return productFound;
    }

    @Override
    public String getGooglePlayPaymentMethod(HashSet<String> paymentMethods) {
        // A null set returns null. For example, {"CreditCard", "GooglePlay"} returns "GooglePlay",
        // and {"CreditCard"} returns null.
        if (paymentMethods != null) {
            Iterator<String> iteratorPayments = paymentMethods.iterator();
            while (iteratorPayments.hasNext()) {
                if (iteratorPayments.next().equals(GOOGLE_PLAY))
                    return GOOGLE_PLAY;
            }
        }
        // Reached when the set is null or has no "GooglePlay" entry.
        return null;
    }

    @Override
    public void run(Callback callback) {
        // Stored before execute because callCallback reads this field later, on the main thread.
        this.callback = callback;
        // The executor receives this object as its Runnable, so its work happens in run() below.
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        // need to establish internet connection for this interactor to continue
        connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
            @Override
            public void onResult(boolean isConnected) {
                // Connectivity is reported asynchronously. A false result skips all billing work
                // and reports FAILURE_NO_INTERNET at the else branch below.
                if (isConnected) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Connected to Internet");

                    try {
                        // This blocking call may throw InvalidInputException or
                        // InternalErrorException; both are caught at the end of this try block.
                        BillingInformation billingInformation = billingManager.getProductCatalogAndPayments("alienApp_GP");

                        List<Product> productCatalog = billingInformation.getProducts();
                        HashSet<String> paymentMethods = billingInformation.getPayments();

                        // Computed before the null checks because getGooglePlayPaymentMethod
                        // accepts a null set and returns null for it.
                        final String googlePlayPaymentMethod = getGooglePlayPaymentMethod(paymentMethods);

                        // All three values are required. A catalog whose payments lack
                        // "GooglePlay" also takes the else branch and is tracked as a catalog
                        // error.
                        if (productCatalog != null && paymentMethods != null && googlePlayPaymentMethod != null) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "product catalog size " + productCatalog.size());

                            for (Product product : productCatalog) {
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "product name " + product.getProductName());
                            }

                            FonLog.printInform(LOG_CLASS, LOG_TAG, "payment methods size " + paymentMethods.size());
                            for (String payment : paymentMethods) {
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "payment method " + payment);
                            }

                            // FON Configuration File, FON Configuration Manager
                            configurationManager.requestConfiguration(new ConfigurationManager.Callback() {
                                @Override
                                public void onResult(Configuration configuration) {
                                    // A null configuration means the download failed; it is
                                    // handled by the else branch below.
                                    if (configuration != null) {
                                        FonLog.printInform(LOG_CLASS, LOG_TAG, "configuration file product id " + configuration.getAndroidGooglePlayProductID());
                                        FonLog.printInform(LOG_CLASS, LOG_TAG, "configuration file product name " + configuration.getEAMBillingProductName());
                                        // This logging call runs the catalog search once more, so
                                        // each product name is logged again before the real check
                                        // on the next line.
                                        FonLog.printInform(LOG_CLASS, LOG_TAG, "matching result " + isProductInCatalog(productCatalog, configuration.getEAMBillingProductName()));

                                        // The match uses the EAM product name from the
                                        // configuration, while the Play lookup below uses the
                                        // separate Google Play product id.
                                        if (isProductInCatalog(productCatalog, configuration.getEAMBillingProductName())) {
                                            // Play billing is initialized only after a catalog
                                            // match. Its outcome arrives through either
                                            // onBillingError or onBillingInitialized, and each of
                                            // these paths ends in callCallback.
                                            playBillingManager.initialize(new PlayBillingCallback() {
                                                // Purchases and history restores play no part in
                                                // this flow, so these two overrides do nothing.
                                                @Override
                                                public void onProductPurchased(String productId, TransactionDetails details) {
                                                }

                                                @Override
                                                public void onPurchaseHistoryRestored() {
                                                }

                                                @Override
                                                public void onBillingError(int errorCode, Throwable error) {
                                                    FonLog.printInform(LOG_CLASS, LOG_TAG, "onBillingError()");

                                                    // SERVICE_UNAVAILABLE maps to FAILURE_NO_INTERNET,
                                                    // and every other code maps to
                                                    // FAILURE_RETRIEVE_PRODUCT_DETAILS. Both track the
                                                    // same details error event.
                                                    switch (errorCode) {
                                                        // error code reported when there is no Internet connection
                                                        case Constants.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection");

                                                            analyticsManager.track(P2_ERROR_PRODUCT_DETAILS);
                                                            callCallback(STATUS.FAILURE_NO_INTERNET, null, null, null);
                                                            break;
                                                        default:
                                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to retrieve product details");

                                                            analyticsManager.track(P2_ERROR_PRODUCT_DETAILS);
                                                            callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                                                            break;
                                                    }
                                                }

                                                @Override
                                                public void onBillingInitialized() {
                                                    FonLog.printInform(LOG_CLASS, LOG_TAG, "onBillingInitialized()");

                                                    // Subscription support is checked before querying
                                                    // listing details, and a negative answer is reported
                                                    // as a details failure.
                                                    if (playBillingManager.canRetrieveSubscriptionsFromGooglePlay()) {
                                                        // A null result means the listing for the configured
                                                        // Play product id was not found and is handled as a
                                                        // details failure.
                                                        SkuDetails skuDetails = playBillingManager.getSubscriptionListingDetails(configuration.getAndroidGooglePlayProductID());
                                                        if (skuDetails != null) {
                                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Google Play subscription details: " + skuDetails.toString());

                                                            analyticsManager.track(P2_SUCCESS);
                                                            // On success, productId carries the EAM product name
                                                            // from the configuration, not the Play product id,
                                                            // and the payment id is "GooglePlay".
                                                            callCallback(STATUS.SUCCESS_RETRIEVE_PRODUCT_DETAILS,
                                                                    skuDetails,
                                                                    configuration.getEAMBillingProductName(),
                                                                    googlePlayPaymentMethod);
                                                        } else {
                                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to retrieve subscription details");

                                                            analyticsManager.track(P2_ERROR_PRODUCT_DETAILS);
                                                            callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                                                        }
                                                    } else {
                                                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to retrieve subscriptions from Google Play");

                                                        analyticsManager.track(P2_ERROR_PRODUCT_DETAILS);
                                                        callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                                                    }
                                                }
                                            });
                                        } else {
                                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Match failed, product not in catalog");

                                            // A product missing from the catalog and a failed
                                            // configuration download below are tracked with the
                                            // same match event.
                                            analyticsManager.track(P2_ERROR_PRODUCT_MATCH);
                                            callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                                        }
                                    } else {
                                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to download configuration file");

                                        analyticsManager.track(P2_ERROR_PRODUCT_MATCH);
                                        callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                                    }
                                }
                            });
                        } else {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "Failed to download product catalog");

                            analyticsManager.track(P2_ERROR_PRODUCT_CATALOG);
                            callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                        }
                    } catch (InvalidInputException e) {
                        // Both exception types are logged with an empty message and reported as a
                        // generic retrieval failure, with no analytics event.
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                        callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                    } catch (InternalErrorException e) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                        callCallback(STATUS.FAILURE_RETRIEVE_PRODUCT_DETAILS, null, null, null);
                    }
                } else {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection");
                    // Unlike the other failures, no analytics event is tracked when there is no
                    // connection.
                    callCallback(STATUS.FAILURE_NO_INTERNET, null, null, null);
                }
            }
        });
    }

    /**
     * All results go through here so the callback always runs on the main thread, whatever thread
     * produced the result. The parameters are final so the anonymous Runnable can capture them.
     */
    private void callCallback(final STATUS status, final SkuDetails skuDetails, final String productId, final String paymentId) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The callback field is read when the posted Runnable executes, not when it is
                // posted.
                callback.onResult(status, skuDetails, productId, paymentId);
            }
        });
    }
}
