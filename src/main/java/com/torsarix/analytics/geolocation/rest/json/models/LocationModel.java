package com.torsarix.analytics.geolocation.rest.json.models;

import com.google.gson.annotations.SerializedName;

/**
 * Position of a geosubmit report, taken from an android Location. age is the location's age in
 * milliseconds when the report was made.
 */
public class LocationModel {

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("accuracy")
    public double accuracy;
    @SerializedName("altitude")
    public double altitude;
    @SerializedName("age")
    public double age;
    @SerializedName("heading")
    public double heading;
    @SerializedName("speed")
    public double speed;

    public LocationModel(double latitude, double longitude, double accuracy, double altitude, double age, double heading, double speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.age = age;
        this.heading = heading;
        this.speed = speed;
    }
}
