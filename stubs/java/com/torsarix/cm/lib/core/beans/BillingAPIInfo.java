/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

import java.net.URL;

/**
 * Where the billing API lives and the account the library uses on it.
 */
public class BillingAPIInfo {

    private final URL url;
    private final String user;
    private final String password;

    public BillingAPIInfo(URL url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public URL getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
