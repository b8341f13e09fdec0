/*
 * Contract for buying a subscription. run with arguments starts a purchase that pairs a backend
 * billing product with a Play product, and reports a STATUS to Callback. handleOnActivityResult
 * feeds activity results into the purchase, and validateReceipt checks a Play transaction against
 * a payment URL.
 */
package com.torsarix.subscriptions.interactors;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

public interface PurchaseSubscriptionInteractor extends Interactor {

    void run(String eamBillingProductId, SkuDetails playProductDetails, String playPaymentMethod,
             Activity activity, Callback callback);

    void validateReceipt(String purchaseID, TransactionDetails transactionDetails,
                         String paymentURL);

    boolean handleOnActivityResult(int requestCode, int resultCode, Intent data);

    interface Callback {
        void onResult(STATUS status);
    }

    enum STATUS {
        FAILURE_NO_INTERNET,
        FAILURE_SUBSCRIPTION_PURCHASE,
        FAILURE_USER_CANCELLED,
        SUCCESS_SUBSCRIPTION_PURCHASE
    }
}
