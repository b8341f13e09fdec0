/*
 * Validates a purchase receipt by sending its purchase id, purchase data and signature to a
 * validation server as URL query parameters. The server's JSON "result" field is mapped to OK or
 * KO, and anything else becomes ERROR. isReceiptLegit makes the network call through a JSONGetter,
 * which is StandardJSONGetter by default and can be supplied through the second constructor. The
 * deprecated async variant runs the same check in an AsyncTask and hands the result to a listener.
 * Null inputs, a missing response, an unknown result and any exception all return ERROR instead of
 * throwing.
 */
package com.torsarix.subscriptions.foncore.billing.receipt;

import android.os.AsyncTask;

import com.torsarix.subscriptions.foncore.billing.BillingManager.VALIDATE_RESULT;
import com.torsarix.subscriptions.utils.FonLog;

import java.net.URLEncoder;

import org.json.JSONObject;

public class GooglePlayPurchasesManager {

    public interface OnReceiptValidationFinishedListener {
        void onReceiptValidationFinished(VALIDATE_RESULT isLegit);
    }

    private static final String LOG_TAG = "P3-P5";
    private static final Class LOG_CLASS = GooglePlayPurchasesManager.class;
    private JSONGetter jsonGetter;
    private final String paymentUrl;
    /**
     * Appended straight after paymentUrl and starting with '&'. Each %s receives a value that is
     * already URL-encoded.
     */
    private static final String receiptValidationParameters = "&purchaseId=%s&purchaseData=%s&inAppSignature=%s&isSubscription=%s";
    private static final String RESULT = "result";
    private static final String OK = "OK";
    private static final String KO = "KO";

    public GooglePlayPurchasesManager(String paymentUrl) {
        this.paymentUrl = paymentUrl;
        this.jsonGetter = new StandardJSONGetter();
    }

    public GooglePlayPurchasesManager(String paymentUrl, JSONGetter jsonGetter) {
        this.paymentUrl = paymentUrl;
        this.jsonGetter = jsonGetter;
    }

    @Deprecated
    public void isReceiptLegitAsync(String managedSsid, String purchaseId,
                                    String purchaseData, String inAppSignature, OnReceiptValidationFinishedListener callback) {
        // Arguments go in by position, and doInBackground reads them back by index 0 to 3, so
        // their order here must match.
        new ValidateReceiptRequestAsyncTask(callback).execute(managedSsid, purchaseId, purchaseData,
                inAppSignature);
    }

    public VALIDATE_RESULT isReceiptLegit(String managedSsid, String purchaseId,
                                          String purchaseData, String inAppSignature) {
        // Treats the receipt as a non-subscription, so the server receives isSubscription=0.
        return isReceiptLegit(managedSsid, purchaseId, purchaseData, inAppSignature, false);
    }

    public VALIDATE_RESULT isReceiptLegit(String managedSsid, String purchaseId,
                                          String purchaseData, String inAppSignature, boolean isSubscription) {
        try {
            String formattedReceiptValidationURL;
            String urlResult;

            // Starts as ERROR so that each early return for a null argument reports ERROR.
            VALIDATE_RESULT out = VALIDATE_RESULT.ERROR;

            if (purchaseId == null) {
                return out;
            }
            if (purchaseData == null) {
                return out;
            }
            if (inAppSignature == null) {
                return out;
            }

            // The purchaseId parameter is managedSsid concatenated with purchaseId, e.g. "netA" +
            // "p42" sends "netAp42". isSubscription is sent as "1" or "0". An encoding failure
            // lands in the catch below.
            formattedReceiptValidationURL = paymentUrl + String.format(receiptValidationParameters,
                    URLEncoder.encode(managedSsid + purchaseId, "UTF-8"),
                    URLEncoder.encode(purchaseData, "UTF-8"),
                    URLEncoder.encode(inAppSignature, "UTF-8"),
                    URLEncoder.encode(isSubscription ? "1" : "0", "UTF-8"));
            FonLog.printInform(LOG_CLASS, LOG_TAG, String.format(
                    "Encoded URL purchase receipt validation: %s", formattedReceiptValidationURL));

            JSONObject json = jsonGetter.getJSONFromURL(formattedReceiptValidationURL);

            if (json == null) {
                FonLog.printInform(LOG_CLASS, LOG_TAG,
                        "Didn't receive a valid response from our receipt validation server!");
                return VALIDATE_RESULT.ERROR;
            }

            // optString yields an empty string when "result" is absent, which falls through to the
            // ERROR branch.
            urlResult = json.optString(RESULT);
            if (urlResult.equals(OK)) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Receipt is validated as legit.");
                out = VALIDATE_RESULT.OK;
            } else if (urlResult.equals(KO)) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Receipt is validated as NOT legit.");
                out = VALIDATE_RESULT.KO;
            } else {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Receipt error tag 'result'.");
                return VALIDATE_RESULT.ERROR;
            }
            return out;
        } catch (Exception e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            return VALIDATE_RESULT.ERROR;
        }
    }

    private class ValidateReceiptRequestAsyncTask extends AsyncTask<String, String, VALIDATE_RESULT> {
        private OnReceiptValidationFinishedListener callback;

        public ValidateReceiptRequestAsyncTask(OnReceiptValidationFinishedListener callback) {
            this.callback = callback;
        }

        @Override
        protected VALIDATE_RESULT doInBackground(String... params) {
            String managedSsid = params[0];
            String purchaseId = params[1];
            String purchaseData = params[2];
            String inAppSignature = params[3];

            // Calls the four-argument overload, so the async path always validates as a
            // non-subscription.
            return isReceiptLegit(managedSsid, purchaseId, purchaseData, inAppSignature);
        }

        @Override
        protected void onPostExecute(VALIDATE_RESULT legit) {
            // AsyncTask runs onPostExecute on the main thread, so the listener receives the result
            // there.
            callback.onReceiptValidationFinished(legit);
        }
    }
}
