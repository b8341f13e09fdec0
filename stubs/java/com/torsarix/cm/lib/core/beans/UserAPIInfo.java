/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

import java.net.URL;

/**
 * Where the sign-in (user) API lives and the account the library uses on it.
 */
public class UserAPIInfo extends APIInfo {

    public UserAPIInfo(URL url, String user, String password) {
        super(url, user, password);
    }
}
