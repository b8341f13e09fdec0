/*
 * Provides the UserManager that FonCoreModule builds for the Application. get reads the
 * Application from the provider, hands it to provideUserManager and returns the manager after a
 * null check. The factory calls the module again on every get.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.subscriptions.foncore.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonCoreModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final FonCoreModule module;
  private final Provider<Application> applicationProvider;

  public FonCoreModule_ProvideUserManagerFactory(FonCoreModule module, Provider<Application> applicationProvider) {  
    // Without enabled assertions these lines check nothing, and a null reaches get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserManager get() {  
    UserManager provided = module.provideUserManager(applicationProvider.get());
    // A null manager is reported as an exception rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserManager> create(FonCoreModule module, Provider<Application> applicationProvider) {  
    return new FonCoreModule_ProvideUserManagerFactory(module, applicationProvider);
  }
}
