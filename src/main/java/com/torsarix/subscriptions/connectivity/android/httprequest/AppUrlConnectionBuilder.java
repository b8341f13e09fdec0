/*
 * Collects settings for an AppUrlConnection and passes them to its constructor in create(), with
 * each setter returning the builder for chaining. Unset options keep the defaults below: no
 * retries, 30-second timeouts, no caching, and no method, body or headers.
 */
package com.torsarix.subscriptions.connectivity.android.httprequest;

import java.util.Map;

public class AppUrlConnectionBuilder {

    /**
     * 1000 * 30 ms, i.e. 30 seconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 30;

    //required parameters
    private String url;

    //optional parameters
    private int maxRetries = 0;
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;
    private boolean useCaches = false;
    private String requestMethod;
    private String body;
    private Map<String, String> requestProperties;


    public AppUrlConnectionBuilder(String url) {
        this.url = url;
    }

    public AppUrlConnectionBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public AppUrlConnectionBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public AppUrlConnectionBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public AppUrlConnectionBuilder setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
        return this;
    }

    public AppUrlConnectionBuilder setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public AppUrlConnectionBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * The map reference itself is stored, and create() passes that same reference on.
     */
    public AppUrlConnectionBuilder setRequestProperties(Map<String, String> requestProperties) {
        this.requestProperties = requestProperties;
        return this;
    }

    /**
     * Each call builds a new AppUrlConnection from the current values, so one builder can produce
     * several.
     */
    public AppUrlConnection create() {
        return new AppUrlConnection(url, maxRetries, connectTimeout, readTimeout, useCaches, requestMethod, body, requestProperties);
    }
}
