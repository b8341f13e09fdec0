/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsarix.cm.lib.core.CoreLibrary;
import com.torsarix.cm.lib.core.beans.BillingAPIInfo;
import com.torsarix.cm.lib.core.beans.BillingInformation;
import com.torsarix.cm.lib.core.beans.Product;
import com.torsarix.cm.lib.core.beans.PurchaseOrder;
import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.cm.lib.core.exceptions.InternalErrorException;
import com.torsarix.cm.lib.core.exceptions.InvalidInputException;

import org.apache.http.auth.InvalidCredentialsException;

import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The billing back end: the catalog of a channel (read from the billing API), purchase orders
 * and their status. Orders are kept by a plain stand-in in this process. An order stays
 * {@link #STATUS_PENDING} until the payment is confirmed, and nothing in the stand-ins confirms
 * one: the receipt validation URL handed out answers KO, so no order is ever billed.
 */
public class BillingManager {

    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_BILLED = "BILLED";

    private static final String PAYMENT_GOOGLE_PLAY = "GooglePlay";
    private static final String RECEIPT_VALIDATION_URL = "https://receipts.provider.example/receipts/validate?purchaseOrder=";

    /** Orders by purchase id. */
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

    /**
     * The products and payment methods of the channel's catalog.
     *
     * @throws InvalidInputException  empty or unknown channel
     * @throws InternalErrorException the library is not set up, or the back end failed
     */
    public BillingInformation getProductsAndPaymentMethods(String partnerToken)
            throws InvalidInputException, InternalErrorException {
        CoreLibrary library = CoreLibrary.sharedInstance();
        BillingAPIInfo api = billingAPI(library);
        if (partnerToken == null || partnerToken.isEmpty()) {
            throw new InvalidInputException("Empty channel");
        }
        String body;
        try {
            body = BackEnd.get(new URL(api.getUrl() + "/catalog/" + URLEncoder.encode(partnerToken, "UTF-8") + ".json"),
                    api.getUser(), api.getPassword(), library.getLocale());
        } catch (FileNotFoundException e) {
            throw new InvalidInputException("Unknown channel: " + partnerToken);
        } catch (Exception e) {
            throw new InternalErrorException("Catalog request failed", e);
        }
        try {
            JsonObject catalog = JsonParser.parseString(body).getAsJsonObject();
            List<Product> products = new ArrayList<>();
            for (JsonElement element : catalog.getAsJsonArray("products")) {
                Product product = new Product();
                product.setProductName(element.getAsJsonObject().get("name").getAsString());
                products.add(product);
            }
            HashSet<String> payments = new HashSet<>();
            JsonArray methods = catalog.getAsJsonArray("paymentMethods");
            for (JsonElement element : methods) {
                payments.add(element.getAsString());
            }
            return new BillingInformation(products, payments);
        } catch (RuntimeException e) {
            throw new InternalErrorException("Malformed catalog", e);
        }
    }

    /**
     * Opens a purchase order for the stored user. For Google Play the payment URL is the receipt
     * validation URL of the order (more parameters are appended to it with "&").
     *
     * @throws InvalidInputException       missing product, transaction id or payment method, or a
     *                                     payment method this back end does not take
     * @throws InternalErrorException      the library is not set up
     * @throws InvalidCredentialsException no stored credential, or the sign-in back end refuses it
     */
    public PurchaseOrder processPurchase(Context context, Product product, String transactionID,
                                         String paymentMethod, String successURL, String errorURL,
                                         boolean isSubscription, String channel)
            throws InvalidInputException, InternalErrorException, InvalidCredentialsException {
        billingAPI(CoreLibrary.sharedInstance());
        if (product == null || isEmpty(product.getProductName()) || isEmpty(transactionID) || isEmpty(channel)) {
            throw new InvalidInputException("Missing product, transaction id or channel");
        }
        if (!PAYMENT_GOOGLE_PLAY.equals(paymentMethod)) {
            throw new InvalidInputException("Payment method not taken: " + paymentMethod);
        }
        User.Credential credential = signedInUser(context);
        String purchaseID = UUID.randomUUID().toString();
        ORDERS.put(purchaseID, new Order(credential.getUserName()));
        return new PurchaseOrder(purchaseID, transactionID, RECEIPT_VALIDATION_URL + purchaseID);
    }

    /**
     * The status of an order of the stored user.
     *
     * @throws InvalidInputException       empty or unknown purchase id
     * @throws InternalErrorException      the library is not set up
     * @throws InvalidCredentialsException no stored credential, the sign-in back end refuses it,
     *                                     or the order belongs to another user
     */
    public String getPurchaseStatus(Context context, String purchaseID)
            throws InvalidInputException, InternalErrorException, InvalidCredentialsException {
        billingAPI(CoreLibrary.sharedInstance());
        if (isEmpty(purchaseID)) {
            throw new InvalidInputException("Empty purchase id");
        }
        User.Credential credential = signedInUser(context);
        Order order = ORDERS.get(purchaseID);
        if (order == null) {
            throw new InvalidInputException("Unknown purchase id: " + purchaseID);
        }
        if (!order.userName.equals(credential.getUserName())) {
            throw new InvalidCredentialsException("Order of another user");
        }
        return order.status;
    }

    /**
     * Whether the user has a billed order (read by the WISPr log-in for the account's credit).
     */
    static boolean hasBilledPurchase(String userName) {
        for (Order order : ORDERS.values()) {
            if (order.userName.equals(userName) && STATUS_BILLED.equals(order.status)) {
                return true;
            }
        }
        return false;
    }

    private static BillingAPIInfo billingAPI(CoreLibrary library) throws InternalErrorException {
        if (library == null || library.getBillingAPIInfo() == null || library.getBillingAPIInfo().getUrl() == null) {
            throw new InternalErrorException("Core library not initialized with a billing API");
        }
        return library.getBillingAPIInfo();
    }

    private static User.Credential signedInUser(Context context) throws InvalidCredentialsException {
        UserManager userManager = new UserManager(context);
        User.Credential credential = userManager.getStoredCredential();
        if (credential == null || !userManager.isValidCredential(credential)) {
            throw new InvalidCredentialsException("No valid stored user credential");
        }
        return credential;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static class Order {
        final String userName;
        final String status = STATUS_PENDING;

        Order(String userName) {
            this.userName = userName;
        }
    }
}
