/*
 * Produces a ConnectManager for Dagger from seven dependency providers and the module.
 * Construction only stores references. The real work happens in get(), which pulls one instance
 * from each provider and forwards them to provideConnectManager in that method's parameter order.
 * It then turns a null result into a NullPointerException. Because get() keeps nothing between
 * calls, singleton behaviour relies on how the caller wraps this factory, not on this class.
 */
package com.torsarix.subscriptions.connectivity.fon;

import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per argument of provideConnectManager. The field list mirrors that signature,
 * so a new parameter there needs a matching field, constructor argument and create argument.
 */
public final class FonConnectivityModule_ProvideConnectManagerFactory
    implements Factory<ConnectManager> {
  /**
   * Target of the delegated call in get().
   */
  private final FonConnectivityModule module;
  /**
   * Among the factories in this document, only the connect and known-network factories draw on
   * ConnectionManager.
   */
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<KnownNetworkManager> knownNetworkManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<ReceiversManager> receiversManagerProvider;
  private final Provider<FonPersistManager> fonPersistManagerProvider;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Stores references only. None of the providers is invoked until get(), so building this factory
   * triggers no upstream construction.
   */
  public FonConnectivityModule_ProvideConnectManagerFactory(
      FonConnectivityModule module,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ReceiversManager> receiversManagerProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null provider is
    // kept and only fails once get() calls it.
    assert module != null;
    this.module = module;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert knownNetworkManagerProvider != null;
    this.knownNetworkManagerProvider = knownNetworkManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert receiversManagerProvider != null;
    this.receiversManagerProvider = receiversManagerProvider;
    assert fonPersistManagerProvider != null;
    this.fonPersistManagerProvider = fonPersistManagerProvider;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ConnectManager get() {
    // The call order follows provideConnectManager exactly: connection, known networks, network,
    // receivers, persist, billing, notifications. Swapping two same-typed arguments would compile,
    // so the order matters.
    ConnectManager provided =
        module.provideConnectManager(
            connectionManagerProvider.get(),
            knownNetworkManagerProvider.get(),
            networkManagerProvider.get(),
            receiversManagerProvider.get(),
            fonPersistManagerProvider.get(),
            playBillingManagerProvider.get(),
            notificationManagerProvider.get());
    // Guards the non-@Nullable contract of the @Provides method, surfacing a module bug at
    // injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same arguments as the constructor, but exposed statically and typed as
   * Factory<ConnectManager>.
   */
  public static Factory<ConnectManager> create(
      FonConnectivityModule module,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ReceiversManager> receiversManagerProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new FonConnectivityModule_ProvideConnectManagerFactory(
        module,
        connectionManagerProvider,
        knownNetworkManagerProvider,
        networkManagerProvider,
        receiversManagerProvider,
        fonPersistManagerProvider,
        playBillingManagerProvider,
        notificationManagerProvider);
  }
}
