/*
 * Turns the screen's back and purchase clicks into calls on its view, close and
 * navigateToPurchaseScreen. setView must be called before either one, or view is null.
 */
package com.torsarix.subscriptions.ui.coverage;

import com.torsarix.subscriptions.ui.base.BasePresenter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CoveragePresenter extends BasePresenter<CoveragePresenter.View> {

    @Inject
    public CoveragePresenter() {
    }

    public void goBack() {
        view.close();
    }

    public void clickButtonPurchase() {
        view.navigateToPurchaseScreen();
    }

    public interface View extends BasePresenter.View {
        void close();

        void navigateToPurchaseScreen();
    }
}
