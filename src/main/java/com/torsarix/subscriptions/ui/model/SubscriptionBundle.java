/*
 * Carries three subscription strings, a price and two billing identifiers, between screens by
 * packing them into an Android Bundle under fixed keys and reading them back out.
 */
package com.torsarix.subscriptions.ui.model;

import android.os.Bundle;

public class SubscriptionBundle {

    /**
     * Both directions use these keys, so changing one breaks the reading of any bundle written
     * with the old key.
     */
    private static final String PARAM_PRICE = "price";
    private static final String PARAM_GOOGLE_PLAY_ID = "googlePlayId";
    private static final String PARAM_EAM_BILLING_ID = "eamBillingId";

    private String price;
    private String googlePlayId;
    private String eamBillingId;

    public SubscriptionBundle(String price, String googlePlayId, String eamBillingId){
        this.price = price;
        this.googlePlayId = googlePlayId;
        this.eamBillingId = eamBillingId;
    }

    public SubscriptionBundle(Bundle bundle){
        // A null bundle leaves all three fields null, and a bundle missing a key gives null for
        // that field.
        if (bundle != null){
            price = bundle.getString(PARAM_PRICE);
            googlePlayId = bundle.getString(PARAM_GOOGLE_PLAY_ID);
            eamBillingId = bundle.getString(PARAM_EAM_BILLING_ID);
        }
    }

    public Bundle getBundle(){
        // Writes every field, nulls included, so new SubscriptionBundle(x.getBundle()) reproduces
        // x. For example, price "4.99" with both ids null comes back as "4.99", null, null.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PRICE, price);
        bundle.putString(PARAM_GOOGLE_PLAY_ID, googlePlayId);
        bundle.putString(PARAM_EAM_BILLING_ID, eamBillingId);
        return bundle;
    }

    public String getPrice() {
        return price;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public String getEamBillingId() {
        return eamBillingId;
    }

    @Override
    public String toString() {
        // Used for logging; a null field prints as the text null inside the quotes.
        return "price='" + price + '\'' +
                ", googlePlayId='" + googlePlayId + '\'' +
                ", eamBillingId='" + eamBillingId + '\'';
    }
}
