/*
 * Plain data holder that ConfigurationManagerImpl fills with a default Gson instance from the
 * downloaded JSON, so each field reads the JSON key spelled exactly like it, capitals included.
 * Renaming a field changes which key it picks up.
 */
package com.torsarix.subscriptions.configuration;

public class Configuration {
    private String AndroidGooglePlayProductID;
    private String EAMBillingProductName;
    /**
     * When the JSON lacks this key, Gson leaves the primitive at 0, and that 0 is what gets
     * persisted.
     */
    private long TimeBetweenSubscriptionNotifications;
    private String UrlCartoDbTiles;

    public String getAndroidGooglePlayProductID() {
        return AndroidGooglePlayProductID;
    }

    public void setAndroidGooglePlayProductID(String androidGooglePlayProductID) {
        AndroidGooglePlayProductID = androidGooglePlayProductID;
    }

    public String getEAMBillingProductName() {
        return EAMBillingProductName;
    }

    public void setEAMBillingProductName(String EAMBillingProductName) {
        this.EAMBillingProductName = EAMBillingProductName;
    }

    public long getTimeBetweenSubscriptionNotifications() {
        return TimeBetweenSubscriptionNotifications;
    }

    public void setTimeBetweenSubscriptionNotifications(long timeBetweenSubscriptionNotifications) {
        TimeBetweenSubscriptionNotifications = timeBetweenSubscriptionNotifications;
    }

    public String getUrlCartoDbTiles() {
        return UrlCartoDbTiles;
    }

    public void setUrlCartoDbTiles(String urlCartoDbTiles) {
        UrlCartoDbTiles = urlCartoDbTiles;
    }

    @Override
    public String toString() {
        // Used by the log line in ConfigurationManagerImpl, so every field is printed as received.
        return "AndroidGooglePlayProductID='" + AndroidGooglePlayProductID + '\'' +
                ", EAMBillingProductName='" + EAMBillingProductName + '\'' +
                ", TimeBetweenSubscriptionNotifications=" + TimeBetweenSubscriptionNotifications +
                ", UrlCartoDbTiles='" + UrlCartoDbTiles + '\'';
    }
}
