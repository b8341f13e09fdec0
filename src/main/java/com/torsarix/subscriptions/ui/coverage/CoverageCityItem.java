/*
 * Holds one covered city for the coverage list: its drawable resource id, displayed name, English
 * name for analytics, and the coordinates the map centres on.
 */
package com.torsarix.subscriptions.ui.coverage;

public class CoverageCityItem {

    private final int resDrawable;
    private final String city;
    private String cityInEnglish;
    private final double latitude;
    private final double longitude;

    /**
     * Coordinates are stored as double; the activity passes floats parsed from resources, which
     * widen to double without any change in value.
     */
    public CoverageCityItem(int resDrawable, String city, String cityInEnglish, double latitude, double longitude) {
        this.resDrawable = resDrawable;
        this.city = city;
        this.cityInEnglish = cityInEnglish;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public String getCity() {
        return city;
    }

    public String getCityInEnglish() {
        return cityInEnglish;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
