/*
 * Hands out the PersistManager made by FonApplicationModule.providePersistManager, fed with the
 * Application taken from the provider. The factory keeps only the module and the provider. It
 * calls the module anew on every get, so any reuse of one instance is up to the module or the
 * component.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.persist.PersistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvidePersistManagerFactory implements Factory<PersistManager> {
  private final FonApplicationModule module;
  private final Provider<Application> applicationProvider;

  public FonApplicationModule_ProvidePersistManagerFactory(FonApplicationModule module, Provider<Application> applicationProvider) {  
    // Without enabled assertions these checks do nothing, and a null argument fails only when get
    // runs.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersistManager get() {  
    PersistManager provided = module.providePersistManager(applicationProvider.get());
    // Refuses a null result so that code injected with PersistManager can rely on a value.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PersistManager> create(FonApplicationModule module, Provider<Application> applicationProvider) {  
    return new FonApplicationModule_ProvidePersistManagerFactory(module, applicationProvider);
  }
}
