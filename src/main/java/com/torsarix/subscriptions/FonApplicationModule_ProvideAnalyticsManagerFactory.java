/*
 * Supplies AnalyticsManager by holding the module plus providers for Application and UserManager.
 * On each get() it pulls one value from each provider and hands them to provideAnalyticsManager.
 * The static create method wires the factory with those providers.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.foncore.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final FonApplicationModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * The assert checks run only when the JVM has assertions enabled; otherwise a null provider is
   * stored and fails later inside get().
   */
  public FonApplicationModule_ProvideAnalyticsManagerFactory(FonApplicationModule module, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AnalyticsManager get() {  
    // No instance is kept here, so each get() calls both providers and the module method again.
    // Single-instance reuse depends on whatever wraps this factory.
    AnalyticsManager provided = module.provideAnalyticsManager(applicationProvider.get(), userManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AnalyticsManager> create(FonApplicationModule module, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {  
    return new FonApplicationModule_ProvideAnalyticsManagerFactory(module, applicationProvider, userManagerProvider);
  }
}
