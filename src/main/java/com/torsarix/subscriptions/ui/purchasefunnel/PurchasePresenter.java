/*
 * Coordinates the purchase screen. postCreate shows progress and fetches product information. On
 * success it stores the store details, billing product id and payment method, shows the store
 * price and enables buying; on failure it shows an error and keeps buying disabled. clickButtonBuy
 * passes those stored values and the activity to the purchase interactor, then either opens the
 * success screen and closes or shows an error. onActivityResult forwards activity results to the
 * same interactor so it can finish a purchase.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.anjlab.android.iab.v3.SkuDetails;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.utils.FonLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasePresenter extends BasePresenter<PurchasePresenter.View> {

    private static final Class LOG_CLASS = PurchasePresenter.class;
    private static final String LOG_TAG = "P2-P3";
    private NotificationManager notificationManager;
    private RetrieveProductInformationInteractor retrieveProductInformationInteractor;
    private PurchaseSubscriptionInteractor purchaseSubscriptionInteractor;
    /**
     * These three values stay null until a successful product fetch and are passed unchanged to
     * the purchase interactor.
     */
    private SkuDetails googlePlayProductDetails;
    private String eamBillingProductId;
    private String eamBillingPaymentMethod;

    @Inject
    public PurchasePresenter(RetrieveProductInformationInteractor retrieveProductInformationInteractor,
            PurchaseSubscriptionInteractor purchaseSubscriptionInteractor, NotificationManager notificationManager) {
        this.retrieveProductInformationInteractor = retrieveProductInformationInteractor;
        this.purchaseSubscriptionInteractor = purchaseSubscriptionInteractor;
        this.notificationManager = notificationManager;
    }

    /**
     * The presenter gets every user-facing message through this interface, so it needs no Android
     * resources.
     */
    public interface View extends BasePresenter.View {
        void close();

        void navigateToPurchaseSuccessScreen();

        void closeOnboardingScreen();

        void showPrice(String price);

        String getNoInternetStringResource();

        String getNoInternetTryAgainStringResource();

        String getPaymentErrorStringResource();

        String getGenericErrorStringResource();

        String getUserCancelledStringResource();

        void enableButtonBuy();

        void disableButtonBuy();

        void showErrorMessage(String message);

        void hideErrorMessage();

        void showProgress(boolean stopAnimation);

        void hideProgress();
    }

    @Override
    public void postCreate(Bundle savedState) {
        // true keeps pauseAnimation set, so this loading spinner stops when the activity pauses.
        view.showProgress(true);
        retrieveProductInformationInteractor.run(new RetrieveProductInformationInteractor.Callback() {
            @Override
            public void onResult(RetrieveProductInformationInteractor.STATUS status, SkuDetails googlePlayProductDetails, String eamBillingProductId, String eamBillingPaymentMethod) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "RetrieveProductInformationInteractor result: " + status.name());
                // Progress is hidden first on every status, before the branch-specific handling.
                view.hideProgress();
                switch (status) {
                    case SUCCESS_RETRIEVE_PRODUCT_DETAILS:
                        PurchasePresenter.this.googlePlayProductDetails = googlePlayProductDetails;
                        PurchasePresenter.this.eamBillingProductId = eamBillingProductId;
                        PurchasePresenter.this.eamBillingPaymentMethod = eamBillingPaymentMethod;

                        view.hideErrorMessage();
                        view.enableButtonBuy();

                        // The store price replaces the bundle price shown earlier by intentParams.
                        view.showPrice(googlePlayProductDetails.priceText);
                        break;
                    case FAILURE_NO_INTERNET:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getNoInternetStringResource());
                        view.showErrorMessage(view.getNoInternetStringResource());
                        view.disableButtonBuy();
                        break;
                    default:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getGenericErrorStringResource());
                        view.showErrorMessage(view.getGenericErrorStringResource());
                        view.disableButtonBuy();
                        break;
                }
            }
        });
    }

    /**
     * Called from onCreate. It shows the intent's price and disables buying until postCreate's
     * fetch succeeds.
     */
    public void intentParams(SubscriptionBundle subscriptionBundle) {
        view.showPrice(subscriptionBundle.getPrice());
        view.disableButtonBuy();
    }

    public void clickButtonBuy(final Activity activity) {
        // false clears the activity's pauseAnimation, so the purchase spinner keeps running
        // through pauses. Buying is disabled to block a second tap.
        view.showProgress(false);
        view.disableButtonBuy();
        purchaseSubscriptionInteractor.run(eamBillingProductId, googlePlayProductDetails, eamBillingPaymentMethod, activity, new PurchaseSubscriptionInteractor.Callback() {
            @Override
            public void onResult(PurchaseSubscriptionInteractor.STATUS status) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "PurchaseSubscriptionInteractor result: " + status.name());
                view.hideProgress();
                // Buying is re-enabled for every status, so the user can retry after an error.
                view.enableButtonBuy();
                switch (status) {
                    case SUCCESS_SUBSCRIPTION_PURCHASE:
                        // On success it removes a notification, opens the success screen, finishes
                        // the onboarding screen if present, and closes this one, in that order.
                        notificationManager.removeFonNetworkFoundInScanAndReceiptNoCached();

                        view.navigateToPurchaseSuccessScreen();
                        view.closeOnboardingScreen();
                        view.close();
                        break;
                    case FAILURE_SUBSCRIPTION_PURCHASE:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getPaymentErrorStringResource());
                        view.showErrorMessage(view.getPaymentErrorStringResource());
                        break;
                    case FAILURE_USER_CANCELLED:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getUserCancelledStringResource());
                        view.showErrorMessage(view.getUserCancelledStringResource());
                        break;
                    case FAILURE_NO_INTERNET:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getNoInternetTryAgainStringResource());
                        view.showErrorMessage(view.getNoInternetTryAgainStringResource());
                        break;
                    default:
                        FonLog.printInform(LOG_CLASS, LOG_TAG, view.getGenericErrorStringResource());
                        view.showErrorMessage(view.getGenericErrorStringResource());
                        break;
                }
            }
        });
    }

    public void clickButtonClose() {
        view.close();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns true when the interactor consumed the result, which the activity uses to skip
        // default handling.
        return purchaseSubscriptionInteractor.handleOnActivityResult(requestCode, resultCode, intent);
    }

}
