/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

import java.net.URL;

/**
 * Where the managed networks list (XML) and its version file are published. Either may be null.
 */
public class ManagedNetworksInfo {

    private final URL networksURL;
    private final URL versionURL;

    public ManagedNetworksInfo(URL networksURL, URL versionURL) {
        this.networksURL = networksURL;
        this.versionURL = versionURL;
    }

    public URL getNetworksURL() {
        return networksURL;
    }

    public URL getVersionURL() {
        return versionURL;
    }
}
