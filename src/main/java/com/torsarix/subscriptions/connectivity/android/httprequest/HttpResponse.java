package com.torsarix.subscriptions.connectivity.android.httprequest;

/**
 * The body of a finished request, read whole as text, and its HTTP status code.
 */
public class HttpResponse {

    private String content;
    private int responseCode;

    public HttpResponse(String content, int responseCode) {
        this.content = content;
        this.responseCode = responseCode;
    }

    /**
     * The response body, or null when nothing was read.
     */
    public String getContent() {
        return content;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Receives the outcome of an asynchronous request: the response, or the exception that ended it.
     */
    public interface Callback {
        void onSuccess(HttpResponse response);

        void onError(Exception e);
    }
}
