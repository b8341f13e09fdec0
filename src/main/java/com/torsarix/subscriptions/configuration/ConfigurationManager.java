/*
 * Asynchronous source of a Configuration, delivered through Callback.onResult.
 */
package com.torsarix.subscriptions.configuration;

public interface ConfigurationManager {

    interface Callback {
        public void onResult(Configuration configuration);
    }

    public void requestConfiguration(Callback callback);
}
