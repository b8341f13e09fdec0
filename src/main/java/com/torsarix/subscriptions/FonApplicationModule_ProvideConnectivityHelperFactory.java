/*
 * Supplies ConnectivityHelper by reading one HttpRequestManager from its provider and passing it
 * to provideConnectivityHelper on each get(). The module reference and provider are fixed at
 * construction.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideConnectivityHelperFactory implements Factory<ConnectivityHelper> {
  private final FonApplicationModule module;
  private final Provider<HttpRequestManager> httpRequestManagerProvider;

  public FonApplicationModule_ProvideConnectivityHelperFactory(FonApplicationModule module, Provider<HttpRequestManager> httpRequestManagerProvider) {  
    assert module != null;
    this.module = module;
    assert httpRequestManagerProvider != null;
    this.httpRequestManagerProvider = httpRequestManagerProvider;
  }

  @Override
  public ConnectivityHelper get() {  
    // A fresh ConnectivityHelperImpl comes back on every call because the module method always
    // constructs one.
    ConnectivityHelper provided = module.provideConnectivityHelper(httpRequestManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectivityHelper> create(FonApplicationModule module, Provider<HttpRequestManager> httpRequestManagerProvider) {  
    return new FonApplicationModule_ProvideConnectivityHelperFactory(module, httpRequestManagerProvider);
  }
}
