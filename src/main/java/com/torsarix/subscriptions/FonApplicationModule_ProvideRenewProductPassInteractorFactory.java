/*
 * Builds RenewProductPassInteractor from five provider-supplied values: both billing managers, the
 * ThreadExecutor, PersistManager and AnalyticsManager, all passed to
 * provideRenewProductPassInteractor. The same factory type can be handed to the autoconnect
 * factory as its renewal provider, so a get() there may run this get() first.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.interactors.RenewProductPassInteractor;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no mutable state; every field is final and assigned once in the constructor.
 */
public final class FonApplicationModule_ProvideRenewProductPassInteractorFactory implements Factory<RenewProductPassInteractor> {
  private final FonApplicationModule module;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PersistManager> persistManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Assertions guard each argument only when enabled, so the order of checks mirrors the field
   * assignments and stops at the first null when they are on.
   */
  public FonApplicationModule_ProvideRenewProductPassInteractorFactory(FonApplicationModule module, Provider<PlayBillingManager> playBillingManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PersistManager> persistManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    assert module != null;
    this.module = module;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert persistManagerProvider != null;
    this.persistManagerProvider = persistManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public RenewProductPassInteractor get() {  
    // Arguments are resolved left to right, from playBillingManagerProvider to
    // analyticsManagerProvider. For example, if the PersistManager provider throws, the
    // AnalyticsManager provider is never called and no interactor is built.
    RenewProductPassInteractor provided = module.provideRenewProductPassInteractor(playBillingManagerProvider.get(), billingManagerProvider.get(), threadExecutorProvider.get(), persistManagerProvider.get(), analyticsManagerProvider.get());
    // The module method returns a newly constructed object, so this guard fires only for an
    // override that returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same arguments as the constructor and adds nothing else.
   */
  public static Factory<RenewProductPassInteractor> create(FonApplicationModule module, Provider<PlayBillingManager> playBillingManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PersistManager> persistManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new FonApplicationModule_ProvideRenewProductPassInteractorFactory(module, playBillingManagerProvider, billingManagerProvider, threadExecutorProvider, persistManagerProvider, analyticsManagerProvider);
  }
}
