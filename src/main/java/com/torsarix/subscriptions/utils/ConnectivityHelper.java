/*
 * Asynchronous connectivity check whose answer arrives through a callback instead of a return
 * value.
 */
package com.torsarix.subscriptions.utils;

public interface ConnectivityHelper {

    void isConnected(Callback callback);

    interface Callback {

        void onResult(boolean isConnected);

    }

}
