/*
 * Success screen whose single button goes through the presenter. The click calls
 * PurchaseSuccessPresenter.clickButtonStart, which calls back navigateToMapScreen and then close,
 * so the map starts and this activity finishes. Injection and the view attachment both happen
 * inside BaseActivity.onCreate, ahead of the presenter's create.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;

import javax.inject.Inject;

/**
 * Shown once a purchase has validated; its button leads to the map.
 */
public class PurchaseSuccessActivity extends BaseActivity implements PurchaseSuccessPresenter.View {

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    PurchaseSuccessPresenter purchaseSuccessPresenter;

    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {
        fonApplicationComponent.inject(this);
        // The presenter is a singleton, so each new instance of this screen re-attaches itself
        // here, before BaseActivity calls create.
        purchaseSuccessPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return purchaseSuccessPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate performs injection, so analyticsManager is set before the track call
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_success);
        // Must follow setContentView, because the ButterKnife binder looks up ivButtonApp in the
        // inflated layout.
        ButterKnife.inject(this);
        analyticsManager.track(R.string.Screen_Purchase_Success);
    }

    @OnClick(R.id.ivButtonApp)
    public void onClickButtonStart() {
        // The activity does not decide where to go; the presenter calls back the two methods
        // below.
        purchaseSuccessPresenter.clickButtonStart();
    }

    @Override
    public void navigateToMapScreen() {
        // Starts the map with no extras; close then finishes this screen.
        startActivity(MapActivity.class);
    }

    @Override
    public void close() {
        finish();
    }
}
