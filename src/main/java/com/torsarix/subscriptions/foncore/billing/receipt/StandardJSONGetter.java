/*
 * Default JSONGetter that delegates to JSONParser.getJSONFromUrl. It turns an
 * UnsupportedEncodingException into a null return, which GooglePlayPurchasesManager reports as
 * ERROR.
 */
package com.torsarix.subscriptions.foncore.billing.receipt;

import com.torsarix.subscriptions.utils.FonLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class StandardJSONGetter implements JSONGetter {

    private static final String LOG_TAG = "P3";
    private static final Class LOG_CLASS = StandardJSONGetter.class;

    @Override
    public JSONObject getJSONFromURL(String url) {
        JSONObject jsonResponse;

        try {
            jsonResponse = JSONParser.getJSONFromUrl(url);
        } catch (UnsupportedEncodingException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            // Only UnsupportedEncodingException is caught here, and any other exception propagates
            // to the caller.
            jsonResponse = null;
        }

        return jsonResponse;
    }
}
