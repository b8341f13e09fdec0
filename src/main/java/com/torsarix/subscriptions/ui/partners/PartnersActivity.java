/*
 * Screen that shows partners in a grid and opens a partner's link when a cell is tapped. onCreate
 * builds a three- or six-column grid, asks the presenter for the items, injects the adapter and
 * records a screen event. The adapter reports taps back through onResult. The close button goes
 * through the presenter, which calls close, while back press closes directly. Both paths record
 * the same close event and slide the screen out upward.
 */
package com.torsarix.subscriptions.ui.partners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.utils.DeviceUtils;
import com.torsarix.subscriptions.utils.FonLog;
import com.torsarix.subscriptions.utils.SimpleCallback;

import javax.inject.Inject;

public class PartnersActivity extends BaseActivity implements PartnersPresenter.View,
        SimpleCallback<PartnerGridItem> {

    private static final int GRID_COLUMS_PHONE  = 3;
    private static final int GRID_COLUMS_TABLET = 6;

    private static final String LOG_TAG         = "Partners";
    private static final Class LOG_CLASS        = PartnersActivity.class;

    @InjectView(R.id.recyclerViewPartners) RecyclerView recyclerViewPartners;

    @Inject
    PartnersPresenter partnersPresenter;

    @Inject
    AnalyticsManager analyticsManager;

    public PartnersActivity() {
        super();
    }

    @Override
    protected void initializeInjection(FonApplicationComponent component) {
        // The component fills partnersPresenter before setView runs, so the presenter can later
        // call close on this activity.
        component.inject(this);
        partnersPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return partnersPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);
        ButterKnife.inject(this);

        setFullScreen(R.id.layoutNoFullScreen);

        // DeviceUtils decides the column count: six on a tablet, three otherwise.
        int cols = (DeviceUtils.isTablet(this))?GRID_COLUMS_TABLET:GRID_COLUMS_PHONE;
        GridLayoutManager layoutManager =
                new GridLayoutManager(this, cols, GridLayoutManager.VERTICAL, false);
        recyclerViewPartners.setLayoutManager(layoutManager);

        PartnerGridAdapter partnerGridAdapter =
                new PartnerGridAdapter(partnersPresenter.getPartnerItems(), this);
        // This call is the only place the adapter gets its analyticsManager, so it must run before
        // any cell can be tapped.
        FonApplication.get(this).component().inject(partnerGridAdapter);

        recyclerViewPartners.setAdapter(partnerGridAdapter);

        analyticsManager.track(R.string.Screen_Partners);

        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_do_nothing);
    }

    @OnClick(R.id.buttonClose)
    public void onClickButtonClose() {
        analyticsManager.track(R.string.Button_Partners_Close);
        partnersPresenter.clickButtonClose();
    }

    @Override
    public void close() {
        finish();
        overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
    }

    @Override
    public void onResult(PartnerGridItem result) {
        try {
            // A Google Play web details link is rewritten to the market: scheme so the store app
            // can handle it; other links pass through unchanged.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(result.getUrl().replace("https://play.google.com/store/apps/details?id=", "market://details?id="))));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
        }
    }

    @Override
    public void onBackPressed() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "onBackPressed()");
        analyticsManager.track(R.string.Button_Partners_Close);
        // The exit transition is overridden after super.onBackPressed finishes the activity,
        // matching the animation used by close.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
    }
}
