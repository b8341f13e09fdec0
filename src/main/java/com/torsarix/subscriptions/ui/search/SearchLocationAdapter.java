/*
 * An ArrayAdapter of place suggestions that lists stored recent locations matching the query ahead
 * of Google Places autocomplete predictions. setLocationToSearch is the entry point. An empty
 * query shows all stored locations right away. A query of three or more characters runs a blocking
 * autocomplete on a new thread and merges the answer on the main thread. One or two characters
 * leave the list as it is. Rows show a marker for stored items, and the last row gets a shadowed
 * background.
 */
package com.torsarix.subscriptions.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.torsarix.subscriptions.utils.ListViewUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchLocationAdapter extends ArrayAdapter<SearchLocationItem> {

    private static final String LOG_TAG = "MAP_SEARCH";
    private static final Class LOG_CLASS = SearchLocationAdapter.class;
    /**
     * Shortest non-empty query that triggers an autocomplete request.
     */
    private static final int MIN_SEARCH_CHARS = 3;

    /**
     * Until it is set, no stored locations are merged into results.
     */
    private PersistManager persistManager;
    private LayoutInflater layoutInflater;
    private GoogleApiClient googleApiClient;
    /**
     * Read on the background thread when each query starts, so a new value affects only later
     * queries.
     */
    private LatLngBounds bounds;
    /**
     * Set only on the main thread, for each empty or long enough query. Posted results are
     * compared with it to discard stale answers.
     */
    private String latestSearch;

    public SearchLocationAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds) {
        super(context, R.layout.list_item_search_location);
        this.layoutInflater = LayoutInflater.from(getContext());
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
    }

    /**
     * Reuses convertView when given. A null item clears the row and makes it transparent. The last
     * row is picked against getCount, so for 4 items, position 3 gets the 2dp shadow and positions
     * 0 to 2 get the 0dp one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_search_location, parent, false);
        }

        SearchLocationItem item = getItem(position);
        TextView textViewName = ListViewUtils.ViewHolder.get(convertView, R.id.textViewLabel);
        ImageView watchView = ListViewUtils.ViewHolder.get(convertView, R.id.imageViewWatch);

        if (item != null) {
            textViewName.setText(item.getDescription());
            if (item.isCached()) {
                watchView.setVisibility(View.VISIBLE);
            } else {
                watchView.setVisibility(View.GONE);
            }

            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.background_with_shadow_2dp);
            } else {
                convertView.setBackgroundResource(R.drawable.background_with_shadow_0dp);
            }
        } else {
            textViewName.setText("");
            watchView.setVisibility(View.GONE);
            convertView.setBackgroundResource(android.R.color.transparent);
        }

        return convertView;
    }

    public void setPersistManager(PersistManager persistManager) {
        this.persistManager = persistManager;
    }

    /**
     * Each query of 3 or more characters starts its own thread. The thread blocks on the network,
     * then posts the result to the main thread, because adapter contents may only be changed
     * there. A result is shown only if no later query has refreshed the list meanwhile.
     */
    public void setLocationToSearch(final String search) {

        //  Do the search in thread because it is a net resource call
        if (search.length() >= MIN_SEARCH_CHARS) {
            // Set before the thread starts. For example, after "Mad" then "Madr", the "Mad" answer
            // posts later, fails the equals check against "Madr", and is dropped.
            latestSearch = search;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Can be null when the client is not connected or the request fails.
                    // setSearchResult then lists only stored matches.
                    final List<SearchLocationItem> autocomplete = getAutocomplete(search);

                    // Change UI components into main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (search.equals(latestSearch)) {
                                setSearchResult(search, autocomplete);
                            }
                        }
                    });
                }
            }).start();
        } else if (search.length() == 0) {
            // The empty query is applied right away and also replaces latestSearch, so any pending
            // answer for an earlier query is discarded. One or two characters change nothing, not
            // even latestSearch, so an answer for "Mad" still shows after deleting back to "Ma".
            latestSearch = search;
            setSearchResult(search, new ArrayList<SearchLocationItem>());
        }
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Blocks for up to 60 seconds on await, so it runs only on the thread started in
     * setLocationToSearch. It returns null when the client is not connected or the status is not a
     * success. Otherwise it copies each prediction into an item marked not cached and releases the
     * buffer.
     */
    private List<SearchLocationItem> getAutocomplete(CharSequence constraint) {
        List<SearchLocationItem> resultList = null;

        if (googleApiClient.isConnected()) {
            // Submit the query to the autocomplete API and retrieve a PendingResult that will
            // contain the results when the query completes.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Starting autocomplete query for: " + constraint);
            // The request is limited to the current bounds, with no filter.
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, null);

            // Wait for predictions, set the timeout.
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
            final Status status = autocompletePredictions.getStatus();

            if (!status.isSuccess()) {
                FonLog.printInform(LOG_CLASS, LOG_TAG,
                        "Error getting autocomplete prediction API call: " + status.toString());
                autocompletePredictions.release();
            } else {

                FonLog.printInform(LOG_CLASS, LOG_TAG,
                        "Query completed. Received " + autocompletePredictions.getCount() + " predictions.");

                // Copy the results into our own data structure, because we can't hold onto the buffer
                Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
                resultList = new ArrayList<SearchLocationItem>();

                AutocompletePrediction prediction;
                while (iterator.hasNext()) {
                    prediction = iterator.next();
                    resultList.add(new SearchLocationItem(prediction.getPlaceId(), prediction.getDescription(), false));
                }

                // Make sure we free buffer to avoid memory leaks.
                autocompletePredictions.release();
            }
        } else {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "Google API client is not connected for autocomplete query.");
        }

        return resultList;
    }

    /**
     * Runs on the main thread. Stored items whose description contains the query, ignoring case,
     * go first, and the matching predictions are removed by place-id equality so no place appears
     * twice. For example, stored [p1 "Madrid", p2 "Paris"], query "mad", and predictions [p1, p3
     * "Madeira"] give [p1 stored, p3]. An empty or null query lists every stored item. The list
     * passed in is modified.
     */
    private void setSearchResult(String search, List<SearchLocationItem> searchLocationItems) {
        if (searchLocationItems == null) {
            searchLocationItems = new ArrayList<>();
        }
        List<SearchLocationItem> locationsCached = null;

        // Get locations stored in persist
        if (persistManager != null) {
            locationsCached = persistManager.getSearchLocations();
        }

        if (locationsCached == null) {
            locationsCached = new ArrayList<>();
        }

        // Get locations matching with text to search
        List<SearchLocationItem> locationsMatch = new ArrayList<>();
        if (search != null && !search.equals("")) {
            for (SearchLocationItem searchLocationItem : locationsCached) {
                if (searchLocationItem.getDescription().toLowerCase().contains(search.toLowerCase())) {
                    locationsMatch.add(searchLocationItem);
                    searchLocationItems.remove(searchLocationItem);
                }
            }
        }
        // When no search all location stored in cached
        else {
            // locationsMatch becomes the stored list itself. addAll below copies its items into
            // searchLocationItems and leaves the stored list unchanged.
            locationsMatch = locationsCached;
        }

        // Set locations matched
        clear();

        // Add all cached
        searchLocationItems.addAll(0, locationsMatch);

        // Added after clear, so the list is replaced, not appended to, and then the view is
        // notified.
        addAll(searchLocationItems);
        notifyDataSetChanged();
    }
}
