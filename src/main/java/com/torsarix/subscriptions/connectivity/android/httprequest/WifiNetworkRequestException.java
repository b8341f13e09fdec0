/*
 * IOException subtype signalling that no usable Wifi network was obtained. It travels through the
 * same IOException catch blocks and callbacks as other network errors, and the no-argument form
 * uses a fixed message.
 */
package com.torsarix.subscriptions.connectivity.android.httprequest;

import java.io.IOException;

public class WifiNetworkRequestException extends IOException {

    private static final String DEFAULT_MESSAGE = "Wifi network not found.";

    public WifiNetworkRequestException() {
        super(DEFAULT_MESSAGE);
    }

    public WifiNetworkRequestException(String detailMessage) {
        super(detailMessage);
    }

    public WifiNetworkRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public WifiNetworkRequestException(Throwable cause) {
        super(cause);
    }
}
