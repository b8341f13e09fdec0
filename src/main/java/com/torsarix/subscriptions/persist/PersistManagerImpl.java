/*
 * Stores each setting as one key in a private SharedPreferences file and reads it back on every
 * call. Apart from the Application, the class holds nothing in fields, so two instances see the
 * same values. Strings and longs map directly onto preference entries. The search places are
 * turned into one JSON string with Gson on the way in and parsed back on the way out. Every write
 * uses apply, so it returns before the file reaches disk.
 */
package com.torsarix.subscriptions.persist;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsarix.subscriptions.ui.search.SearchLocationItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PersistManagerImpl implements PersistManager {

    /**
     * The preferences file is named after this class, like FonPersistManagerImpl's.
     */
    private static final String FILE_NAME = PersistManagerImpl.class.getName();

    /**
     * These key strings are the stored format: renaming one leaves the value saved under the old
     * key unreadable.
     */
    private static final String KEY_EAM_BILLING_PRODUCT_ID = "EamBillingProductId";
    private static final String KEY_LAST_NOTIFICATION_TIMESTAMP = "LastNotificationTimestamp";
    private static final String KEY_TIME_BETWEEN_SUBSCRIPTION_NOTIFICATIONS = "TimeBetweenSubscriptionNotifications";
    private static final String KEY_URL_CARTODB_TILES = "UrlCartoDbTiles";
    private static final String KEY_SEARCH_LOCATIONS = "SearchLocations";

    /**
     * The TypeToken keeps the generic element type that List.class would lose, so Gson rebuilds
     * SearchLocationItem objects rather than plain maps.
     */
    private static final Type SEARCH_LOCATIONS_TYPE = new TypeToken<List<SearchLocationItem>>() {}.getType();

    private Application application;

    public PersistManagerImpl(Application application) {
        this.application = application;
    }

    @Override
    public String getEamBillingProductId() {
        // Null is the default for a key that was never written.
        return getSharedPreferences().getString(KEY_EAM_BILLING_PRODUCT_ID, null);
    }

    @Override
    public void setEamBillingProductId(String eamBillingProductId) {
        // apply updates the in-memory copy at once and writes the file in the background, so a get
        // that follows already sees the new value.
        getSharedPreferences().edit().putString(KEY_EAM_BILLING_PRODUCT_ID, eamBillingProductId).apply();
    }

    @Override
    public long getLastNotificationTimestamp() {
        // A timestamp that was never written reads as 0.
        return getSharedPreferences().getLong(KEY_LAST_NOTIFICATION_TIMESTAMP, 0);
    }

    @Override
    public void setLastNotificationTimestamp(long timestamp) {
        getSharedPreferences().edit().putLong(KEY_LAST_NOTIFICATION_TIMESTAMP, timestamp).apply();
    }

    @Override
    public long getTimeBetweenSubscriptionNotifications() {
        // Without a stored value the interval reads as 0.
        return getSharedPreferences().getLong(KEY_TIME_BETWEEN_SUBSCRIPTION_NOTIFICATIONS, 0);
    }

    @Override
    public void setTimeBetweenSubscriptionNotifications(long milliseconds) {
        getSharedPreferences().edit().putLong(KEY_TIME_BETWEEN_SUBSCRIPTION_NOTIFICATIONS, milliseconds).apply();
    }

    @Override
    public String getUrlCartoDbTiles() {
        return getSharedPreferences().getString(KEY_URL_CARTODB_TILES, null);
    }

    @Override
    public void setUrlCartoDbTiles(String urlCartoDbTiles) {
        getSharedPreferences().edit().putString(KEY_URL_CARTODB_TILES, urlCartoDbTiles).apply();
    }

    @Override
    public List<SearchLocationItem> getSearchLocations() {
        List<SearchLocationItem> searchLocations = null;
        try {
            String json = getSharedPreferences().getString(KEY_SEARCH_LOCATIONS, null);
            // With no saved string, Gson.fromJson(null) returns null, and the empty list below is
            // used; a corrupt string throws and is caught, giving the same result.
            searchLocations = new Gson().fromJson(json, SEARCH_LOCATIONS_TYPE);
        } catch (Exception e) {/*GSON fail*/}
        // A fresh list is returned on every call; changing it has no effect until it is passed to
        // setSearchLocations.
        return searchLocations != null ? searchLocations : new ArrayList<SearchLocationItem>();
    }

    @Override
    public void setSearchLocations(List<SearchLocationItem> searchLocations) {
        // The whole list is written as one JSON string that replaces the previous one. A null list
        // is written as the text null, which reads back as an empty list.
        getSharedPreferences().edit().putString(KEY_SEARCH_LOCATIONS, new Gson().toJson(searchLocations)).apply();
    }

    private SharedPreferences getSharedPreferences() {
        // Looked up on every call; Android keeps one SharedPreferences object per file name in a
        // process, so all methods share the same data.
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
