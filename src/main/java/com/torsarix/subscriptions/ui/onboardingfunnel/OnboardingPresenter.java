/*
 * Presenter for the onboarding pager: it maps pager positions to the three PAGE values and
 * forwards the coverage and purchase button clicks to its attached View.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import com.torsarix.subscriptions.ui.base.BasePresenter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OnboardingPresenter extends BasePresenter<OnboardingPresenter.View> {

    public enum PAGE {
        WELCOME,
        WIFI,
        ALWAYS_ON
    }


    @Inject
    public OnboardingPresenter() {
        super();
    }

    public int getNumPages() {
        return (PAGE.values()).length;
    }

    public PAGE getPage(int position) {
        // Positions outside 0 to count minus one fall back to WELCOME; with three pages, position
        // 1 gives WIFI while position 3 or -1 gives WELCOME.
        return (position >= 0 && position < getNumPages()) ? PAGE.values()[position] : PAGE.WELCOME;
    }

    public void clickButtonCoverage() {
        view.navigateToCoverageScreen();
    }

    public void clickButtonPurchase() {
        view.navigateToPurchaseScreen();
    }

    public interface View extends BasePresenter.View {
        void navigateToCoverageScreen();
        void navigateToPurchaseScreen();
    }
}
