/*
 * Dagger factory that supplies HttpRequestManager by calling the module's provider method with
 * values pulled from the Application and NetworkManager providers. Each get() calls the module
 * again, so any caching has to come from the caller of this factory.
 */
package com.torsarix.subscriptions.connectivity.android;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidConnectivityModule_ProvideHttpRequestManagerFactory
    implements Factory<HttpRequestManager> {
  private final AndroidConnectivityModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  public AndroidConnectivityModule_ProvideHttpRequestManagerFactory(
      AndroidConnectivityModule module,
      Provider<Application> applicationProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // These asserts only check when assertions are enabled in the runtime. Otherwise a null
    // argument is stored and only fails once get() dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public HttpRequestManager get() {
    HttpRequestManager provided =
        module.provideHttpRequestManager(
            applicationProvider.get(), networkManagerProvider.get());
    // Provider methods without @Nullable must not return null, and the check turns a null into an
    // immediate, named failure here rather than a later one at the point of use.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HttpRequestManager> create(
      AndroidConnectivityModule module,
      Provider<Application> applicationProvider,
      Provider<NetworkManager> networkManagerProvider) {
    // Static entry point that wires the module and its two dependency providers into a new
    // factory.
    return new AndroidConnectivityModule_ProvideHttpRequestManagerFactory(
        module, applicationProvider, networkManagerProvider);
  }
}
