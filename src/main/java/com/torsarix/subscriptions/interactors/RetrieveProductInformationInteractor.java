package com.torsarix.subscriptions.interactors;

import com.anjlab.android.iab.v3.SkuDetails;
import com.torsarix.cm.lib.core.beans.Product;

import java.util.HashSet;
import java.util.List;

/**
 * Interface for the {@link RetrieveProductInformationInteractorImpl}
 */
public interface RetrieveProductInformationInteractor extends Interactor {

    /**
     * True only when some product's name equals productName exactly. Products with a null name are
     * skipped.
     */
    boolean isProductInCatalog(List<Product> productCatalog, String productName);

    /**
     * Returns "GooglePlay" only when the set contains it, and null for a null set or no match.
     */
    String getGooglePlayPaymentMethod(HashSet<String> paymentMethods);

    interface Callback {
        /**
         * On any failure status, the last three arguments are null.
         */
        void onResult(STATUS status, SkuDetails skuDetails, String productId, String eamBillingPaymentId);
    }

    /**
     * Statuses of this interactor
     */
    enum STATUS {
        FAILURE_NO_INTERNET,
        FAILURE_RETRIEVE_PRODUCT_DETAILS,
        SUCCESS_RETRIEVE_PRODUCT_DETAILS
    }

    /**
     * Start running this interactor. The callback specified later is notified when this interactor finishes.
     *
     * @param callback Listener that receives asynchronous results.
     */
    void run(Callback callback);
}
