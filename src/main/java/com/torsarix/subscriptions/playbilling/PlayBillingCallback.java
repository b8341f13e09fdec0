package com.torsarix.subscriptions.playbilling;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * The Play billing events of one initialize call. They arrive on the main thread.
 */
public interface PlayBillingCallback extends BillingProcessor.IBillingHandler {

    @Override
    void onProductPurchased(String productId, TransactionDetails details);

    @Override
    void onPurchaseHistoryRestored();

    /**
     * errorCode is a Play billing response code (1 cancelled, 2 service unavailable, 7 already
     * owned) or one of the library's own codes (100 and up, e.g. 102 for an invalid signature).
     */
    @Override
    void onBillingError(int errorCode, Throwable error);

    @Override
    void onBillingInitialized();
}
