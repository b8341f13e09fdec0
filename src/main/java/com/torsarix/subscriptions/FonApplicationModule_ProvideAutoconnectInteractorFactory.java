/*
 * Builds AutoconnectInteractor by asking five providers for their values and passing them in a
 * fixed order to provideAutoconnectInteractor. The module and providers are captured once at
 * construction and never change, so each get() reads the same sources. The
 * RenewProductPassInteractor provider can itself be another factory from this module, which chains
 * one interactor's construction inside this one's.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.interactors.RenewProductPassInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideAutoconnectInteractorFactory implements Factory<AutoconnectInteractor> {
  private final FonApplicationModule module;
  private final Provider<ConnectManager> connectManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  /**
   * When get() runs, this provider may construct the renewal interactor and with it its billing,
   * executor, persistence and analytics dependencies.
   */
  private final Provider<RenewProductPassInteractor> renewProductPassInteractorProvider;
  private final Provider<KnownNetworkManager> knownNetworkManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Each assert runs only with assertions enabled, so without them a null provider passes silently
   * here and surfaces as a NullPointerException on the first get().
   */
  public FonApplicationModule_ProvideAutoconnectInteractorFactory(FonApplicationModule module, Provider<ConnectManager> connectManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<RenewProductPassInteractor> renewProductPassInteractorProvider, Provider<KnownNetworkManager> knownNetworkManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    assert module != null;
    this.module = module;
    assert connectManagerProvider != null;
    this.connectManagerProvider = connectManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert renewProductPassInteractorProvider != null;
    this.renewProductPassInteractorProvider = renewProductPassInteractorProvider;
    assert knownNetworkManagerProvider != null;
    this.knownNetworkManagerProvider = knownNetworkManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AutoconnectInteractor get() {  
    // Java evaluates the arguments left to right, so connectManagerProvider is asked first and
    // analyticsManagerProvider last. If one get() throws, the later providers are not called and
    // the module method never runs.
    AutoconnectInteractor provided = module.provideAutoconnectInteractor(connectManagerProvider.get(), connectionManagerProvider.get(), renewProductPassInteractorProvider.get(), knownNetworkManagerProvider.get(), analyticsManagerProvider.get());
    // Every provide method in FonApplicationModule ends with a constructor call, which cannot
    // yield null, so this throw is reached only if the method is overridden to return null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point returning the factory typed as Factory, so callers see only the provider
   * interface.
   */
  public static Factory<AutoconnectInteractor> create(FonApplicationModule module, Provider<ConnectManager> connectManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<RenewProductPassInteractor> renewProductPassInteractorProvider, Provider<KnownNetworkManager> knownNetworkManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new FonApplicationModule_ProvideAutoconnectInteractorFactory(module, connectManagerProvider, connectionManagerProvider, renewProductPassInteractorProvider, knownNetworkManagerProvider, analyticsManagerProvider);
  }
}
