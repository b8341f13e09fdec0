package com.torsarix.subscriptions.persist;

import com.torsarix.subscriptions.ui.search.SearchLocationItem;

import java.util.List;

/**
 * App settings kept across runs: the values taken from the configuration file, the time of the
 * last "network found" notification and the recent search places.
 */
public interface PersistManager {

    /**
     * EAM billing product name from the configuration; null until a configuration was received.
     */
    String getEamBillingProductId();

    void setEamBillingProductId(String eamBillingProductId);

    /**
     * Milliseconds since the epoch; 0 when no notification was shown yet.
     */
    long getLastNotificationTimestamp();

    void setLastNotificationTimestamp(long timestamp);

    /**
     * Minimum milliseconds between two "network found" notifications; 0 until configured.
     */
    long getTimeBetweenSubscriptionNotifications();

    void setTimeBetweenSubscriptionNotifications(long milliseconds);

    String getUrlCartoDbTiles();

    void setUrlCartoDbTiles(String urlCartoDbTiles);

    /**
     * Most recent first. Never null: an empty list when nothing is stored.
     */
    List<SearchLocationItem> getSearchLocations();

    void setSearchLocations(List<SearchLocationItem> searchLocations);
}
