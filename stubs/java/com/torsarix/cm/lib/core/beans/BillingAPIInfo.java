/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

import java.net.URL;

/**
 * Where the billing API lives and the account the library uses on it.
 */
public class BillingAPIInfo extends APIInfo {

    public BillingAPIInfo(URL url, String user, String password) {
        super(url, user, password);
    }
}
