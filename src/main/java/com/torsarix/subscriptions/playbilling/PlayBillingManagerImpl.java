/*
 * Holds at most one BillingProcessor, which stays null until the first initialize. Every query
 * method checks for null and answers null or false rather than failing before billing is set up.
 * Apart from the processor, the validated purchase's response data and signature are written as a
 * pair to a private preferences file. These writes use commit, so the values are on disk when the
 * call returns.
 */
package com.torsarix.subscriptions.playbilling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.torsarix.subscriptions.utils.FonLog;

/**
 * Play billing through BillingProcessor. Every initialize binds a new processor that reports to
 * that call's callback; the previous one is released. The validated purchase is kept in this
 * class's own preferences, apart from the processor's cache.
 */
public class PlayBillingManagerImpl implements PlayBillingManager {

    private static final Class LOG_CLASS = PlayBillingManagerImpl.class;
    private static final String LOG_TAG = "PLAY_BILLING";

    /**
     * Base64 public key of the app's Play listing; purchases are verified against it.
     */
    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    private static final String FILE_NAME = PlayBillingManagerImpl.class.getName();
    private static final String KEY_PURCHASE_RESPONSE_DATA = "PlayPurchaseResponseData";
    private static final String KEY_PURCHASE_SIGNATURE = "PlayPurchaseSignature";

    private Application application;

    /**
     * volatile so a processor assigned by initialize on one thread is visible to the query methods
     * on another.
     */
    private volatile BillingProcessor billingProcessor;

    public PlayBillingManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public void initialize(PlayBillingCallback callback) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "initialize");
        if (billingProcessor != null) {
            // Releasing the old processor before it is replaced keeps only one processor, and so
            // one callback, in use at a time.
            billingProcessor.release();
        }
        // Setup finishes later and is reported through the callback, so isInitialized can still be
        // false right after this line.
        billingProcessor = new BillingProcessor(application, LICENSE_KEY, callback);
    }

    @Override
    public boolean canRetrieveSubscriptionsFromGooglePlay() {
        // Order matters: Play is asked for owned purchases only when a processor exists and
        // reports itself initialized.
        return billingProcessor != null && billingProcessor.isInitialized()
                && billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    @Override
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return billingProcessor != null ? billingProcessor.getSubscriptionListingDetails(productId) : null;
    }

    @Override
    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return billingProcessor != null ? billingProcessor.getSubscriptionTransactionDetails(productId) : null;
    }

    @Override
    public boolean subscribe(Activity activity, String productId) {
        // With no processor yet, this answers false, the same as a purchase flow that Play refused
        // to start.
        return billingProcessor != null && billingProcessor.subscribe(activity, productId);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // False both before initialize and when the processor did not claim the result, so the
        // caller must handle the result itself.
        return billingProcessor != null && billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void storePlayPurchaseDataToLocal(PurchaseInfo purchaseInfo) {
        // Both fields go into one edit, so data and signature are stored together; commit writes
        // synchronously, unlike apply.
        getSharedPreferences().edit()
                .putString(KEY_PURCHASE_RESPONSE_DATA, purchaseInfo.responseData)
                .putString(KEY_PURCHASE_SIGNATURE, purchaseInfo.signature)
                .commit();
    }

    @Override
    public PurchaseInfo getLocalPlayPurchaseData() {
        SharedPreferences preferences = getSharedPreferences();
        String responseData = preferences.getString(KEY_PURCHASE_RESPONSE_DATA, null);
        // Presence is decided by the response data alone.
        if (responseData == null) {
            return null;
        }
        // A stored response without a signature still gives a PurchaseInfo whose signature is
        // null.
        return new PurchaseInfo(responseData, preferences.getString(KEY_PURCHASE_SIGNATURE, null));
    }

    @Override
    public void removePlayPurchaseDataFromLocal() {
        // Both keys are removed in one synchronous edit, so neither field outlives the other.
        getSharedPreferences().edit()
                .remove(KEY_PURCHASE_RESPONSE_DATA)
                .remove(KEY_PURCHASE_SIGNATURE)
                .commit();
    }

    @Override
    public boolean isPlayPurchaseDataCached() {
        // Checks the same key as getLocalPlayPurchaseData, so true here means that method returns
        // a non-null PurchaseInfo.
        return getSharedPreferences().contains(KEY_PURCHASE_RESPONSE_DATA);
    }

    private SharedPreferences getSharedPreferences() {
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
