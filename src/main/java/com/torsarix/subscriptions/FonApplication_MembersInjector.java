/*
 * Dagger members injector that fills the injectable fields of a FonApplication after the object
 * already exists. Android creates Application objects itself, so they are populated by field
 * assignment instead of constructor injection. injectMembers first runs the injector for the
 * Application supertype and then sets seven fields in turn: analytics, core, connect, scan,
 * configure-networks, autoconnect and notification. Each value is taken from its provider at the
 * moment of injection. The fields are written directly from this package, so they cannot be
 * private in FonApplication.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.foncore.FonCoreManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.notification.NotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the supertype injector plus one provider for each injected field; nothing else is stored
 * between calls.
 */
public final class FonApplication_MembersInjector implements MembersInjector<FonApplication> {
  /**
   * Receives the Application instance first so anything the superclass needs injected is in place
   * before the subclass fields are set.
   */
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<FonCoreManager> fonCoreManagerProvider;
  private final Provider<ConnectManager> connectManagerProvider;
  private final Provider<ScanManager> scanManagerProvider;
  private final Provider<ConfigureNetworksManager> configureNetworksManagerProvider;
  private final Provider<AutoconnectInteractor> autoconnectInteractorProvider;
  private final Provider<NotificationManager> notificationManagerProvider;

  public FonApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FonCoreManager> fonCoreManagerProvider,
      Provider<ConnectManager> connectManagerProvider,
      Provider<ScanManager> scanManagerProvider,
      Provider<ConfigureNetworksManager> configureNetworksManagerProvider,
      Provider<AutoconnectInteractor> autoconnectInteractorProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Effective only with Java assertions enabled; otherwise a null provider fails later, during
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert fonCoreManagerProvider != null;
    this.fonCoreManagerProvider = fonCoreManagerProvider;
    assert connectManagerProvider != null;
    this.connectManagerProvider = connectManagerProvider;
    assert scanManagerProvider != null;
    this.scanManagerProvider = scanManagerProvider;
    assert configureNetworksManagerProvider != null;
    this.configureNetworksManagerProvider = configureNetworksManagerProvider;
    assert autoconnectInteractorProvider != null;
    this.autoconnectInteractorProvider = autoconnectInteractorProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public void injectMembers(FonApplication instance) {
    // Rejects a null target up front with a clear message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so subclass field values never depend on the order in which
    // superclass members are populated.
    supertypeInjector.injectMembers(instance);
    // Each field is assigned from a fresh provider.get() in this fixed order; if a later provider
    // throws, the fields assigned before it stay set and the rest stay at their previous values.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.fonCoreManager = fonCoreManagerProvider.get();
    instance.connectManager = connectManagerProvider.get();
    instance.scanManager = scanManagerProvider.get();
    instance.configureNetworksManager = configureNetworksManagerProvider.get();
    instance.autoconnectInteractor = autoconnectInteractorProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
  }

  /**
   * Static creator equal to calling the constructor, returned as the MembersInjector interface
   * type.
   */
  public static MembersInjector<FonApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FonCoreManager> fonCoreManagerProvider,
      Provider<ConnectManager> connectManagerProvider,
      Provider<ScanManager> scanManagerProvider,
      Provider<ConfigureNetworksManager> configureNetworksManagerProvider,
      Provider<AutoconnectInteractor> autoconnectInteractorProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new FonApplication_MembersInjector(supertypeInjector, analyticsManagerProvider, fonCoreManagerProvider, connectManagerProvider, scanManagerProvider, configureNetworksManagerProvider, autoconnectInteractorProvider, notificationManagerProvider);
  }
}
