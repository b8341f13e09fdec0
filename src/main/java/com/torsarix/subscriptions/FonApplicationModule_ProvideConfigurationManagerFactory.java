/*
 * Produces ConfigurationManager on demand by resolving HttpRequestManager and PersistManager
 * through their providers and passing both to provideConfigurationManager. The factory stores no
 * result, so repeated get() calls build new managers unless something above it caches.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.persist.PersistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final FonApplicationModule module;
  private final Provider<HttpRequestManager> httpRequestManagerProvider;
  private final Provider<PersistManager> persistManagerProvider;

  public FonApplicationModule_ProvideConfigurationManagerFactory(FonApplicationModule module, Provider<HttpRequestManager> httpRequestManagerProvider, Provider<PersistManager> persistManagerProvider) {  
    assert module != null;
    this.module = module;
    assert httpRequestManagerProvider != null;
    this.httpRequestManagerProvider = httpRequestManagerProvider;
    assert persistManagerProvider != null;
    this.persistManagerProvider = persistManagerProvider;
  }

  @Override
  public ConfigurationManager get() {  
    // The HTTP provider is called before the persistence provider, matching the module method's
    // parameter order.
    ConfigurationManager provided = module.provideConfigurationManager(httpRequestManagerProvider.get(), persistManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Gives callers a Factory without exposing the concrete class's constructor signature in their
   * code.
   */
  public static Factory<ConfigurationManager> create(FonApplicationModule module, Provider<HttpRequestManager> httpRequestManagerProvider, Provider<PersistManager> persistManagerProvider) {  
    return new FonApplicationModule_ProvideConfigurationManagerFactory(module, httpRequestManagerProvider, persistManagerProvider);
  }
}
