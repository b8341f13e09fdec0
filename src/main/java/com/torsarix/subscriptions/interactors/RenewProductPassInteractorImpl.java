/*
 * Renews a product pass through the billing backend and the locally cached Google Play purchase.
 * run(Callback) stores the callback and hands this object to the thread executor. run() then asks
 * the billing manager to process a purchase for the persisted product id with the "GooglePlay"
 * payment. When an order comes back, it starts a new thread that passes any cached Play purchase
 * data to validateReceipt. validateReceipt has the backend check the receipt, polls the purchase
 * status, tracks an analytics event and reports a STATUS on the current background thread through
 * the callback field, which run(Callback) must set first.
 */
package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.torsarix.cm.lib.core.beans.PurchaseOrder;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.foncore.billing.receipt.Base64;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.FonLog;

/**
 * This class is responsible for renewing the Product Pass. The
 * {@link #run(RenewProductPassInteractor.Callback)} method is executed in a
 * background thread.
 */
public class RenewProductPassInteractorImpl implements RenewProductPassInteractor {

    private static final Class LOG_CLASS = RenewProductPassInteractorImpl.class;

    /**
     * Tag for every log line here; the analytics event names below share the same "P5" prefix.
     */
    private static final String LOG_TAG = "P5";

    /**
     * Passed to checkPurchaseStatus as the pause between attempts, in milliseconds, together with
     * RETRIES as the attempt count.
     */
    private static final int MILLI_SECONDS_BETWEEN_RETRIES = 2000;
    private static final int RETRIES = 10;

    /**
     * Analytics event names, one tracked for each outcome before the callback is notified.
     */
    private static final String P5_SUCCESS = "P5_Success";
    private static final String P5_ERROR_PROCESS_MY_PURCHASE = "P5_Error_Process_My_Purchase";
    private static final String P5_ERROR_VALIDATE_RECEIPT = "P5_Error_Validate_Receipt";
    private static final String P5_ERROR_STATUS_NO_BILLED = "P5_Error_Status_No_Billed";

    private PlayBillingManager playBillingManager;
    private BillingManager billingManager;
    private ThreadExecutor threadExecutor;
    private PersistManager persistManager;
    private AnalyticsManager analyticsManager;
    /**
     * Set by run(Callback) and read by run() and validateReceipt; it stays null until
     * run(Callback) has been called.
     */
    private Callback callback;

    /**
     * Constructor.
     *
     * @param playBillingManager Interface to Play Billing Library
     * @param billingManager     Interface to EAM Billing library
     * @param threadExecutor     Executes the current interactor in a background thread
     * @param persistManager     Interface to local persistence
     * @param analyticsManager   Interface to Analytics library
     */
    public RenewProductPassInteractorImpl(PlayBillingManager playBillingManager, BillingManager billingManager, ThreadExecutor threadExecutor,
                                          PersistManager persistManager, AnalyticsManager analyticsManager) {
        this.playBillingManager = playBillingManager;
        this.billingManager = billingManager;
        this.threadExecutor = threadExecutor;
        this.persistManager = persistManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void validateReceipt(String purchaseId, PurchaseInfo purchaseInfo, String paymentUrl) {
        // The raw response data is turned into bytes with the platform default charset, then
        // Base64-encoded for the backend, which receives it alongside the signature.
        String encodedPlayPurchaseData = Base64.encode(purchaseInfo.responseData.getBytes());

        // This call blocks until the backend answers, and its result selects one of the three
        // branches below.
        BillingManager.VALIDATE_RESULT validateResult = billingManager.validateReceipt(paymentUrl, purchaseId, encodedPlayPurchaseData, purchaseInfo.signature, true);
        switch (validateResult) {
            case OK:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt is valid");

                // received valid receipt from backend - save it in local storage
                playBillingManager.storePlayPurchaseDataToLocal(purchaseInfo);

                // check purchase status
                if (billingManager.checkPurchaseStatus(purchaseId, RETRIES, MILLI_SECONDS_BETWEEN_RETRIES)) {
                    // Polling found the purchase billed, so the renewal is reported as a success.
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt status is billed");

                    analyticsManager.track(P5_SUCCESS);
                    callback.onResult(STATUS.SUCCESS_RENEW_PRODUCT_PASS);
                } else {
                    // checkPurchaseStatus gave up after its retries, so this is a failure even
                    // though the receipt itself was valid.
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Receipt status is not billed");

                    analyticsManager.track(P5_ERROR_STATUS_NO_BILLED);
                    callback.onResult(STATUS.FAILURE_RENEW_PRODUCT_PASS);
                }
                break;
            // A KO result means the backend rejected the cached receipt itself, not that the call
            // failed.
            case KO:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Cached receipt is not valid - Deleted");

                // In this case the receipt that is cached is not valid, so it is removed
                analyticsManager.track(P5_ERROR_VALIDATE_RECEIPT);
                // Only this branch deletes the cached Play purchase data. The OK branch re-stores
                // it, and the default branch keeps it, so a later run can validate it again.
                playBillingManager.removePlayPurchaseDataFromLocal();
                callback.onResult(STATUS.FAILURE_RENEW_PRODUCT_PASS);
                break;
            // Any result other than OK or KO is treated as a validation error and leaves the cache
            // untouched.
            default:
                FonLog.printInform(LOG_CLASS, LOG_TAG, "EAMBilling: Error validate receipt");

                // we have an error here
                analyticsManager.track(P5_ERROR_VALIDATE_RECEIPT);
                callback.onResult(STATUS.FAILURE_RENEW_PRODUCT_PASS);
                break;
        }
    }

    @Override
    public void run(Callback callback) {
        // Stored before execute because the background run() and validateReceipt read this field.
        this.callback = callback;
        // The executor receives this object as its Runnable, so its work happens in run() below.
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "getProductId from local " + persistManager.getEamBillingProductId());

        // A null order is the only failure signal checked here; it leads to the else branch.
        final PurchaseOrder subscriptionOrder = billingManager.processMyPurchase(persistManager.getEamBillingProductId(), "GooglePlay");

        if (subscriptionOrder != null) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "EAM purchase id: " + subscriptionOrder.getPurchaseID() + ", " +
                    "EAM transaction id: " + subscriptionOrder.getTransactionID() + ", " +
                    "EAM payment url: " + subscriptionOrder.getPaymentURL());

            // Validation runs on a separate new thread rather than the executor's thread, and
            // run() returns as soon as that thread starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // check if there is cached plyPurchaseData
                    if (playBillingManager.isPlayPurchaseDataCached()) {
                        // validateReceipt is called only when purchase data is cached; otherwise
                        // this thread ends without calling the callback.
                        validateReceipt(subscriptionOrder.getPurchaseID(), playBillingManager.getLocalPlayPurchaseData(), subscriptionOrder.getPaymentURL());
                    }
                }
            }).start();
        } else {
            // Failure is tracked and reported directly on the executor thread, without touching
            // the cache.
            analyticsManager.track(P5_ERROR_PROCESS_MY_PURCHASE);
            callback.onResult(STATUS.FAILURE_RENEW_PRODUCT_PASS);
        }
    }
}
