/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.beans;

/**
 * The CartoDB account and SQL API version the hotspot map is read from.
 */
public class CartoDBMapsInfo {

    private final String user;
    private final String apiVersion;

    public CartoDBMapsInfo(String user, String apiVersion) {
        this.user = user;
        this.apiVersion = apiVersion;
    }

    public String getUser() {
        return user;
    }

    public String getApiVersion() {
        return apiVersion;
    }
}
