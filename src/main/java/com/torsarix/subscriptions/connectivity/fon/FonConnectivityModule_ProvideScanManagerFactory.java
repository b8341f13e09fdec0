/*
 * Builds a ScanManager for Dagger through FonConnectivityModule.provideScanManager. Seven
 * providers are stored unchanged at construction. Each get() resolves them all in the module
 * method's parameter order and passes the results through, so upstream objects are requested only
 * when a ScanManager is actually asked for. A null from the module becomes a NullPointerException.
 * Any reuse of the ScanManager comes from a wrapping provider, since this class caches nothing.
 */
package com.torsarix.subscriptions.connectivity.fon;

import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One field per parameter of provideScanManager. Adding a parameter there means touching the
 * fields, constructor, create and get() together.
 */
public final class FonConnectivityModule_ProvideScanManagerFactory
    implements Factory<ScanManager> {
  private final FonConnectivityModule module;
  private final Provider<KnownNetworkManager> knownNetworkManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<ReceiversManager> receiversManagerProvider;
  private final Provider<FonPersistManager> fonPersistManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  /**
   * Only the scan path draws on UserManager in this module's wiring.
   */
  private final Provider<UserManager> userManagerProvider;

  /**
   * Only records references; no provider runs here. The parameter order differs from the connect
   * factory's, with notifications before billing.
   */
  public FonConnectivityModule_ProvideScanManagerFactory(
      FonConnectivityModule module,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ReceiversManager> receiversManagerProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // Checked only when assertions are enabled. With them off, a null provider surfaces later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert knownNetworkManagerProvider != null;
    this.knownNetworkManagerProvider = knownNetworkManagerProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
    assert receiversManagerProvider != null;
    this.receiversManagerProvider = receiversManagerProvider;
    assert fonPersistManagerProvider != null;
    this.fonPersistManagerProvider = fonPersistManagerProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ScanManager get() {
    // The order must match provideScanManager: known networks, network, receivers, persist,
    // notifications, billing, user. Passing two same-typed arguments in swapped positions would
    // still compile, so the order has to be kept by hand.
    ScanManager provided =
        module.provideScanManager(
            knownNetworkManagerProvider.get(),
            networkManagerProvider.get(),
            receiversManagerProvider.get(),
            fonPersistManagerProvider.get(),
            notificationManagerProvider.get(),
            playBillingManagerProvider.get(),
            userManagerProvider.get());
    // Rejects null so the non-@Nullable @Provides contract holds for every injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static twin of the constructor that returns the factory typed as Factory<ScanManager>.
   */
  public static Factory<ScanManager> create(
      FonConnectivityModule module,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ReceiversManager> receiversManagerProvider,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new FonConnectivityModule_ProvideScanManagerFactory(
        module,
        knownNetworkManagerProvider,
        networkManagerProvider,
        receiversManagerProvider,
        fonPersistManagerProvider,
        notificationManagerProvider,
        playBillingManagerProvider,
        userManagerProvider);
  }
}
