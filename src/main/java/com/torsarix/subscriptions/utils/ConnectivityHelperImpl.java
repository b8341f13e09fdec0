/*
 * Answers isConnected by fetching a fixed check URL through the injected HttpRequestManager on a
 * background thread. It reports true only when the response body matches the expected marker. The
 * result always goes to the caller's callback.
 */
package com.torsarix.subscriptions.utils;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpResponse;

import java.io.IOException;

import javax.inject.Inject;

public class ConnectivityHelperImpl implements ConnectivityHelper {

    public static final String CONNECTION_CHECK_URL = "http://portal-check.example/android.txt";
    public static final String CONNECTED = "CONNECTED";

    private static final Class LOG_CLASS = ConnectivityHelperImpl.class;

    private static final String LOG_TAG = "CONNECTIVITY";

    private HttpRequestManager httpRequestManager;

    @Inject
    public ConnectivityHelperImpl(HttpRequestManager httpRequestManager) {
        this.httpRequestManager = httpRequestManager;
    }

    @Override
    public void isConnected(final Callback callback) {
        // Every call starts its own thread, so onResult runs on that worker thread and not on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse = httpRequestManager.performRequest(CONNECTION_CHECK_URL);
                    // A null response, a null body, or any body other than exactly "CONNECTED" all
                    // count as disconnected.
                    boolean isConnected = httpResponse != null && httpResponse.getContent() != null &&
                            httpResponse.getContent().equals(CONNECTED);
                    callback.onResult(isConnected);
                } catch (IOException e) {
                    // An IOException is reported as disconnected. The log call is a no-op while
                    // FonLog.isEnabled returns false.
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                    callback.onResult(false);
                }
            }
        }).start();
    }
}
