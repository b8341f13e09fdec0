package com.torsarix.analytics.geolocation.rest;

/**
 * Outcome of an APIGetConfig request, called on the main thread.
 */
public interface APIGetConfigResponse {

    /**
     * The server answered 200 with this body.
     */
    void onConfigurationReceived(String response);

    /**
     * The server answered with another status: the code and the body.
     */
    void onServerError(String error);

    /**
     * The server could not be reached.
     */
    void onNetworkError();
}
