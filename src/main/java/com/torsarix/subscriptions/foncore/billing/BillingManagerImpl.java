/*
 * Bridges the app's BillingManager interface to the core library's billing manager, which it
 * creates once and holds for all later calls. Receipt validation goes through a
 * GooglePlayPurchasesManager made per call, and catalog lookups pass straight to the library.
 * Purchases are sent with a generated transaction ID and fixed success and error callback URLs.
 * checkPurchaseStatus then polls the library until it reports the billed status, giving up on
 * errors, interruption or exhausted retries.
 */
package com.torsarix.subscriptions.foncore.billing;

import android.app.Application;

import com.torsarix.cm.lib.core.beans.BillingInformation;
import com.torsarix.cm.lib.core.beans.Product;
import com.torsarix.cm.lib.core.beans.PurchaseOrder;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;
import com.torsarix.subscriptions.foncore.billing.receipt.GooglePlayPurchasesManager;
import com.torsarix.subscriptions.utils.FonLog;

import org.apache.http.auth.InvalidCredentialsException;

/**
 * Class to manage purchases through the core library billing manager.
 */
public class BillingManagerImpl implements BillingManager {
    private static final Class LOG_CLASS = BillingManagerImpl.class;
    private static final String LOG_TAG = "BILLING";

    /**
     * The exact, case-sensitive string that the library status must equal for checkPurchaseStatus
     * to report success.
     */
    public static final String PURCHASE_STATUS_PAYED = "BILLED";

    private static final String PROCESS_PURCHASE_SUCCESS_URL = "exampleapp://example-purchase?result_code=success";
    private static final String PROCESS_PURCHASE_ERROR_URL = "exampleapp://example-purchase?result_code=fail";

    private Application application;
    private com.torsarix.cm.lib.core.managers.BillingManager billingManager;

    /**
     * Constructor.
     */
    public BillingManagerImpl(Application application) {
        this.application = application;
        billingManager = new com.torsarix.cm.lib.core.managers.BillingManager();
    }

    /**
     * Derives the ID from the clock by scaling milliseconds: a reading of 1234 ms becomes
     * "1234000".
     */
    private static String generateTransactionID() {
        long millis = System.currentTimeMillis() * 1000;
        return Long.toString(millis);
    }

    @Override
    public VALIDATE_RESULT validateReceipt(String packageName, String productID, String receipt, String signature, boolean isSubscription) {
        // A new validator is made per call, bound to the given package name, and the fixed channel
        // label "alienApp_GP" is passed alongside the purchase data.
        GooglePlayPurchasesManager googlePlayPurchasesManager = new GooglePlayPurchasesManager(packageName);
        return googlePlayPurchasesManager.isReceiptLegit("alienApp_GP", productID, receipt, signature, isSubscription);
    }

    @Override public BillingInformation getProductCatalogAndPayments(String partnerToken) throws InvalidInputException, InternalErrorException {
        return billingManager.getProductsAndPaymentMethods(partnerToken);
    }

    @Override public PurchaseOrder processMyPurchase(String productName, String paymentMethod) {
        try {
            // Only the product name is set on the Product; its other fields keep whatever defaults
            // the Product constructor gives.
            Product productObj = new Product();
            productObj.setProductName(productName);

            PurchaseOrder po = billingManager.processPurchase(application, productObj, generateTransactionID(), paymentMethod,
                PROCESS_PURCHASE_SUCCESS_URL, PROCESS_PURCHASE_ERROR_URL, true, "alienApp_GP");
            return po;
        } catch (InvalidInputException | InternalErrorException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
        } catch (InvalidCredentialsException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
        } catch (NullPointerException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
        }
        return null;
    }

    @Override public boolean checkPurchaseStatus(String transactionID, int timesToRetry, int millisecondsBetweenRetry) {
        // A timesToRetry of zero or less skips the loop and returns false without querying.
        // Example with 3 tries: not billed, sleep, not billed, sleep, billed, returns true.
        for (int i=0 ; i<timesToRetry ; i++) {
            try {
                String status = billingManager.getPurchaseStatus(application, transactionID);
                // A null status throws NullPointerException, which the catch below turns into
                // false.
                if (status.equals(PURCHASE_STATUS_PAYED)) {
                    return true;
                }
            } catch (InvalidInputException | InternalErrorException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                return false;
            } catch (InvalidCredentialsException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                return false;
            } catch (NullPointerException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                return false;
            }
            try {
                Thread.sleep(millisecondsBetweenRetry);
            } catch (InterruptedException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                break;
            }
        }
        return false;
    }
}
