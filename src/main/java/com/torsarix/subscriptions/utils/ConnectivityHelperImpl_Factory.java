/*
 * Dagger factory for ConnectivityHelperImpl. It holds a Provider for the HttpRequestManager and
 * asks it for a value each time an instance is built.
 */
package com.torsarix.subscriptions.utils;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityHelperImpl_Factory implements Factory<ConnectivityHelperImpl> {
    private final Provider<HttpRequestManager> httpRequestManagerProvider;

    public ConnectivityHelperImpl_Factory(Provider<HttpRequestManager> httpRequestManagerProvider) {
        // This check only runs when Java assertions are enabled.
        assert httpRequestManagerProvider != null;
        this.httpRequestManagerProvider = httpRequestManagerProvider;
    }

    @Override
    public ConnectivityHelperImpl get() {
        // Each call creates a new ConnectivityHelperImpl, so any sharing of instances depends on
        // the component that uses this factory.
        return new ConnectivityHelperImpl(httpRequestManagerProvider.get());
    }

    public static Factory<ConnectivityHelperImpl> create(Provider<HttpRequestManager> httpRequestManagerProvider) {
        return new ConnectivityHelperImpl_Factory(httpRequestManagerProvider);
    }
}
