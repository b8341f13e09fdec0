/*
 * Map screen that joins the injected MapPresenter, a FonMapFragment, the search box and the
 * MarkerSelectedView overlay. initializeInjection fills the injected fields and binds the
 * presenter to this view; onCreate then binds the layout and hands the overlay to the map
 * fragment. User actions are tracked in analytics and forwarded to the presenter or the fragment,
 * while presenter callbacks post their UI changes to the main thread and skip them once the
 * activity is finishing. Touches on the map hide the floating controls on press and show them
 * again on release.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.help.HelpActivity;
import com.torsarix.subscriptions.ui.map.FonMapFragment;
import com.torsarix.subscriptions.ui.map.MapAnimationsHelper;
import com.torsarix.subscriptions.ui.map.MarkerSelectedView;
import com.torsarix.subscriptions.ui.search.SearchBoxView;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

/**
 * The Screen where show Fon Map. Always use Map Fragment.
 */
public class MapActivity extends BaseActivity
        implements MapPresenter.View, SearchBoxView.Callback, FonMapFragment.TouchableCallback, CompoundButton.OnCheckedChangeListener {

    @Inject
    MapPresenter mapPresenter;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    PersistManager persistManager;

    @InjectView(R.id.toggleButtonAutoConnect)
    ToggleButton toggleButtonAutoConnect;
    @InjectView(R.id.searchBoxView)
    SearchBoxView searchBoxView;
    @InjectView(R.id.buttonMyLocation)
    Button buttonMyLocation;
    @InjectView(R.id.textViewStatus)
    TextView textViewStatus;
    @InjectView(R.id.markerSelectedView)
    MarkerSelectedView markerSelectedView;

    /**
     * Built on the first no-connection report and then reused, so repeated reports never stack
     * dialogs.
     */
    private AlertDialog alertDialog;
    private AlertDialog alertDialogEndApp;
    private FonMapFragment fonMapFragment;

    private static final Class LOG_CLASS = MapActivity.class;
    private static final String LOG_TAG = "P3";
    /**
     * Camera zoom used both for a chosen place and for the user's own location.
     */
    private static final float ZOOM_SEARCH_PLACE = 14;
    /**
     * Analytics event name sent before opening the subscription page.
     */
    private static final String P6_SUCCESS = "P6_Success";


    @Override
    protected void initializeInjection(FonApplicationComponent component) {
        component.inject(this);
        // The presenter gets this activity as its view only after injection has set the field.
        this.mapPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Hands BaseActivity the same presenter that initializeInjection bound to this view.
        return this.mapPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must run after setContentView, since it looks up views in the inflated layout, and
        // before the lines below that use markerSelectedView and searchBoxView.
        ButterKnife.inject(this);
        setFullScreen(R.id.layoutNoFullScreen);
        fonMapFragment = (FonMapFragment)getFragmentManager().findFragmentById(R.id.fonMapFragment);
        // The fragment receives the overlay view; touch events on the map come back through
        // onEvent.
        fonMapFragment.initialize(markerSelectedView);
        fonMapFragment.setTouchableCallback(this);
        searchBoxView.initialize(this, false, true, persistManager);
        analyticsManager.track(R.string.Screen_Map);
        // The screen slides in from the top; the matching slide out is set when leaving by back.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_do_nothing);
        // This dialog is kept apart from alertDialog and dismissed at destroy; it is shown again
        // on every create.
        alertDialogEndApp = new AlertDialog.Builder(this, R.style.Alert_Dialog)
                .setMessage(R.string.alert_end_app)
                .setPositiveButton(this.getResources().getString(R.string.ok), null)
                .create();
        alertDialogEndApp.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is removed while the toggle is synced with the presenter, so the
        // programmatic setChecked fires no analytics event and no setAutoConnect call.
        toggleButtonAutoConnect.setOnCheckedChangeListener(null);
        toggleButtonAutoConnect.setChecked(mapPresenter.isAutoConnectEnabled());
        toggleButtonAutoConnect.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.alertDialog != null) {
            // Only the no-connection dialog is closed on stop; the end-app dialog stays until
            // destroy.
            this.alertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        alertDialogEndApp.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The search box gets the back press first; only when it returns false does the activity
        // close with the slide-up exit.
        if (!searchBoxView.onBackPressed()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
        }
    }

    //region Listeners
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event carries one property, enabled, set to the new checked state; the presenter is
        // told after tracking.
        int[] resPropertyName = new int[]{ R.string.enabled };
        Object[] resPropertyValue = new Object[] { isChecked };
        analyticsManager.track(R.string.Button_Map_Autoconnect, resPropertyName, resPropertyValue);
        mapPresenter.setAutoConnect(isChecked);
    }
    //endregion

    @Override
    public void navigateToManageSubscription() {
        analyticsManager.track(P6_SUCCESS);
        // Opens the store account page in whichever app handles the view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account"));
        startActivity(intent);
    }

    @Override
    public void navigateToHelpScreen() {
        this.startActivity(HelpActivity.class);
        // Zero for both resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void showNoInternetAlertDialog() {
        // Show on UI Thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later on the main thread, so the activity may be finishing by
                // then; in that case nothing is shown.
                if (!isFinishing()) {
                    if (alertDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this, R.style.Alert_Dialog)
                                .setTitle(getResources().getString(R.string.no_connection))
                                .setMessage(getResources().getString(R.string.an_internet_connection_is_required_to_do_this_operation_please_connect_and_press_ok))
                                .setPositiveButton(getResources().getString(R.string.ok), null);
                        alertDialog = builder.create();
                    }
                    try {
                        // Showing only when not already showing keeps a single visible dialog; any
                        // exception from show is logged rather than crashing the screen.
                        if (!alertDialog.isShowing())
                            alertDialog.show();
                    } catch (Exception e) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG, "Exception show alert dialog", e);
                    }
                }
            }
        });
    }

    @Override
    public void setConnectStatus(final MapPresenter.View.STATE state) {
        // Same main-thread posting and finishing check as the no-connection dialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    switch (state) {
                        case CONNECTED_TO_FON_NETWORK:
                            textViewStatus.setText(R.string.connected_to_fon);
                            textViewStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(MapActivity.this, R.drawable.ic_auto), null, null, null);
                            break;
                        case AUTOCONNECT_IS_OFF:
                            textViewStatus.setText(R.string.autoconnect_is_off);
                            textViewStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(MapActivity.this, R.drawable.ic_noauto), null, null, null);
                            break;
                        // Any other state clears both the text and the left icon.
                        default:
                            textViewStatus.setText("");
                            textViewStatus.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClickBack() {
        // Same back handling as onBackPressed, but finishes directly instead of going through the
        // default back behaviour.
        if (!this.searchBoxView.onBackPressed()) {
            this.finish();
            overridePendingTransition(R.anim.slide_do_nothing, R.anim.slide_out_up);
        }
    }

    @Override
    public void onClickSubscription() {
        analyticsManager.track(R.string.Button_Map_Subscription);
        mapPresenter.clickButtonSubscription();
    }

    @Override
    public void onClickHelp() {
        analyticsManager.track(R.string.Button_Map_Help);
        mapPresenter.clickButtonHelp();
    }

    @Override
    public void onClickPlace(Place place) {
        // where ever place found move (animate) camera to place latitude longitude and zoom to 14
        fonMapFragment.animateCamera(place.getLatLng(), ZOOM_SEARCH_PLACE);
    }

    @OnClick(R.id.buttonMyLocation)
    public void onClickButtonMyLocation() {
        analyticsManager.track(R.string.Button_Map_My_Location);
        // Asks the fragment to check location settings, then moves to whatever location it last
        // knew; with none, the camera stays put.
        fonMapFragment.requestLocationSettings();

        Location location = this.fonMapFragment.getLatestLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // where ever moved to my location found zoom to 14
            fonMapFragment.animateCamera(latLng, ZOOM_SEARCH_PLACE);
        }
    }

    /**
     * Hide and show buttons while the map is moved
     *
     * @param motionEvent
     */
    @Override
    public void onEvent(MotionEvent motionEvent) {
        // Only press and release act; moves and any other action leave the controls as they are.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MapAnimationsHelper.hideWithAnimation(searchBoxView.getView());
                MapAnimationsHelper.hideWithAnimation(toggleButtonAutoConnect);
                MapAnimationsHelper.hideWithAnimation(buttonMyLocation);
                MapAnimationsHelper.hideWithAnimation(textViewStatus);
                break;
            case MotionEvent.ACTION_UP:
                MapAnimationsHelper.showWithAnimation(searchBoxView.getView());
                MapAnimationsHelper.showWithAnimation(toggleButtonAutoConnect);
                MapAnimationsHelper.showWithAnimation(buttonMyLocation);
                MapAnimationsHelper.showWithAnimation(textViewStatus);
                break;
        }
    }
}
