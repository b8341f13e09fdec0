/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

/**
 * An order the billing back end opened for a purchase: its id, the caller's transaction id and
 * the URL where the payment is completed (for Google Play, the receipt validation URL).
 */
public class PurchaseOrder {

    private final String purchaseID;
    private final String transactionID;
    private final String paymentURL;

    public PurchaseOrder(String purchaseID, String transactionID, String paymentURL) {
        this.purchaseID = purchaseID;
        this.transactionID = transactionID;
        this.paymentURL = paymentURL;
    }

    public String getPurchaseID() {
        return purchaseID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getPaymentURL() {
        return paymentURL;
    }
}
