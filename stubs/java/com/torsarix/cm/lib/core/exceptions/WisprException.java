/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.exceptions;

/**
 * The WISPr log-in could not be carried out.
 */
public class WisprException extends Exception {

    public WisprException(String message, Throwable cause) {
        super(message, cause);
    }
}
