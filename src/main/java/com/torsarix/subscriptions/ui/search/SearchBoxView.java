package com.torsarix.subscriptions.ui.search;

import android.view.View;

import com.torsarix.subscriptions.persist.PersistManager;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Search box shown over a map: place search with stored recent places, an optional back button
 * and an optional menu.
 */
public interface SearchBoxView {

    interface Callback {
        void onClickBack();

        void onClickSubscription();

        void onClickHelp();

        void onClickPlace(Place place);
    }

    /**
     * persistManager keeps the recent places; with null none are stored.
     */
    void initialize(Callback callback, boolean hasBack, boolean hasMenu, PersistManager persistManager);

    void setBounds(LatLngBounds bounds);

    /**
     * Returns true when the box consumed the back press by closing its list or menu.
     */
    boolean onBackPressed();

    View getView();
}
