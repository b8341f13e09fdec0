package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Interface for the {@link UserRegistrationInteractorImpl}
 */
public interface UserRegistrationInteractor extends Interactor {

    interface Callback {
        /**
         * skuDetails and billingId accompany the status; which of them are set depends on the
         * status.
         */
        void onResult(STATUS status, SkuDetails skuDetails, String billingId);
    }

    /**
     * Statuses of this interactor
     */
    enum STATUS {
        FAILURE_NO_INTERNET,
        FAILURE_REGISTER,
        FAILURE_GET_PASS,
        FAILURE_GENERIC,
        /**
         * Both SUCCESS_* values are successful outcomes, and they differ in whether a receipt was
         * cached.
         */
        SUCCESS_RECEIPT_CACHED,
        SUCCESS_RECEIPT_NOT_CACHED
    }

    /**
     * Start running this interactor. The callback specified later is notified when this interactor finishes.
     *
     * @param callback Listener that receives asynchronous results.
     */
    void run(Callback callback);
}
