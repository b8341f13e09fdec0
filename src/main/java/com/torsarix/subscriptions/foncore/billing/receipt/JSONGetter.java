package com.torsarix.subscriptions.foncore.billing.receipt;

import org.json.JSONObject;

/**
 * Retrieves a JSON response from a specified URL.
 */
public interface JSONGetter {

    /**
     * Implementations may return null, and the receipt check then reports ERROR.
     */
    JSONObject getJSONFromURL(String url);
}
