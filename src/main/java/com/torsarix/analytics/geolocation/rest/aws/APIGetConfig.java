/*
 * Builds the query URL from its four values, reads the whole response body on a background thread
 * and keeps the status in responseCode. onPostExecute then picks exactly one callback from that
 * status. -1 marks requests that got no HTTP answer, so network failures and server errors reach
 * different callbacks.
 */
package com.torsarix.analytics.geolocation.rest.aws;

import android.os.AsyncTask;
import android.util.Log;

import com.torsarix.analytics.geolocation.rest.APIGetConfigResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * GETs the AWS config for a platform, package, version and country from the config API and hands
 * the outcome to the response on the main thread.
 */
public class APIGetConfig extends AsyncTask<Void, Void, String> {
    private static final String TAG = APIGetConfig.class.getName();
    private static final String CONFIG_URL = "https://geoconfig-api.example/v1/config";

    private final String platform;
    private final String packageName;
    private final String version;
    private final String country;
    private final APIGetConfigResponse response;
    /**
     * -1 until a status is read, and reset to -1 on any IOException; onPostExecute runs after
     * doInBackground, so it sees the final value.
     */
    private int responseCode = -1;

    public APIGetConfig(String platform, String packageName, String version, String country, APIGetConfigResponse response) {
        this.platform = platform;
        this.packageName = packageName;
        this.version = version;
        this.country = country;
        this.response = response;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            // Each value is URL-encoded, so spaces or '&' in a value cannot break the query.
            URL url = new URL(CONFIG_URL + "?platform=" + URLEncoder.encode(platform, "UTF-8")
                    + "&package=" + URLEncoder.encode(packageName, "UTF-8")
                    + "&version=" + URLEncoder.encode(version, "UTF-8")
                    + "&country=" + URLEncoder.encode(country, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            responseCode = connection.getResponseCode();
            // For statuses of 400 and up, getInputStream throws, so the body is read from the
            // error stream instead, which can be null.
            InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(body, "UTF-8"));
            // Lines are rejoined with '\n', so "a\r\nb" arrives as "a\nb\n".
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text.append(line).append('\n');
            }
            reader.close();
            return text.toString();
        } catch (IOException e) {
            Log.d(TAG, "Config request failed: " + e);
            responseCode = -1;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (responseCode == -1) {
            response.onNetworkError();
        } else if (responseCode == HttpURLConnection.HTTP_OK) {
            response.onConfigurationReceived(body);
        } else {
            // Any status other than 200 lands here, including 204; a missing body shows as "null"
            // after the code.
            response.onServerError(responseCode + " " + body);
        }
    }
}
