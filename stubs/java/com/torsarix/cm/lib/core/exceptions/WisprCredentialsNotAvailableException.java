/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.exceptions;

/**
 * No stored user credential to log in with.
 */
public class WisprCredentialsNotAvailableException extends Exception {

    public WisprCredentialsNotAvailableException(String message) {
        super(message);
    }
}
