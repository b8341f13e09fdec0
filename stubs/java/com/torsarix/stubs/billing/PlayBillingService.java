/*
 * Stand-in for the Google Play billing service (IInAppBillingService, API 3) that anjlab's
 * BillingProcessor binds; the Play Store app is not on these machines. The host binds it: the tests
 * and the launcher register it with Robolectric's ShadowApplication.
 */
package com.torsarix.stubs.billing;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Answers the support checks, lists the products of the price file {@link #PRICE_FILE} (class
 * path), and records a purchase only when {@link #charge} says the buyer paid. Nothing pays here:
 * every purchase is answered as not made and there are no purchases. Only test code may subclass
 * it to pay.
 */
public class PlayBillingService extends IInAppBillingService.Stub {

    public static final String PRICE_FILE = "play-billing-prices.json";

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final String TYPE_INAPP = "inapp";
    private static final String TYPE_SUBS = "subs";

    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> purchases = new ArrayList<>();

    public PlayBillingService() {
        try (InputStream in = PlayBillingService.class.getClassLoader().getResourceAsStream(PRICE_FILE)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            JSONArray list = new JSONArray(text.toString(StandardCharsets.UTF_8.name()));
            for (int i = 0; i < list.length(); i++) {
                products.add(list.getJSONObject(i));
            }
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("Price file " + PRICE_FILE + " unreadable", e);
        }
    }

    /**
     * Whether the buyer paid for the product. Nobody pays in the stand-in, so no purchase is made;
     * a test may override this.
     */
    protected boolean charge(String packageName, String productId, String type) {
        return false;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && (TYPE_INAPP.equals(type) || TYPE_SUBS.equals(type))
                ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return apiVersion >= 7 ? isBillingSupported(apiVersion, packageName, type) : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        ArrayList<String> ids = skusBundle != null ? skusBundle.getStringArrayList("ITEM_ID_LIST") : null;
        if (ids == null) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        ArrayList<String> details = new ArrayList<>();
        for (JSONObject product : products) {
            if (ids.contains(product.optString("productId")) && product.optString("type").equals(type)) {
                details.add(product.toString());
            }
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return buy(packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return buy(packageName, newSku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return buy(packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return ownedPurchases(packageName, type);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return ownedPurchases(packageName, type);
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<JSONObject> i = purchases.iterator(); i.hasNext(); ) {
            JSONObject purchase = i.next();
            if (purchase.optString("purchaseToken").equals(purchaseToken)
                    && purchase.optString("packageName").equals(packageName)
                    && !purchase.optBoolean("autoRenewing")) {
                i.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /**
     * A purchase that was paid is answered as already owned, so the caller loads it with
     * getPurchases; one that was not paid ends in an error and nothing is recorded.
     */
    private synchronized Bundle buy(String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        JSONObject product = find(sku, type);
        if (product == null) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        } else if (owned(packageName, sku) != null) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else if (charge(packageName, sku, type)) {
            try {
                purchases.add(new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", packageName)
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", developerPayload)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("autoRenewing", TYPE_SUBS.equals(type)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else {
            result.putInt("RESPONSE_CODE", RESULT_ERROR);
        }
        return result;
    }

    private synchronized Bundle ownedPurchases(String packageName, String type) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            JSONObject product = find(purchase.optString("productId"), type);
            if (product != null && purchase.optString("packageName").equals(packageName)) {
                items.add(purchase.optString("productId"));
                data.add(purchase.toString());
                // No key signs purchases here.
                signatures.add("");
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    private JSONObject find(String sku, String type) {
        for (JSONObject product : products) {
            if (product.optString("productId").equals(sku) && product.optString("type").equals(type)) {
                return product;
            }
        }
        return null;
    }

    private JSONObject owned(String packageName, String sku) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("productId").equals(sku) && purchase.optString("packageName").equals(packageName)) {
                return purchase;
            }
        }
        return null;
    }
}
