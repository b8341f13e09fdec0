/*
 * Blocks the calling thread for the whole HTTP round trip. The body is read into memory in full
 * and then parsed once. Failures of either step are logged and reported as null, so callers test
 * the result for null rather than catching exceptions.
 */
package com.torsarix.subscriptions.foncore.billing.receipt;

import com.torsarix.subscriptions.utils.FonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the body as one JSON object.
 */
public class JSONParser {

    private static final String LOG_TAG = "P3";
    private static final Class LOG_CLASS = JSONParser.class;

    /**
     * 30 * 1000 = 30000 ms, applied separately to connecting and to each blocking read, so a slow
     * but steady response can take longer than 30 s in total.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Blocking. Returns null when the request fails or the body is not a JSON object.
     */
    public static JSONObject getJSONFromUrl(String url) throws UnsupportedEncodingException {
        // Bytes are collected first and decoded only at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            is.close();
            connection.disconnect();
        } catch (IOException e) {
            // Any I/O failure ends here, including an HTTP error status, because
            // HttpURLConnection.getInputStream throws for error responses.
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            return null;
        }

        try {
            // An empty body or a top-level JSON array fails this parse and gives null;
            // toString("UTF-8") is the source of the declared UnsupportedEncodingException.
            return new JSONObject(body.toString("UTF-8"));
        } catch (JSONException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            return null;
        }
    }
}
