package com.torsarix.subscriptions.connectivity.android.httprequest;

import java.io.IOException;

/**
 * The sync methods block and throw IOException. The async ones return at once and report through
 * HttpResponse.Callback from a background thread. The Wi-Fi variants call onError when Wi-Fi is
 * unavailable.
 */
public interface HttpRequestManager {

    /**
     * Sync method to perform simple 'GET' request.
     */
    public HttpResponse performRequest(String url) throws IOException;

    /**
     * Sync method to perform simple 'POST' request.
     */
    public HttpResponse performPostRequest(String url, String body) throws IOException;

    /**
     * ASync method to perform simple 'GET' request.
     */
    public void performRequest(String url, HttpResponse.Callback callback);

    /**
     * ASync method to perform simple 'POST' request.
     */
    public void performPostRequest(String url, String body, HttpResponse.Callback callback);

    /**
     * ASync method to perform simple 'GET' request on wifi network.
     */
    public void performRequestOnWifi(String url, HttpResponse.Callback callback);

    /**
     * ASync method to perform simple 'POST' request on wifi network.
     */
    public void performPostRequestOnWifi(String url, String body, HttpResponse.Callback callback);
}
