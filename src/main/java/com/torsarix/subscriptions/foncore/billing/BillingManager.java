package com.torsarix.subscriptions.foncore.billing;

import com.torsarix.cm.lib.core.beans.BillingInformation;
import com.torsarix.cm.lib.core.beans.PurchaseOrder;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;

/**
 * Interface for BillingManager
 */
public interface BillingManager {

    /**
     * The three outcomes returned by validateReceipt.
     */
    public enum VALIDATE_RESULT {OK, KO, ERROR}

    /**
     * Validates receipt from in-app purchase.
     *
     * @param packageName   Passed to the Google Play purchases manager.
     * @param productID     Order id of the purchase.
     * @param receipt       Data from in-app purchase to be validated.
     * @param signature     Signature from in-app purchase.
     * @param isSubscription     Flag to set the purchase as subscription or not.
     * @return the result of the validation of the receipt
     */
    VALIDATE_RESULT validateReceipt(String packageName, String productID, String receipt, String signature, boolean isSubscription);

    /**
     * Retrieves the products the user can purchase and his payment methods.
     *
     * @param partnerToken channel the catalog is requested for
     * @return the billing information of the current country
     * @throws InvalidInputException
     * @throws InternalErrorException
     */
    BillingInformation getProductCatalogAndPayments(String partnerToken) throws InvalidInputException, InternalErrorException;

    /**
     * Processes the Google Play InApp purchase.
     *
     * @param productName of the product which is purchase
     * @param paymentMethod payment method used for the purchase
     * @return the purchase order of the purchase process, or null on error
     */
    PurchaseOrder processMyPurchase(String productName, String paymentMethod);

    /**
     * Retrieves the status of a given purchase.
     * @param timesToRetry Amount of times to retry the check in case the purchase is not billed yet.
     * @param millisecondsBetweenRetry Milliseconds of wait between checks.
     * @return true if the purchase is billed
     */
    boolean checkPurchaseStatus(String transactionID, int timesToRetry, int millisecondsBetweenRetry);
}
