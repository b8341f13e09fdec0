/*
 * Runs a subscription purchase in two halves. First BillingManager.processMyPurchase creates a
 * backend order; then Play billing is asked to subscribe, and the Play receipt goes back to
 * BillingManager for validation and a billed-status check. run with arguments stores the product,
 * payment method, activity and callback in fields and passes this object to the ThreadExecutor,
 * whose call to run() drives the rest. The Play callbacks and handleOnActivityResult read those
 * same fields later. Every outcome reaches the caller as a STATUS posted through MainThread, and
 * analytics events are tracked for success and for every failure except a missing connection.
 */
package com.torsarix.subscriptions.interactors;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.torsarix.cm.lib.core.beans.PurchaseOrder;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.foncore.billing.receipt.Base64;
import com.torsarix.subscriptions.playbilling.PlayBillingCallback;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;
import com.torsarix.subscriptions.utils.FonLog;

public class PurchaseSubscriptionInteractorImpl implements PurchaseSubscriptionInteractor {

    private static final Class LOG_CLASS = PurchaseSubscriptionInteractorImpl.class;

    private static final String LOG_TAG = "P3";

    private static final String P3_SUCCESS = "P3_Success";

    private static final String P3_ERROR_IN_APP_PAYMENT = "P3_Error_In_App_Payment";

    private static final String P3_ERROR_PROCESS_MY_PURCHASE = "P3_Error_Process_My_Purchase";

    private static final String P3_ERROR_STATUS_NO_BILLED = "P3_Error_Status_No_Billed";

    private static final String P3_ERROR_VALIDATE_RECEIPT = "P3_Error_Validate_Receipt";

    /**
     * Passed together with RETRIES to billingManager.checkPurchaseStatus in validateReceipt.
     */
    private static final int MILLI_SECONDS_BETWEEN_RETRIES = 2000;

    private static final int RETRIES = 10;

    /**
     * Event name given to analyticsManager.addPurchaseEvent along with the Play price; it is kept
     * apart from the P3 track names.
     */
    private static final String APPS_FLYER_PURCHASE = "Purchase";

    private BillingManager billingManager;

    private PlayBillingManager playBillingManager;

    private ThreadExecutor threadExecutor;

    private MainThread mainThread;

    private ConnectivityHelper connectivityHelper;

    private PurchaseSubscriptionInteractor.Callback callback;

    private AnalyticsManager analyticsManager;

    /**
     * The fields from playProductDetails to activity are set only by run with arguments and read
     * later by run(), the Play callbacks and handleOnActivityResult, so they always describe the
     * most recent purchase.
     */
    private SkuDetails playProductDetails;

    private String eamBillingProductId;

    private String playPaymentMethod;

    private Activity activity;

    public PurchaseSubscriptionInteractorImpl(BillingManager billingManager,
                                              PlayBillingManager playBillingManager,
                                              ThreadExecutor threadExecutor, MainThread mainThread,
                                              ConnectivityHelper connectivityHelper,
                                              AnalyticsManager analyticsManager) {
        this.billingManager = billingManager;
        this.playBillingManager = playBillingManager;
        this.threadExecutor = threadExecutor;
        this.mainThread = mainThread;
        this.connectivityHelper = connectivityHelper;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void run(String eamBillingProductId, SkuDetails playProductDetails, String playPaymentMethod,
                    Activity activity, Callback callback) {
        this.eamBillingProductId = eamBillingProductId;

        this.playProductDetails = playProductDetails;

        this.playPaymentMethod = playPaymentMethod;

        this.activity = activity;

        this.callback = callback;

        // The executor is handed this object, so its work starts in run(), which reads the fields
        // assigned just above; they must be set before this call.
        threadExecutor.execute(this);
    }

    @Override
    public void validateReceipt(String purchaseId, TransactionDetails transactionDetails,
                                String paymentUrl) {
        // The Play response data string is turned into bytes with the platform default charset,
        // then encoded with the Base64 helper and sent along with the Play signature.
        final String encodedPurchaseData = Base64.encode(
                transactionDetails.purchaseInfo.responseData.getBytes());

        // The result comes back as a return value, so this method waits for BillingManager. Inside
        // this class it is only called from newly started threads.
        BillingManager.VALIDATE_RESULT validateResult = billingManager.validateReceipt(paymentUrl,
                purchaseId,
                encodedPurchaseData,
                transactionDetails.purchaseInfo.signature, true);

        switch (validateResult) {

            case OK:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt is valid");

                // Play purchase data is cached locally as soon as the receipt is valid, before and
                // whatever the outcome of the billed-status check below.
                playBillingManager.storePlayPurchaseDataToLocal(transactionDetails.purchaseInfo);

                FonLog.printInform(LOG_CLASS, LOG_TAG, "Google Play, transaction details stored in cache: "
                        + transactionDetails.purchaseInfo.parseResponseData());

                // Success needs both a valid receipt and a billed status; OK followed by a
                // not-billed status still gives FAILURE_SUBSCRIPTION_PURCHASE.
                if (billingManager.checkPurchaseStatus(purchaseId, RETRIES,
                        MILLI_SECONDS_BETWEEN_RETRIES)) {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt status is billed");

                    analyticsManager.track(P3_SUCCESS);

                    // Success also records a purchase event with the currency and price text of
                    // the Play product that was given to run.
                    analyticsManager.addPurchaseEvent(APPS_FLYER_PURCHASE, playProductDetails.currency, playProductDetails.priceText);

                    callStatusCallback(STATUS.SUCCESS_SUBSCRIPTION_PURCHASE);

                } else {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt status is not billed");

                    analyticsManager.track(P3_ERROR_STATUS_NO_BILLED);

                    callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
                }

                break;

            case KO:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt is not valid");

                analyticsManager.track(P3_ERROR_VALIDATE_RECEIPT);

                callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);

                break;

            // Any other validation result is reported exactly like KO, and differs only in its log
            // line.
            default:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Error validate receipt");

                analyticsManager.track(P3_ERROR_VALIDATE_RECEIPT);

                callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);

                break;
        }
    }

    @Override
    public boolean handleOnActivityResult(int requestCode, int resultCode, Intent data) {

        FonLog.printInform(LOG_CLASS, LOG_TAG, "handleOnActivityResult requestCode: " + requestCode
                + " resultCode: " + resultCode);

        // The boolean from PlayBillingManager is returned to the caller unchanged.
        boolean purchaseSuccessful = playBillingManager.handleActivityResult(requestCode, resultCode, data);

        // When that boolean is false, a new thread requests a backend order with the stored
        // product id and payment method. If an order comes back, the subscription transaction that
        // Play holds is validated against it; otherwise the failure is tracked and
        // FAILURE_SUBSCRIPTION_PURCHASE is posted.
        if (!purchaseSuccessful) {

            new Thread(new Runnable() {
                public void run() {

                    // Call to EAM to process the purchase
                    PurchaseOrder subscriptionOrder = billingManager.processMyPurchase(eamBillingProductId, playPaymentMethod);

                    if (subscriptionOrder != null) {

                        goToValidateReceipt(subscriptionOrder);

                    } else {
                        analyticsManager.track(P3_ERROR_PROCESS_MY_PURCHASE);

                        callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
                    }
                }
            }).start();
        }

        return purchaseSuccessful;
    }

    @Override
    public void run() {

        // The connectivity check answers through a callback, and the whole purchase, including the
        // processMyPurchase call, continues inside it.
        connectivityHelper.isConnected(new ConnectivityHelper.Callback() {
            @Override
            public void onResult(boolean isConnected) {

                if (isConnected) {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Connected to Internet");

                    // Call to EAM to process the purchase
                    PurchaseOrder subscriptionOrder = billingManager.processMyPurchase(eamBillingProductId, playPaymentMethod);

                    // The backend order must exist before Play is involved, because its purchase
                    // id and payment url are what validateReceipt later uses. A null order ends
                    // the purchase with FAILURE_SUBSCRIPTION_PURCHASE.
                    if (subscriptionOrder != null) {

                        FonLog.printInform(LOG_CLASS, LOG_TAG, "EAM purchase id: "
                                + subscriptionOrder.getPurchaseID() +
                                ", EAM transaction id: " + subscriptionOrder.getTransactionID()
                                + ", EAM payment url: " + subscriptionOrder.getPaymentURL());

                        // Play billing is initialised here, and the subscribe request is made only
                        // in onBillingInitialized. Later Play outcomes come back through the
                        // methods of this callback.
                        playBillingManager.initialize(new PlayBillingCallback() {
                            @Override
                            public void onProductPurchased(String productId, TransactionDetails transactionDetails) {

                                FonLog.printInform(LOG_CLASS, LOG_TAG, "onProductPurchased()");
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "transaction details product id: "
                                        + transactionDetails.productId);

                                // Validation runs on its own thread because validateReceipt waits
                                // for BillingManager and then for the status check.
                                new Thread(new Runnable() {
                                    public void run() {

                                        validateReceipt(subscriptionOrder.getPurchaseID(),
                                                transactionDetails,
                                                subscriptionOrder.getPaymentURL());
                                    }
                                }).start();
                            }

                            // Restored purchase history plays no part in this flow.
                            @Override
                            public void onPurchaseHistoryRestored() {

                            }

                            @Override
                            public void onBillingError(int errorCode, Throwable error) {

                                FonLog.printInform(LOG_CLASS, LOG_TAG, "onBillingError() "
                                        + errorCode);

                                // Codes 6, 7 and 102 do not end the purchase; instead the
                                // subscription transaction Play already holds for the product is
                                // validated. Code 1 maps to FAILURE_USER_CANCELLED, code 2 to
                                // FAILURE_NO_INTERNET and any other code to
                                // FAILURE_SUBSCRIPTION_PURCHASE, and each of these three tracks
                                // P3_Error_In_App_Payment.
                                switch (errorCode) {

                                    case 6:
                                    case 7:
                                    case 102:

                                        goToValidateReceipt(subscriptionOrder);

                                        break;

                                    case 1:

                                        analyticsManager.track(P3_ERROR_IN_APP_PAYMENT);

                                        callStatusCallback(STATUS.FAILURE_USER_CANCELLED);

                                        break;

                                    case 2:

                                        analyticsManager.track(P3_ERROR_IN_APP_PAYMENT);

                                        callStatusCallback(STATUS.FAILURE_NO_INTERNET);

                                        break;

                                    default:

                                        analyticsManager.track(P3_ERROR_IN_APP_PAYMENT);

                                        callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);

                                        break;
                                }
                            }

                            @Override
                            public void onBillingInitialized() {

                                FonLog.printInform(LOG_CLASS, LOG_TAG, "play product id "
                                        + playProductDetails.productId);

                                // The subscribe call starts the Play purchase from the stored
                                // activity; a false return is treated as failure and reported at
                                // once.
                                boolean isAsynchronousOperationOnProgress = playBillingManager.subscribe(activity, playProductDetails.productId);

                                if (!isAsynchronousOperationOnProgress) {

                                    analyticsManager.track(P3_ERROR_IN_APP_PAYMENT);

                                    callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
                                }
                            }
                        });

                    } else {
                        analyticsManager.track(P3_ERROR_PROCESS_MY_PURCHASE);

                        callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
                    }

                } else {

                    FonLog.printInform(LOG_CLASS, LOG_TAG, "No Internet Connection");

                    callStatusCallback(STATUS.FAILURE_NO_INTERNET);
                }
            }
        });
    }

    /**
     * Every STATUS goes through MainThread.post, so onResult runs on the thread MainThread posts
     * to rather than on the thread that found the outcome. The callback stored by run with
     * arguments must be set before any status is posted.
     */
    private void callStatusCallback(final STATUS status) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status);
            }
        });
    }

    private void goToValidateReceipt(final PurchaseOrder subscriptionOrder) {

        // The transaction is looked up from Play for the stored product rather than taken from a
        // callback, while the order comes from the caller.
        final TransactionDetails transactionDetails = playBillingManager.getSubscriptionTransactionDetails(playProductDetails.productId);

        // Without a stored transaction there is nothing to validate, so the purchase ends as
        // FAILURE_SUBSCRIPTION_PURCHASE.
        if (transactionDetails != null) {

            // The response data is parsed again for each of these three log lines, only to log
            // productId, purchaseToken and developerPayload.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "transactionDetails productId: " +
                    transactionDetails.purchaseInfo.parseResponseData().productId);
            FonLog.printInform(LOG_CLASS, LOG_TAG, "transactionDetails purchaseToken: " +
                    transactionDetails.purchaseInfo.parseResponseData().purchaseToken);
            FonLog.printInform(LOG_CLASS, LOG_TAG, "transactionDetails developerPayload: " +
                    transactionDetails.purchaseInfo.parseResponseData().developerPayload);

            new Thread(new Runnable() {
                public void run() {

                    validateReceipt(subscriptionOrder.getPurchaseID(),
                            transactionDetails,
                            subscriptionOrder.getPaymentURL());
                }
            }).start();
        } else {

            analyticsManager.track(P3_ERROR_IN_APP_PAYMENT);

            callStatusCallback(STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
        }
    }
}
