/*
 * Shows a map screen with a search box, a my-location button and a horizontal strip of covered
 * cities. Choosing a search result, tapping a city or pressing my-location moves the camera to
 * that point at one fixed zoom. The activity registers itself as the presenter's view, so purchase
 * and back-arrow clicks go through the presenter, which calls back navigateToPurchaseScreen or
 * close. Touching the map hides the search box and the location button until the finger lifts.
 */
package com.torsarix.subscriptions.ui.coverage;

import android.content.res.TypedArray;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.map.FonMapFragment;
import com.torsarix.subscriptions.ui.map.MapAnimationsHelper;
import com.torsarix.subscriptions.ui.map.MarkerSelectedView;
import com.torsarix.subscriptions.ui.model.SubscriptionBundle;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;
import com.torsarix.subscriptions.ui.search.SearchBoxView;
import com.torsarix.subscriptions.utils.FonLog;
import com.torsarix.subscriptions.utils.SimpleCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CoverageActivity extends BaseActivity implements CoveragePresenter.View, SearchBoxView.Callback,
        SimpleCallback<CoverageCityItem>, FonMapFragment.TouchableCallback {

    private static final Class LOG_CLASS = CoverageActivity.class;
    private static final String LOG_TAG = "Coverage";

    /**
     * Zoom level for every camera move on this screen: search results, city taps and my location.
     */
    private static final float ZOOM_SEARCH_PLACE = 14f;

    @InjectView(R.id.searchBoxView)
    SearchBoxView searchBoxView;
    @InjectView(R.id.buttonMyLocation)
    Button buttonMyLocation;
    @InjectView(R.id.recyclerViewCity)
    RecyclerView recyclerViewCity;
    @InjectView(R.id.markerSelectedView)
    MarkerSelectedView markerSelectedView;

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    CoveragePresenter coveragePresenter;

    private FonMapFragment fonMapFragment;
    private SubscriptionBundle subscriptionBundle;

    /**
     * Fills the injected fields first, so coveragePresenter is non-null when it receives this
     * activity as its view. The presenter class is marked singleton, so a later activity that
     * injects replaces the earlier view.
     */
    @Override
    protected void initializeInjection(FonApplicationComponent fonApplicationComponent) {
        fonApplicationComponent.inject(this);
        coveragePresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return coveragePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage);
        // Views must be bound before the map fragment and the search box are given
        // markerSelectedView and searchBoxView below.
        ButterKnife.inject(this);
        setFullScreen(R.id.layoutNoFullScreen);

        // Keeps the launching extras so that navigateToPurchaseScreen can pass them on to the
        // purchase screen.
        subscriptionBundle = new SubscriptionBundle(getIntent().getExtras());
        fonMapFragment = (FonMapFragment) getFragmentManager().findFragmentById(R.id.fonMapFragment);
        fonMapFragment.initialize(markerSelectedView);
        fonMapFragment.setTouchableCallback(this);
        searchBoxView.initialize(this, true, false, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCity.setLayoutManager(layoutManager);
        // The activity is the adapter's callback, so a tapped city arrives in onResult. The
        // adapter is built with new, so its analytics manager has to be injected separately here.
        CoverageCityAdapter cityAdapter = new CoverageCityAdapter(generateCityList(), this);
        FonApplication.get(this).component().inject(cityAdapter);
        recyclerViewCity.setAdapter(cityAdapter);
        analyticsManager.track(R.string.Screen_Coverage);
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_do_nothing);
    }

    @OnClick(R.id.ivButtonApp)
    public void onClickButtonGoToPurchase() {
        analyticsManager.track(R.string.Button_Coverage_Purchase);
        coveragePresenter.clickButtonPurchase();
    }

    /**
     * Reached from the search box's back arrow through the presenter's goBack. It finishes
     * directly, without asking the search box to handle back first.
     */
    @Override
    public void close() {
        analyticsManager.track(R.string.Button_Coverage_Back);
        finish();
        overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
    }

    @Override
    public void navigateToPurchaseScreen() {
        startActivity(PurchaseActivity.class, subscriptionBundle.getBundle());
    }

    @Override
    public void onClickBack() {
        coveragePresenter.goBack();
    }

    @Override
    public void onClickSubscription() {
    }

    @Override
    public void onClickHelp() {
    }

    @Override
    public void onClickPlace(Place place) {
        fonMapFragment.animateCamera(place.getLatLng(), ZOOM_SEARCH_PLACE);
    }

    /**
     * Asks for location settings and, if the map already has a location fix, centres on it; with
     * no fix yet, the camera stays where it is.
     */
    @OnClick(R.id.buttonMyLocation)
    public void onClickButtonMyLocation() {
        analyticsManager.track(R.string.Button_Map_My_Location);
        fonMapFragment.requestLocationSettings();
        Location location = fonMapFragment.getLatestLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            fonMapFragment.animateCamera(currentLatLng, ZOOM_SEARCH_PLACE);
        }
    }

    /**
     * Builds the list from five resources matched by index. The drawable array sets how many
     * entries are tried, and entry i takes the i-th localized name, English name, latitude and
     * longitude. The localized names come as one string, split on a comma with or without a
     * following space, or on an ideographic comma; for example, "A, B,C" gives A, B and C.
     */
    private List<CoverageCityItem> generateCityList() {
        List<CoverageCityItem> coverageCityItems = new ArrayList<>();
        TypedArray coverageDrawables = getResources().obtainTypedArray(R.array.coverage_locations_drawable);
        String coveredCities = getResources().getString(R.string.london_paris_lisbon_amsterdam_berlin_brussels_rio_de_janeiro_tokyo);
        String[] coveredCitiesArray = coveredCities.split(", |、|,");
        String[] coveredCitiesArrayEnglish = getResources().getStringArray(R.array.coverage_cities_english);
        String[] coveredLocationsLatitude = getResources().getStringArray(R.array.coverage_locations_latitude);
        String[] coveredLocationsLongitude = getResources().getStringArray(R.array.coverage_locations_longitude);

        for (int i = 0; i < coverageDrawables.length(); i++) {
            // An entry whose index runs past a shorter array, or whose coordinate doesn't parse as
            // a float, is left out and the loop continues; an entry without a drawable keeps -1 as
            // its id.
            try {
                int resDrawable = coverageDrawables.getResourceId(i, -1);
                String city = coveredCitiesArray[i];
                String cityInEnglish = coveredCitiesArrayEnglish[i];
                float latitude = Float.parseFloat(coveredLocationsLatitude[i]);
                float longitude = Float.parseFloat(coveredLocationsLongitude[i]);
                coverageCityItems.add(new CoverageCityItem(resDrawable, city, cityInEnglish, latitude, longitude));
            } catch (Exception ex) {
            }
        }
        // The TypedArray must be recycled after use; the items keep only plain resource ids.
        coverageDrawables.recycle();

        return coverageCityItems;
    }

    @Override
    public void onResult(CoverageCityItem coverageCityItem) {
        fonMapFragment.animateCamera(new LatLng(coverageCityItem.getLatitude(), coverageCityItem.getLongitude()), ZOOM_SEARCH_PLACE);
    }

    /**
     * The back tap is tracked even when the search box consumes it. The screen closes with the
     * slide-out only when searchBoxView.onBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "onBackPressed()");
        analyticsManager.track(R.string.Button_Coverage_Back);
        if (!searchBoxView.onBackPressed()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
        }
    }

    /**
     * Called for map touches: ACTION_DOWN hides the search box and location button with an
     * animation, and ACTION_UP shows them again; moves and other actions change nothing.
     */
    @Override
    public void onEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MapAnimationsHelper.hideWithAnimation(searchBoxView.getView());
                MapAnimationsHelper.hideWithAnimation(buttonMyLocation);
                break;
            case MotionEvent.ACTION_UP:
                MapAnimationsHelper.showWithAnimation(searchBoxView.getView());
                MapAnimationsHelper.showWithAnimation(buttonMyLocation);
                break;
            default:
                break;
        }
    }
}
