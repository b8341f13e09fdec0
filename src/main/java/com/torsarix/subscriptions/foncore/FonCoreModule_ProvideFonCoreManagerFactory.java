/*
 * Lets Dagger obtain a FonCoreManager: get passes the current Application from the provider to
 * FonCoreModule.provideFonCoreManager and returns the result once it is checked for null. No
 * result is stored, so each get builds through the module again.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonCoreModule_ProvideFonCoreManagerFactory implements Factory<FonCoreManager> {
  private final FonCoreModule module;
  private final Provider<Application> applicationProvider;

  public FonCoreModule_ProvideFonCoreManagerFactory(FonCoreModule module, Provider<Application> applicationProvider) {  
    // These asserts are skipped unless assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FonCoreManager get() {  
    FonCoreManager provided = module.provideFonCoreManager(applicationProvider.get());
    // The module may not yield null; that case ends in an exception here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FonCoreManager> create(FonCoreModule module, Provider<Application> applicationProvider) {  
    return new FonCoreModule_ProvideFonCoreManagerFactory(module, applicationProvider);
  }
}
