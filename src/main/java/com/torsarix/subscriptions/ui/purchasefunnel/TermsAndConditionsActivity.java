/*
 * Read-only terms screen with no presenter. BaseActivity injects the analytics field, then this
 * onCreate sets the layout, binds the close button and records the screen view. Closing simply
 * finishes the activity.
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

import javax.inject.Inject;

/**
 * Terms and conditions, opened from the purchase screen's link; the close button goes back.
 */
public class TermsAndConditionsActivity extends BaseActivity {

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {
        // Only analyticsManager is injected, so nothing else in this class may be read before or
        // after this call.
        fonApplicationComponent.inject(this);
    }

    /**
     * Null here makes BaseActivity skip every presenter call in each lifecycle step.
     */
    @Override
    protected BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs injection first, so analyticsManager is ready for the track call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // Bound after setContentView so buttonClose is found in this layout.
        ButterKnife.inject(this);
        analyticsManager.track(R.string.Screen_Terms_And_Conditions);
    }

    @OnClick(R.id.buttonClose)
    public void onClickButtonClose() {
        // Finishing returns the user to whichever activity opened this one.
        finish();
    }
}
