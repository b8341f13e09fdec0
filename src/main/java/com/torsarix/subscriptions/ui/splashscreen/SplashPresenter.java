/*
 * Coordinates the splash screen. On resume it starts the animation, posts a check for two seconds
 * later and starts user registration at once. A registration result that arrives after two seconds
 * is handled immediately. An earlier result is stored in fields and handled by the delayed check.
 * Results lead to the map screen, the onboarding screen, or a no-internet or generic alert whose
 * button calls doUserRegistration again. Navigation happens only while isInForeground is true,
 * which resume sets and pause clears.
 */
package com.torsarix.subscriptions.ui.splashscreen;

import android.os.Handler;
import android.os.Looper;

import com.anjlab.android.iab.v3.SkuDetails;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.utils.FonLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SplashPresenter extends BasePresenter<SplashPresenter.View>{

    private static final Class LOG_CLASS = SplashPresenter.class;
    private static final String LOG_TAG = "P1";

    /**
     * Shared by the delayed check in resume and by the elapsed-time test in the registration
     * callback, so both agree on when the animation phase ends.
     */
    private static final long durationInMilliseconds = 2000;

    private UserRegistrationInteractor userRegistrationInteractor;
    private boolean isInForeground = false;

    //These attributes are filled if the user registration interactor finishes before the splash animation
    private UserRegistrationInteractor.STATUS userRegistrationStatus;
    private SkuDetails productDetails;
    private String eamProductId;
    /**
     * Set only in resume, so a retry from the alert button measures from the last resume; after
     * two seconds, the retry's result is handled at once.
     */
    private long startTime;

    @Inject
    public SplashPresenter(UserRegistrationInteractor interactor){
        this.userRegistrationInteractor = interactor;
    }


    @Override
    public void resume() {
        super.resume();

        isInForeground = true;
        startTime = System.currentTimeMillis();
        // A result stored by an earlier run is not this run's, so the delayed check waits for
        // the new registration.
        userRegistrationStatus = null;
        view.startSplashAnimation();
        // Posted before registration starts. When it runs, it switches to the pulse animation
        // whether or not a result has arrived.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userRegistrationStatus != null){
                    handleUserRegistrationResult(userRegistrationStatus, productDetails, eamProductId);
                }
                view.startSecondSplashAnimation();
            }
        }, durationInMilliseconds);
        doUserRegistration();
    }

    @Override
    public void pause() {
        super.pause();
        isInForeground = false;
    }

    public void doUserRegistration(){
        userRegistrationInteractor.run(new UserRegistrationInteractor.Callback() {

            @Override
            public void onResult(UserRegistrationInteractor.STATUS result, SkuDetails skuDetails, String eamBillingProductId) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "UserRegistrationInteractor result: " + result.name());
                long endTime = System.currentTimeMillis();
                // Example: a result at 2500 ms is handled here straight away, while a result at
                // 1500 ms is stored below and handled by the delayed check at 2000 ms.
                if (endTime - startTime > durationInMilliseconds){
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "splash animation ends before P1");
                    handleUserRegistrationResult(result, skuDetails, eamBillingProductId);
                }
                else{
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "P1 ends before splash animation");
                    userRegistrationStatus = result;
                    productDetails = skuDetails;
                    eamProductId = eamBillingProductId;
                }
            }

        });
    }

    public void goToOnboarding(SkuDetails productDetails, String eamBillingProductId){
        // After pause, a result opens no screen and does not close the activity; only a log line
        // is written.
        if (isInForeground){
            view.navigateToOnboardingScreen(productDetails, eamBillingProductId);
            view.close();
        }
        else{
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Go to onboarding do nothing, the activity isn't in foreground");
        }
    }

    public void goToMap(){
        if (isInForeground){
            view.navigateToMapScreen();
            view.close();
        }
        else {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Go to map do nothing, the activity isn't in foreground");
        }
    }

    public void handleUserRegistrationResult(UserRegistrationInteractor.STATUS result, SkuDetails productDetails, String eamProductId){
        // A cached receipt goes to the map and an uncached one goes to onboarding with the product
        // details; every other status shows an alert.
        switch (result){
            case SUCCESS_RECEIPT_CACHED:
                goToMap();
                break;
            case SUCCESS_RECEIPT_NOT_CACHED:
                goToOnboarding(productDetails, eamProductId);
                break;
            case FAILURE_NO_INTERNET:
                view.showAlertDialog(view.getNoInternetTitleStringResource(), view.getNoInternetStringResource(), view.getAlertDialogTextButton());
                break;
            default: // other errors are treated as a generic error
                view.showAlertDialog(view.getGenericErrorTitleStringResource(), view.getGenericErrorStringResource(), view.getAlertDialogTextButton());
        }
    }

    public interface View extends BasePresenter.View{

        void close();
        void navigateToOnboardingScreen(SkuDetails productDetails, String eamBillingProductId);
        void navigateToMapScreen();
        void startSplashAnimation();
        void startSecondSplashAnimation();
        void showAlertDialog(String title, String message, String textButton);

        String getNoInternetStringResource();
        String getNoInternetTitleStringResource();
        String getGenericErrorStringResource();
        String getGenericErrorTitleStringResource();
        String getAlertDialogTextButton();
    }
}
