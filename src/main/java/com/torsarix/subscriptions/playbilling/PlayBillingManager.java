package com.torsarix.subscriptions.playbilling;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Google Play in-app billing for the subscription, plus the app's own copy of the last purchase
 * that EAM validated.
 */
public interface PlayBillingManager {

    /**
     * Binds Play billing; the outcome reaches the callback through onBillingInitialized or
     * onBillingError. The callback also receives the purchase events that follow.
     */
    void initialize(PlayBillingCallback callback);

    /**
     * False until initialized, and when Play does not answer the owned-purchases query.
     */
    boolean canRetrieveSubscriptionsFromGooglePlay();

    /**
     * Null when Play does not list the product.
     */
    SkuDetails getSubscriptionListingDetails(String productId);

    /**
     * The subscription purchase Play billing has recorded for the product, or null.
     */
    TransactionDetails getSubscriptionTransactionDetails(String productId);

    /**
     * Starts the Play purchase flow; false when it could not be started.
     */
    boolean subscribe(Activity activity, String productId);

    /**
     * True when the result belonged to the Play purchase flow and was handled.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void storePlayPurchaseDataToLocal(PurchaseInfo purchaseInfo);

    /**
     * Null when no purchase is stored.
     */
    PurchaseInfo getLocalPlayPurchaseData();

    void removePlayPurchaseDataFromLocal();

    boolean isPlayPurchaseDataCached();
}
