package com.torsarix.subscriptions.connectivity.android.httprequest;

/**
 * The body of a finished request, read whole as text.
 */
public class HttpResponse {

    private String content;

    public HttpResponse(String content, int responseCode) {
        this.content = content;
    }

    /**
     * The response body, or null when nothing was read.
     */
    public String getContent() {
        return content;
    }

    /**
     * Receives the outcome of an asynchronous request: the response, or the exception that ended it.
     */
    public interface Callback {
        void onSuccess(HttpResponse response);

        void onError(Exception e);
    }
}
