/*
 * A Google Places search box view, made of a text field, a suggestion list, optional back and menu
 * buttons, and a drop-down menu. Construction inflates the layout, binds the views, builds the
 * GoogleApiClient shared with the suggestion adapter, runs Dagger injection and registers
 * listeners. initialize must then supply the callback and persistence and set up the buttons. The
 * client connects when the view is attached and disconnects when it is detached. Typing feeds the
 * adapter while the list is shown. Choosing a suggestion fetches the place details, stores the
 * choice as a recent location and passes the Place to the callback. Showing the menu hides the
 * list and keyboard, and showing the list hides the menu.
 */
package com.torsarix.subscriptions.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import javax.inject.Inject;

/**
 * The view is its own listener for the API client, the list and the edit text, so each handler
 * reaches the shared fields directly.
 */
public class SearchBoxViewImpl extends FrameLayout implements SearchBoxView, GoogleApiClient.OnConnectionFailedListener,
                                                              GoogleApiClient.ConnectionCallbacks,
                                                              AdapterView.OnItemClickListener, TextWatcher,
                                                              View.OnFocusChangeListener, View.OnClickListener,
                                                              TextView.OnEditorActionListener {

    private static final String LOG_TAG = "MAP_SEARCH";
    private static final Class LOG_CLASS = SearchBoxViewImpl.class;
    /**
     * Most recent chosen locations kept in persistence. refreshStoredLocations trims the list to
     * this size.
     */
    private static final int MAX_LOCATION_CACHED = 3;

    @InjectView(R.id.imageViewBack) ImageView imageViewBack;
    @InjectView(R.id.imageViewMenu) ImageView imageViewMenu;
    @InjectView(R.id.layoutMenu) View layoutMenu;
    @InjectView(R.id.textViewMenuSubscription) View textViewMenuSubscription;
    @InjectView(R.id.textViewMenuHelp) View textViewMenuHelp;
    @InjectView(R.id.listViewPlaces) ListView listViewPlaces;
    @InjectView(R.id.editTextSearchLocation) EditText editTextSearchLocation;

    /**
     * Built in initializeInflate and handed to the adapter, which runs autocomplete queries
     * through it. Until onAttachedToWindow connects it, the adapter's queries return no
     * predictions.
     */
    protected GoogleApiClient googleApiClient;
    private SearchLocationAdapter searchLocationAdapter;
    /**
     * Null until initialize is called. Every use checks for null first, so events before
     * initialize are simply not reported.
     */
    private SearchBoxView.Callback callback;
    /**
     * Null until initialize. refreshStoredLocations does nothing while it is null.
     */
    private PersistManager persistManager;
    /**
     * Filled by the Dagger component inside initializeInflate, before any listener that tracks
     * events is registered.
     */
    @Inject AnalyticsManager analyticsManager;

    public SearchBoxViewImpl(Context context) {
        super(context);
        initializeInflate(context);
    }

    public SearchBoxViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeInflate(context);
    }

    public SearchBoxViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeInflate(context);
    }

    /**
     * The order matters. The layout must be inflated before ButterKnife can find the views. The
     * client must exist before the adapter, which keeps it. Dagger injection fills
     * analyticsManager before the handlers that use it are set. The adapter starts with a
     * zero-sized bounds box at 0,0 until setBounds replaces it.
     */
    private void initializeInflate(Context context) {
        // Inflate layout
        inflate(context, R.layout.layout_search_box, this);

        // Inject Views
        ButterKnife.inject(this);

        // Build the Google API client for the Places API
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Create adapter
        searchLocationAdapter =
                new SearchLocationAdapter(context, googleApiClient, new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0)));

        // Inject Dagger
        FonApplication.get(context).component().inject(this);

        // Initialize places ListView
        listViewPlaces.setAdapter(searchLocationAdapter);
        // The list position maps straight to an adapter item in onItemClick.
        listViewPlaces.setOnItemClickListener(this);

        // Text changes feed the adapter, focus changes open or close the list, clicks reopen it,
        // and editor actions handle the keyboard's search key.
        editTextSearchLocation.addTextChangedListener(this);
        editTextSearchLocation.setOnFocusChangeListener(this);
        editTextSearchLocation.setOnClickListener(this);
        editTextSearchLocation.setOnEditorActionListener(this);

        // Hide listViewPlaces and keyboard on a quick tap on listViewPlaces
        listViewPlaces.setOnTouchListener(new OnTouchListener() {

            // A touch shorter than this counts as a tap. For example, down at 1000 ms and up at
            // 1150 ms gives 150 < 200, so the list and keyboard hide. Up at 1300 ms gives 300, so
            // a scroll or long press leaves the list open.
            private static final long TIME_CLICK = 200l;
            long downTime = 0l;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - downTime < TIME_CLICK) {
                        hideListViewPlacesAndKeyboard();
                        // Clearing downTime means an UP without a matching DOWN measures from
                        // zero, which is far over the limit, and is not taken as a tap.
                        downTime = 0;
                    }
                    break;
                default:
                    break;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work after the tap check.
                return false;
            }
        });

        // Tapping layoutMenu closes it. The subscription and help entries get their own click
        // listeners in initialize.
        layoutMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayoutMenu();
            }
        });
    }

    /**
     * Must be called once after construction. It stores the callback and persistence and gives
     * persistence to the adapter so cached locations can be listed. It starts with the menu, list
     * and keyboard hidden, then shows or hides the back and menu buttons. The menu entry listeners
     * are registered only when hasMenu is true.
     */
    @Override
    public void initialize(final Callback callback, boolean hasBack, boolean hasMenu, PersistManager persistManager) {
        this.callback = callback;
        this.persistManager = persistManager;
        searchLocationAdapter.setPersistManager(persistManager);

        // Hide menu and keyboard
        hideLayoutMenu();
        hideListViewPlacesAndKeyboard();

        // Configure back button
        if (hasBack) {
            imageViewBack.setVisibility(View.VISIBLE);
            imageViewBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler reads the field, not the parameter, at click time, so it sees
                    // whatever callback the view holds then.
                    if (SearchBoxViewImpl.this.callback != null) {
                        SearchBoxViewImpl.this.callback.onClickBack();
                    }
                }
            });
        } else {
            imageViewBack.setVisibility(View.GONE);
        }

        // Configure menu button
        if (hasMenu) {
            imageViewMenu.setVisibility(View.VISIBLE);
            imageViewMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu button toggles the menu. Analytics is tracked only when opening it,
                    // not when closing it.
                    if (layoutMenu.getVisibility() != View.VISIBLE) {
                        analyticsManager.track(R.string.Button_Search_Menu);
                        showLayoutMenu();
                    } else {
                        hideLayoutMenu();
                    }
                }
            });
            textViewMenuSubscription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchBoxViewImpl.this.callback != null) {
                        SearchBoxViewImpl.this.callback.onClickSubscription();
                    }
                }
            });
            textViewMenuHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchBoxViewImpl.this.callback != null) {
                        SearchBoxViewImpl.this.callback.onClickHelp();
                    }
                }
            });
        } else {
            imageViewMenu.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter reads these bounds when each later autocomplete query starts.
     */
    @Override
    public void setBounds(LatLngBounds bounds) {
        searchLocationAdapter.setBounds(bounds);
    }

    /**
     * Closes one layer per back press: the list first, then the menu. For example, with both open,
     * the first press hides the list and returns true, the second hides the menu, and the third
     * returns false so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean consumed = true;

        // Hide listViewPlaces and keyboard
        if (listViewPlaces.getVisibility() == View.VISIBLE) {
            hideListViewPlacesAndKeyboard();
        }

        // Hide menu
        else if (layoutMenu.getVisibility() == View.VISIBLE) {
            hideLayoutMenu();
        } else {
            // The back key is not consumed
            consumed = false;
        }

        return consumed;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Connecting here and disconnecting in onDetachedFromWindow ties the Places client to the
        // time the view is on screen.
        googleApiClient.connect();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The client is disconnected before super runs.
        googleApiClient.disconnect();

        super.onDetachedFromWindow();
    }

    /**
     * A failure is only logged. The client stays disconnected, so the adapter gets no predictions
     * and lists only cached locations.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        String msg = "Could not connect to Google API Client, Error: " + connectionResult.getErrorCode();

        FonLog.printInform(LOG_CLASS, LOG_TAG, msg);
    }

    @Override
    public void onConnected(Bundle bundle) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Google API Client onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Google API Client onConnectionSuspended");
    }

    /**
     * A null item at the position is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final SearchLocationItem item = searchLocationAdapter.getItem(position);

        if (item != null) {
            selectSearchLocation(item);
        }
    }

    /**
     * Asynchronous. The details request returns at once, and all UI updates, persistence and
     * callback reporting happen in onResult. The place id comes either from an autocomplete
     * prediction or from a stored location.
     */
    private void selectSearchLocation(final SearchLocationItem item) {
        // Submit a request for the place details
        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(googleApiClient, item.getPlaceId());

        FonLog.printInform(LOG_CLASS, LOG_TAG,
                "Called getPlaceById to get Place details for " + item.getPlaceId() + ", description: " +
                        item.getDescription());

        // Add a callback for the result of the request.
        placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {

                // With no buffer or no status there is nothing to release, so the result is only
                // logged.
                if (places == null || places.getStatus() == null) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Place query did not complete. Error: places or status is null");
                } else if (!places.getStatus().isSuccess()) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG,
                            "Place query did not complete. Error: " + places.getStatus().toString());
                    // Each exit after a non-null buffer with a status releases the buffer. That
                    // includes the failure path here, the two early returns below and the success
                    // path.
                    places.release();
                } else {
                    // get(0) is tried once inside the try, because it can throw
                    // IllegalStateException or return null. Only when it passes is it read again
                    // for use.
                    try {
                        if (places.get(0) == null) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG,
                                    "Place query did not complete. Error: places.get(0) == null");
                            places.release();
                            return;
                        }
                    } catch (IllegalStateException e) {
                        FonLog.printInform(LOG_CLASS, LOG_TAG,
                                "Place query did not complete. Error: places.get(0) -> IllegalStateException", e);
                        places.release();
                        return;
                    }

                    // Get the Place object from the buffer.
                    final Place place = places.get(0);

                    // The order below matters. The list is hidden before setText, so
                    // onTextChanged, which queries only while the list is visible, does not start
                    // a new search for the chosen description.
                    FonLog.printInform(LOG_CLASS, LOG_TAG,
                            "Get place success: " + place.getId() + ", " + place.getLatLng() + ", " + place.getName());

                    // Register event tracking
                    int[] resPropertyName = new int[] {R.string.location_name, R.string.cached};
                    // Tracks the chosen place name and whether it came from the stored recent
                    // locations.
                    Object[] resPropertyValue = new Object[] {place.getName(), item.isCached()};
                    analyticsManager.track(R.string.Button_Search_Click_Location, resPropertyName, resPropertyValue);

                    // Refresh stored locations
                    refreshStoredLocations(item);

                    // Hide listViewPlaces and keyboard
                    hideListViewPlacesAndKeyboard();

                    // Set selected description in editTextSearchLocation
                    editTextSearchLocation.setText(item.getDescription());

                    // Notify callback event
                    if (SearchBoxViewImpl.this.callback != null) {
                        // The Place comes from the buffer, and the buffer is released only after
                        // this callback returns.
                        SearchBoxViewImpl.this.callback.onClickPlace(place);
                    }

                    places.release();
                }
            }
        });
    }

    /**
     * Gaining focus opens the list with the stored locations. Losing focus closes the list and the
     * keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            analyticsManager.track(R.string.Button_Search_Tap);
            showListViewPlaces();
        } else {
            hideListViewPlacesAndKeyboard();
        }
    }

    /**
     * Focus does not change again when the field is tapped while already focused. For example,
     * after a quick tap on the list hid it, tapping the field reopens the list through this path.
     */
    @Override
    public void onClick(View v) {
        if (editTextSearchLocation.hasFocus()) {
            showListViewPlaces();
        } else {
            hideListViewPlacesAndKeyboard();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Text is sent to the adapter only while the list is visible, and it is trimmed first. For
     * example, " Ma " becomes "Ma", two characters, which the adapter ignores. "Mad" starts a
     * query.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // if listViewPlaces is visible
        if (listViewPlaces.getVisibility() == View.VISIBLE) {
            searchLocationAdapter.setLocationToSearch(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Closes the list and keyboard first, then darkens the whole view's background behind the
     * menu.
     */
    private void showLayoutMenu() {
        // Hide keyboard and view to get places
        hideListViewPlacesAndKeyboard();

        // Set visible layout menu
        layoutMenu.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.grey_background_menu));
    }

    /**
     * Also restores the transparent background that showLayoutMenu replaced.
     */
    private void hideLayoutMenu() {
        layoutMenu.setVisibility(View.GONE);
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Opens the list with the empty query whatever text the field holds, so it shows all stored
     * locations until the text next changes.
     */
    private void showListViewPlaces() {
        // Hide menu
        hideLayoutMenu();

        // Set empty text to query to show cached locations
        listViewPlaces.setVisibility(View.VISIBLE);
        searchLocationAdapter.setLocationToSearch("");
    }

    private void hideListViewPlacesAndKeyboard() {
        listViewPlaces.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token to close the soft keyboard. The field keeps its focus.
        imm.hideSoftInputFromWindow(editTextSearchLocation.getWindowToken(), 0);
    }

    /**
     * Moves the chosen place to the front of the stored list and keeps at most three. The match
     * uses SearchLocationItem equality, which compares place ids only, so an older entry for the
     * same place is dropped even if its description differs. The stored copy is always marked
     * cached. For example, [A,B,C] plus D gives [D,A,B,C], then C is dropped to leave [D,A,B].
     * Choosing B again gives [B,D,A]. The list returned by getSearchLocations is changed in place
     * with no null check.
     */
    private void refreshStoredLocations(SearchLocationItem item) {
        if (item != null && persistManager != null) {
            // Get stored locations in persistency
            List<SearchLocationItem> searchLocations = persistManager.getSearchLocations();

            // Instance of new item
            SearchLocationItem searchLocationItem = new SearchLocationItem(item.getPlaceId(), item.getDescription(), true);

            // Remove new item in searchLocations if exists
            searchLocations.remove(searchLocationItem);

            // Add new item in search locations at position 0
            searchLocations.add(0, searchLocationItem);

            // Remove last position if number of cached locations is greater than MAX_LOCATION_CACHED
            if (searchLocations.size() > MAX_LOCATION_CACHED) {
                // One item is added per call, so dropping one from the end is enough to get back
                // to three.
                searchLocations.remove(searchLocations.size() - 1);
            }

            // Save in persistency
            persistManager.setSearchLocations(searchLocations);
        }
    }

    /**
     * The keyboard's search key picks the first list item. Stored matches are placed ahead of
     * predictions, so this is a stored location when one matches. The action is reported as
     * handled even when the list is empty. Other actions return false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handlerDone = false;

        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            if (searchLocationAdapter != null && searchLocationAdapter.getCount() > 0 &&
                    searchLocationAdapter.getItem(0) != null) {
                selectSearchLocation(searchLocationAdapter.getItem(0));
            }
            handlerDone = true;
            break;
        }

        return handlerDone;
    }
}
