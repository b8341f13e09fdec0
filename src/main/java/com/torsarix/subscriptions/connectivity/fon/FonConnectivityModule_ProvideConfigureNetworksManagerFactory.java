/*
 * Supplies a ConfigureNetworksManager to Dagger by delegating to
 * FonConnectivityModule.provideConfigureNetworksManager. The constructor, or create, stores the
 * module and four providers. get() then resolves each provider in the module method's parameter
 * order and rejects a null result. Nothing is cached here, so scoping depends on how the caller
 * wraps this factory.
 */
package com.torsarix.subscriptions.connectivity.fon;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Immutable after construction. Every get() reads the same five references.
 */
public final class FonConnectivityModule_ProvideConfigureNetworksManagerFactory
    implements Factory<ConfigureNetworksManager> {
  /**
   * The module object whose method does the actual construction.
   */
  private final FonConnectivityModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<FonPersistManager> fonPersistManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<HttpRequestManager> httpRequestManagerProvider;

  public FonConnectivityModule_ProvideConfigureNetworksManagerFactory(
      FonConnectivityModule module,
      Provider<Application> applicationProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<HttpRequestManager> httpRequestManagerProvider) {
    // An assert is only checked when the runtime enables assertions. With them off, a null
    // argument is stored silently and fails later, inside get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert fonPersistManagerProvider != null;
    this.fonPersistManagerProvider = fonPersistManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert httpRequestManagerProvider != null;
    this.httpRequestManagerProvider = httpRequestManagerProvider;
  }

  @Override
  public ConfigureNetworksManager get() {
    // Every provider is queried anew on each call. An unscoped upstream provider therefore hands
    // over fresh dependencies each time.
    ConfigureNetworksManager provided =
        module.provideConfigureNetworksManager(
            applicationProvider.get(),
            fonPersistManagerProvider.get(),
            networkManagerProvider.get(),
            httpRequestManagerProvider.get());
    // Enforces the non-null contract of the provide method, so a module that returns null fails
    // here at injection instead of at first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor that returns the result typed as the Factory interface.
   */
  public static Factory<ConfigureNetworksManager> create(
      FonConnectivityModule module,
      Provider<Application> applicationProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<HttpRequestManager> httpRequestManagerProvider) {
    return new FonConnectivityModule_ProvideConfigureNetworksManagerFactory(
        module,
        applicationProvider,
        fonPersistManagerProvider,
        networkManagerProvider,
        httpRequestManagerProvider);
  }
}
