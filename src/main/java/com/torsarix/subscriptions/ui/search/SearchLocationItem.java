/*
 * Holds one suggestion: a place id, a display description, and whether it came from the stored
 * recent locations. Equality and hashing use the place id only, so a stored copy and a prediction
 * for the same place are equal. The adapter relies on this to drop duplicate predictions, and the
 * search box relies on it to replace stored entries.
 */
package com.torsarix.subscriptions.ui.search;

public class SearchLocationItem {

    private String placeId;
    private String description;
    private boolean isCached;

    public SearchLocationItem(String placeId, String description, boolean isCached) {
        this.placeId = placeId;
        this.description = description;
        this.isCached = isCached;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCached() {
        return isCached;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SearchLocationItem that = (SearchLocationItem) o;

        // Description and the cached flag are ignored. Two null ids compare equal.
        if (placeId != null ? !placeId.equals(that.placeId) : that.placeId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return placeId != null ? placeId.hashCode() : 0;
    }
}
