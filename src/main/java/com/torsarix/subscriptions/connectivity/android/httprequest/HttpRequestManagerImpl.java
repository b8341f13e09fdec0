/*
 * Implements HttpRequestManager by building a fresh AppUrlConnection per call from builder
 * defaults plus an optional body. Synchronous methods run on the caller's thread and throw
 * IOException, while asynchronous ones start a new Thread per request and report through
 * HttpResponse.Callback. The Wifi variants first check NetworkManager's Wifi info and fail with
 * WifiNetworkRequestException when it is not available. Otherwise they bind the request to the
 * Wifi Network on post-Lollipop devices and use the default route on older ones.
 */
package com.torsarix.subscriptions.connectivity.android.httprequest;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.utils.DeviceUtils;
import com.torsarix.subscriptions.utils.FonLog;

import java.io.IOException;

public class HttpRequestManagerImpl implements HttpRequestManager {

    private static final String LOG_TAG = "HTTP_REQUEST";
    private static final Class LOG_CLASS = HttpRequestManagerImpl.class;

    private Application application;

    private NetworkManager networkManager;

    public HttpRequestManagerImpl(Application application, NetworkManager networkManager) {
        this.application = application;
        this.networkManager = networkManager;
    }

    @Override
    public void performRequestOnWifi(String url, HttpResponse.Callback callback) {
        // A null body leaves the builder without a body, so AppUrlConnection sends a GET.
        performAllRequestOnWifi(url, null, callback);
    }

    @Override
    public void performPostRequestOnWifi(String url, String body, HttpResponse.Callback callback) {
        performAllRequestOnWifi(url, body, callback);
    }

    /**
     * Core method for processing '{@link HttpRequestManager#performPostRequestOnWifi(String, String, HttpResponse.Callback)}'
     * and '{@link HttpRequestManager#performRequestOnWifi(String, HttpResponse.Callback)}'
     * @param body if null, only 'GET' request is sent.
     */

    private void performAllRequestOnWifi(final String url, final String body, final HttpResponse.Callback callback) {
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // When this check fails, the callback receives WifiNetworkRequestException and no
                // request is attempted.
                if (AppWifiInfo.isAvailable(networkManager.getWifiConnectionInfo())) {

                    AppUrlConnectionBuilder appUrlConnectionBuilder = new AppUrlConnectionBuilder(url);

                    // A null body keeps the default GET. A non-null body makes AppUrlConnection
                    // send it with POST.
                    if(body != null) {
                        appUrlConnectionBuilder.setBody(body);
                    }

                    AppUrlConnection appUrlConnection = appUrlConnectionBuilder.create();

                    // On newer devices the request is handed to NetworkRequestHelper and this
                    // thread ends at once. The callback then arrives later, from the thread that
                    // delivers the Network.
                    if (DeviceUtils.isPostLollipop()) {
                        // The wrapper forwards success and error unchanged to the caller's
                        // callback.
                        appUrlConnection.performRequestOnWifi(application, new HttpResponse.Callback() {
                            @Override
                            public void onSuccess(HttpResponse response) {
                                callback.onSuccess(response);
                            }

                            @Override
                            public void onError(Exception e) {
                                callback.onError(e);
                            }
                        });
                    } else {//pre-Lollipop devices
                        // Older devices lack the Network API used by the other branch, so the
                        // request goes over the default route even though the Wifi check passed.
                        try {
                            HttpResponse response = appUrlConnection.performRequest();
                            callback.onSuccess(response);
                        } catch (IOException e) {
                            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                            callback.onError(e);
                        }
                    }
                } else {
                    // Being an IOException subtype, this error reaches callers through the same
                    // onError path as request failures.
                    callback.onError(new WifiNetworkRequestException("Wifi network is not available"));
                }
            }
        });

        requestThread.start();
    }


    @Override
    public HttpResponse performRequest(String url) throws IOException {
        // Runs on the caller's thread. Android rejects network I/O on the main thread, so callers
        // must already be on a background thread.
        return new AppUrlConnectionBuilder(url).create().performRequest();
    }

    @Override
    public HttpResponse performPostRequest(String url, String body) throws IOException {

        // A non-null body makes AppUrlConnection default the method to POST.
        return new AppUrlConnectionBuilder(url)
                .setBody(body)
                .create()
                .performRequest();
    }

    @Override
    public void performRequest(String url, HttpResponse.Callback callback) {
        performAllRequest(url, null, callback);
    }

    @Override
    public void performPostRequest(String url, String body, HttpResponse.Callback callback) {
        performAllRequest(url, body, callback);
    }


    /**
     * Core method for processing '{@link HttpRequestManager#performPostRequest(String, String, HttpResponse.Callback)}'
     * and '{@link HttpRequestManager#performRequest(String, HttpResponse.Callback)}'
     * @param body if null, only 'GET' request is sent.
     */

    private void performAllRequest(final String url, final String body, final HttpResponse.Callback callback) {
        // One new thread per call, and the callback is invoked on that thread, not the caller's.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    AppUrlConnectionBuilder appUrlConnectionBuilder = new AppUrlConnectionBuilder(url);

                    if(body != null) {
                        appUrlConnectionBuilder.setBody(body);
                    }

                    HttpResponse response = appUrlConnectionBuilder
                            .create()
                            .performRequest();

                    // Only reached once AppUrlConnection has read a body, so error statuses end in
                    // onError instead.
                    callback.onSuccess(response);
                } catch (IOException e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                    callback.onError(e);
                }
            }
        });

        requestThread.start();
    }

}
