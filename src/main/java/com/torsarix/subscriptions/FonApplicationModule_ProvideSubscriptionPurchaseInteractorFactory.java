/*
 * Dagger factory that builds a PurchaseSubscriptionInteractor by pulling one instance from each of
 * six providers and passing them to FonApplicationModule.provideSubscriptionPurchaseInteractor.
 * The module and providers are fixed at construction, and each get() call asks every provider
 * again before delegating to the module. Whether callers share one interactor therefore depends on
 * those providers and the module, not on this class. A null result from the module is turned into
 * an immediate NullPointerException rather than being handed on.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides its constructor arguments, so one instance can serve every request for a
 * PurchaseSubscriptionInteractor.
 */
public final class FonApplicationModule_ProvideSubscriptionPurchaseInteractorFactory implements Factory<PurchaseSubscriptionInteractor> {

  private final FonApplicationModule module;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<ConnectivityHelper> connectivityHelperProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FonApplicationModule_ProvideSubscriptionPurchaseInteractorFactory(
      FonApplicationModule module,
      Provider<BillingManager> billingManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Java assertions run only when enabled, so these checks may be skipped; a null argument would
    // then surface only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert mainThreadProvider != null;
    this.mainThreadProvider = mainThreadProvider;
    assert connectivityHelperProvider != null;
    this.connectivityHelperProvider = connectivityHelperProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PurchaseSubscriptionInteractor get() {
    // Arguments are evaluated left to right, so the providers are queried in parameter order,
    // billing manager first and analytics manager last, on every call.
    PurchaseSubscriptionInteractor provided = module.provideSubscriptionPurchaseInteractor(billingManagerProvider.get(), playBillingManagerProvider.get(), threadExecutorProvider.get(), mainThreadProvider.get(), connectivityHelperProvider.get(), analyticsManagerProvider.get());
    // The module method is not marked @Nullable, so a null here breaks the binding's contract and
    // is reported at once instead of reaching the injected class.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that does exactly what the constructor does, returned through the Factory
   * interface so callers depend only on that type.
   */
  public static Factory<PurchaseSubscriptionInteractor> create(
      FonApplicationModule module,
      Provider<BillingManager> billingManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FonApplicationModule_ProvideSubscriptionPurchaseInteractorFactory(module, billingManagerProvider, playBillingManagerProvider, threadExecutorProvider, mainThreadProvider, connectivityHelperProvider, analyticsManagerProvider);
  }
}
