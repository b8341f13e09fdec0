/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

import java.util.HashSet;
import java.util.List;

/**
 * The billing catalog of a channel: the products on sale and the payment methods accepted.
 */
public class BillingInformation {

    private final List<Product> products;
    private final HashSet<String> payments;

    public BillingInformation(List<Product> products, HashSet<String> payments) {
        this.products = products;
        this.payments = payments;
    }

    public List<Product> getProducts() {
        return products;
    }

    public HashSet<String> getPayments() {
        return payments;
    }
}
