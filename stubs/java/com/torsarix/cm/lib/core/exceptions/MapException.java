/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.exceptions;

/**
 * Hotspots for a region could not be loaded.
 */
public class MapException extends Exception {

    public MapException(String message) {
        super(message);
    }
}
