/*
 * Builds MapPresenter instances for Dagger from four providers and a members injector. Each get()
 * call asks every provider for a value and passes the values to the constructor in its parameter
 * order. It then runs members injection on the new instance before returning it. The static create
 * method only wraps the constructor.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final MembersInjector<MapPresenter> membersInjector;

  private final Provider<FonPersistManager> fonPersistManagerProvider;

  private final Provider<ConnectManager> connectManagerProvider;

  private final Provider<KnownNetworkManager> knownNetworkManagerProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  public MapPresenter_Factory(
      MembersInjector<MapPresenter> membersInjector,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<ConnectManager> connectManagerProvider,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider) {
    // These asserts reject null providers only when Java assertions are enabled. Otherwise a null
    // is stored and throws a NullPointerException later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fonPersistManagerProvider != null;
    this.fonPersistManagerProvider = fonPersistManagerProvider;
    assert connectManagerProvider != null;
    this.connectManagerProvider = connectManagerProvider;
    assert knownNetworkManagerProvider != null;
    this.knownNetworkManagerProvider = knownNetworkManagerProvider;
    assert connectivityHelperProvider != null;
    this.connectivityHelperProvider = connectivityHelperProvider;
  }

  @Override
  public MapPresenter get() {
    MapPresenter instance =
        new MapPresenter(
            fonPersistManagerProvider.get(),
            connectManagerProvider.get(),
            knownNetworkManagerProvider.get(),
            connectivityHelperProvider.get());
    // Field and method injection runs after construction, so the fields set by the constructor are
    // already in place.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<MapPresenter> create(
      MembersInjector<MapPresenter> membersInjector,
      Provider<FonPersistManager> fonPersistManagerProvider,
      Provider<ConnectManager> connectManagerProvider,
      Provider<KnownNetworkManager> knownNetworkManagerProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider) {
    return new MapPresenter_Factory(
        membersInjector,
        fonPersistManagerProvider,
        connectManagerProvider,
        knownNetworkManagerProvider,
        connectivityHelperProvider);
  }
}
