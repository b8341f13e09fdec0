/*
 * Holds the settings of one HTTP request and runs it over HttpURLConnection, either on the default
 * route or bound to a given Android Network, returning the body and status code as an
 * HttpResponse. The public entry points only open the first connection. The private performRequest
 * applies the settings, writes the optional UTF-8 body, reads the whole response and retries I/O
 * failures. The Wifi variants first obtain a Network through NetworkRequestHelper, either by
 * waiting or through a listener.
 */
package com.torsarix.subscriptions.connectivity.android.httprequest;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Network;
import android.os.Build;

import com.torsarix.subscriptions.utils.FonLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class AppUrlConnection {

    private static final String LOG_TAG = "HTTP_REQUEST";
    private static final Class LOG_CLASS = AppUrlConnection.class;


    private String mUrl;
    /**
     * Extra attempts after the first: 0 means one try, 2 means up to three.
     */
    private int mMaxRetries;
    /**
     * Milliseconds. Values of 0 or below leave HttpURLConnection's own default in place, and the
     * sync Wifi path also uses this value as its wait for a network.
     */
    private int mConnectTimeout;
    private int mReadTimeout;
    private boolean mUseCaches;

    private String mRequestMethod;
    /**
     * A non-null body turns on output and makes the method default to POST.
     */
    private String mBody;

    /**
     * Headers set again on every attempt. May be null, meaning none.
     */
    private Map<String, String> mRequestProperties;

    /**
     * Instances are normally created with {@link AppUrlConnectionBuilder}.
     */
    public AppUrlConnection(String url, int maxRetries, int connectTimeout, int readTimeout, boolean useCaches, String requestMethod, String body, Map<String, String> requestProperties) {
        mUrl = url;
        mMaxRetries = maxRetries;
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
        mUseCaches = useCaches;
        mRequestMethod = requestMethod;
        mBody = body;
        mRequestProperties = requestProperties;
    }


    /**
     * Passes a null Network so that retries reopen through URL.openConnection on the default
     * route.
     */
    public HttpResponse performRequest() throws IOException {


        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl)
                .openConnection();

        return performRequest(connection, null);

    }

    /**
     * Method to sync perform request on network.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Deprecated
    public HttpResponse performRequestOnWifiSync(Context context) throws IOException {

        //uses network sync request
        Network network = NetworkRequestHelper.requestWifiNetworkSync(context, mConnectTimeout);

        // requestWifiNetworkSync throws WifiNetworkRequestException if no network arrives within
        // mConnectTimeout, so this line only runs with a network.
        return performRequest(network);
    }


    /**
     * Method to aynchronous performe request on network.
     *
     * @param callback for response or error
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void performRequestOnWifi(Context context, final HttpResponse.Callback callback) {

        //request preparation
        new NetworkRequestHelper(context, new NetworkRequestHelper.OnNetworkListener() {
            //performing request on obtained network
            @Override public void onNetwork(Network network) {
                try {
                    // Runs whenever NetworkRequestHelper delivers a network. That happens
                    // immediately when it already holds one, otherwise from the
                    // ConnectivityManager callback.
                    HttpResponse response = performRequest(network);
                    callback.onSuccess(response);
                } catch (IOException e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
                    // I/O failures after all retries reach the caller through onError instead of
                    // being thrown.
                    callback.onError(e);
                }
            }
        }).requestWiFiNetwork();
    }


    /**
     * Method for sending request to {@link Network}
     *
     * @param network site related network
     * @return response
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HttpResponse performRequest(Network network) throws IOException {

        // Opening through the Network binds this connection's traffic to that network instead of
        // the default route.
        HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URL(mUrl));
        return performRequest(connection, network);
    }


    /**
     * A null network opens retries on the default route.
     */
    private HttpResponse performRequest(HttpURLConnection connection, Network network) throws IOException {

        // Starts at -1 so the first pass raises it to 0, the initial attempt. With mMaxRetries = 2
        // the passes are 0, 1 and 2, and the loop stops early once a body is read.
        int mCurrentRetry = -1;
        // Holds the response body as text. It stays null until one attempt reads it fully, which
        // is what ends the loop.
        String inputStream = null;

        while (mCurrentRetry < mMaxRetries && inputStream == null) {
            mCurrentRetry++;
            // A connection that has been used can't be set up or sent again, so each retry opens
            // a new one with the same settings.
            if (mCurrentRetry > 0) {
                connection.disconnect();
                // Reopens on the same route as the first attempt: the bound Network when one was
                // given, else the default.
                connection = (HttpURLConnection) (network != null ? network.openConnection(new URL(mUrl)) : new URL(mUrl).openConnection());
            }

            if (mConnectTimeout > 0) {
                connection.setConnectTimeout(mConnectTimeout);
            }

            if (mReadTimeout > 0) {
                connection.setReadTimeout(mReadTimeout);
            }

            connection.setUseCaches(mUseCaches);

            // setRequestProperty replaces any earlier value for the same key, so duplicate keys
            // keep the last one.
            if (mRequestProperties != null) {
                Iterator<Map.Entry<String, String>> requestPropertiesIterator = mRequestProperties.entrySet().iterator();

                while (requestPropertiesIterator.hasNext()) {
                    Map.Entry<String, String> requestProperty = requestPropertiesIterator.next();

                    connection.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
                }
            }

            if (mRequestMethod != null) {
                connection.setRequestMethod(mRequestMethod);
            }

            try {

                //send output stream if it is present
                if (mBody != null) {

                    connection.setDoOutput(true);

                    // POST is only a fallback: an explicit method such as PUT is kept for requests
                    // with a body.
                    if (mRequestMethod == null) {
                        connection.setRequestMethod("POST");
                    }

                    //write to output stream
                    OutputStream os = connection.getOutputStream();

                    // The body is encoded as UTF-8. This code sets no Content-Type, so any such
                    // header must come from mRequestProperties.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Output Stream: " + mBody);

                    writer.write(mBody);
                    writer.flush();
                    writer.close();

                    connection.connect();
                }

                //read input stream from connection
                StringBuilder sb = new StringBuilder();
                // HttpURLConnection throws an IOException here for error statuses of 400 and
                // above, so such responses count as failed attempts and are retried.
                InputStream is = connection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                String line;
                // readLine drops line terminators, so a body of "{\n\"a\":1}" is returned as
                // "{\"a\":1}".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                inputStream = sb.toString();

            } catch (SocketException ex) {
                // SocketException is caught ahead of the general IOException because it is a
                // subclass; both rethrow only on the last attempt.
                FonLog.printInform(LOG_CLASS, LOG_TAG, "SocketException: " + ex.getMessage());
                if (mCurrentRetry >= mMaxRetries) {
                    throw ex;
                }
            } catch (IOException ioe) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "IOException, retrying " + mCurrentRetry);
                // With mMaxRetries = 0 the first failure is rethrown; otherwise the loop moves on
                // to a fresh connection.
                if (mCurrentRetry >= mMaxRetries) {
                    throw ioe;
                }
            }
        }

        FonLog.printInform(LOG_CLASS, LOG_TAG, "Response Code: " + connection.getResponseCode());
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Input Stream: " + inputStream);

        // The status comes from the connection whose body was read, which after retries is the
        // last one opened.
        return new HttpResponse(inputStream, connection.getResponseCode());
    }


}
