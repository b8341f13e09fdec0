package com.torsarix.subscriptions.ui.purchasefunnel;

import com.torsarix.subscriptions.ui.base.BasePresenter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchaseSuccessPresenter extends BasePresenter<PurchaseSuccessPresenter.View> {

    @Inject
    public PurchaseSuccessPresenter() {
    }

    /**
     * With the subscription bought, the user goes on to the map, and this screen is left behind.
     */
    public void clickButtonStart() {
        view.navigateToMapScreen();
        view.close();
    }

    public interface View extends BasePresenter.View {
        void navigateToMapScreen();

        void close();
    }
}
