/*
 * Analytics contract for initialization, registration and purchase events, named or resource-keyed
 * tracking, user profiles and exception reporting.
 */
package com.torsarix.subscriptions.analytics;

public interface AnalyticsManager {

    void initialize();

    void addRegistrationEvent(String sku);

    void addPurchaseEvent(String sku, String currency, String price);

    void track(String action);

    void track(String action, String[] properties, Object[] values);

    void track(int resAction);

    void track(int resAction, int[] resProperties, Object[] values);

    void createUserProfile(String email);

    void sendHockeyAppException(HockeyAppException e);
}
