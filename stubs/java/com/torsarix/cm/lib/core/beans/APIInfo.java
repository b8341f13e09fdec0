/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: the part BillingAPIInfo and UserAPIInfo share. */
package com.torsarix.cm.lib.core.beans;

import java.net.URL;

/**
 * Where a back-end API lives and the account the library uses on it.
 */
public abstract class APIInfo {

    private final URL url;
    private final String user;
    private final String password;

    APIInfo(URL url, String user, String password) {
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
