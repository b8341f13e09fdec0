/*
 * Dagger factory for UserRegistrationInteractor that gathers seven dependencies, among them user,
 * billing, configuration, threading, connectivity and analytics objects, from their providers. It
 * hands them to FonApplicationModule.provideUserRegistrationInteractor. Every get() asks each
 * provider again and then calls the module, so sharing of the resulting interactor is decided by
 * the providers and the module. Connectivity is requested as the concrete ConnectivityHelperImpl
 * type, unlike the purchase factory, which asks for the ConnectivityHelper interface.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.utils.ConnectivityHelperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stateless apart from the module and providers fixed at construction; get() may be called any
 * number of times.
 */
public final class FonApplicationModule_ProvideUserRegistrationInteractorFactory implements Factory<UserRegistrationInteractor> {

  private final FonApplicationModule module;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PlayBillingManager> playBillingManagerProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<MainThread> mainThreadProvider;
  /**
   * Typed to the implementation class, so the binding graph must be able to supply
   * ConnectivityHelperImpl itself, not only its interface.
   */
  private final Provider<ConnectivityHelperImpl> connectivityHelperImplProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FonApplicationModule_ProvideUserRegistrationInteractorFactory(
      FonApplicationModule module,
      Provider<UserManager> userManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ConnectivityHelperImpl> connectivityHelperImplProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These asserts do nothing unless Java assertions are enabled, in which case a null argument
    // is caught here instead of inside get().
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert playBillingManagerProvider != null;
    this.playBillingManagerProvider = playBillingManagerProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert mainThreadProvider != null;
    this.mainThreadProvider = mainThreadProvider;
    assert connectivityHelperImplProvider != null;
    this.connectivityHelperImplProvider = connectivityHelperImplProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UserRegistrationInteractor get() {
    // The seven providers are called left to right in the order of the module method's parameters,
    // so any side effect of a provider follows that order on each call.
    UserRegistrationInteractor provided = module.provideUserRegistrationInteractor(userManagerProvider.get(), playBillingManagerProvider.get(), configurationManagerProvider.get(), threadExecutorProvider.get(), mainThreadProvider.get(), connectivityHelperImplProvider.get(), analyticsManagerProvider.get());
    // A @Provides method without @Nullable must not yield null; throwing here stops the null
    // before it reaches whatever injects the interactor.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory that mirrors the constructor one to one and exposes the result only as a
   * Factory.
   */
  public static Factory<UserRegistrationInteractor> create(
      FonApplicationModule module,
      Provider<UserManager> userManagerProvider,
      Provider<PlayBillingManager> playBillingManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ConnectivityHelperImpl> connectivityHelperImplProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FonApplicationModule_ProvideUserRegistrationInteractorFactory(module, userManagerProvider, playBillingManagerProvider, configurationManagerProvider, threadExecutorProvider, mainThreadProvider, connectivityHelperImplProvider, analyticsManagerProvider);
  }
}
