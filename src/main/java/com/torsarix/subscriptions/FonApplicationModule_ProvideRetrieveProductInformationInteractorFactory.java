/*
 * Supplies RetrieveProductInformationInteractor, the widest factory in this group, which resolves
 * seven dependencies per get(): both billing managers, ConfigurationManager, ThreadExecutor,
 * MainThread, ConnectivityHelper and AnalyticsManager. Each value is taken from its provider and
 * passed straight to provideRetrieveProductInformationInteractor. The providers may themselves be
 * factories from this module, so one get() can cascade into building the configuration manager
 * with its HTTP and persistence inputs, and the connectivity helper.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideRetrieveProductInformationInteractorFactory implements Factory<RetrieveProductInformationInteractor> {
  private final FonApplicationModule module;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<MainThread> mainThreadProvider;
  /**
   * Declared with the ConnectivityHelper interface type, so it can be filled by the
   * provideConnectivityHelper factory.
   */
  private final Provider<ConnectivityHelper> connectivityHelperProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Every assert runs only when assertions are enabled. With them off, the constructor accepts
   * nulls and the failure moves to the first get().
   */
  public FonApplicationModule_ProvideRetrieveProductInformationInteractorFactory(FonApplicationModule module, Provider<PlayBillingManager> playBillingManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<MainThread> mainThreadProvider, Provider<ConnectivityHelper> connectivityHelperProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    assert module != null;
    this.module = module;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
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
  public RetrieveProductInformationInteractor get() {  
    // The seven provider calls happen in parameter order, left to right. Any exception stops the
    // remaining calls, and the module method is not invoked.
    RetrieveProductInformationInteractor provided = module.provideRetrieveProductInformationInteractor(playBillingManagerProvider.get(), billingManagerProvider.get(), configurationManagerProvider.get(), threadExecutorProvider.get(), mainThreadProvider.get(), connectivityHelperProvider.get(), analyticsManagerProvider.get());
    // The module method always constructs a new interactor, so this branch matters only if the
    // method is overridden to return null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that mirrors the constructor's seven provider arguments plus the module, in
   * the same order.
   */
  public static Factory<RetrieveProductInformationInteractor> create(FonApplicationModule module, Provider<PlayBillingManager> playBillingManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<MainThread> mainThreadProvider, Provider<ConnectivityHelper> connectivityHelperProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new FonApplicationModule_ProvideRetrieveProductInformationInteractorFactory(module, playBillingManagerProvider, billingManagerProvider, configurationManagerProvider, threadExecutorProvider, mainThreadProvider, connectivityHelperProvider, analyticsManagerProvider);
  }
}
