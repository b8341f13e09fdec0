/*
 * Supplies a KnownNetworkManager by passing a ConnectionManager, taken from its provider on each
 * get(), to FonConnectivityModule.provideKnownNetworkManager. A null result is rejected. The other
 * factories here then receive whatever this factory's provider yields.
 */
package com.torsarix.subscriptions.connectivity.fon;

import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonConnectivityModule_ProvideKnownNetworkManagerFactory
    implements Factory<KnownNetworkManager> {
  private final FonConnectivityModule module;
  private final Provider<ConnectionManager> connectionManagerProvider;

  public FonConnectivityModule_ProvideKnownNetworkManagerFactory(
      FonConnectivityModule module, Provider<ConnectionManager> connectionManagerProvider) {
    // Checked only when assertions are enabled. Otherwise a null is stored and fails inside get().
    assert module != null;
    this.module = module;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public KnownNetworkManager get() {
    // A fresh ConnectionManager lookup happens on every call.
    KnownNetworkManager provided =
        module.provideKnownNetworkManager(connectionManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that returns the constructed factory as Factory<KnownNetworkManager>.
   */
  public static Factory<KnownNetworkManager> create(
      FonConnectivityModule module, Provider<ConnectionManager> connectionManagerProvider) {
    return new FonConnectivityModule_ProvideKnownNetworkManagerFactory(
        module, connectionManagerProvider);
  }
}
