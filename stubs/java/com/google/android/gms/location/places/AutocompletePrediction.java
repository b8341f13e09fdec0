/*
 * Stand-in for com.google.android.gms.location.places.AutocompletePrediction (Google Play
 * services): a place id with its description.
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {

    private final String placeId;
    private final String description;

    AutocompletePrediction(String placeId, String description) {
        this.placeId = placeId;
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }
}
