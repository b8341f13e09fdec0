/*
 * Contract for renewing a product pass: run(Callback) reports success or failure as a STATUS, and
 * validateReceipt checks a Play PurchaseInfo against a payment URL.
 */
package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.PurchaseInfo;

public interface RenewProductPassInteractor extends Interactor {

    void validateReceipt(String purchaseId, PurchaseInfo purchaseInfo,
                         String paymentUrl);

    void run(Callback callback);

    public interface Callback {
        void onResult(STATUS status);
    }

    public enum STATUS {SUCCESS_RENEW_PRODUCT_PASS, FAILURE_RENEW_PRODUCT_PASS;}
}
