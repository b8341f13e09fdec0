/*
 * Gives Dagger the PlayBillingManager that FonApplicationModule creates for the Application. get
 * reads the Application from the provider, passes it to providePlayBillingManager and returns the
 * result. Because every get repeats that call, a shared billing manager depends on the module or
 * on a scoped binding.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.playbilling.PlayBillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvidePlayBillingManagerFactory implements Factory<PlayBillingManager> {
  private final FonApplicationModule module;
  private final Provider<Application> applicationProvider;

  public FonApplicationModule_ProvidePlayBillingManagerFactory(FonApplicationModule module, Provider<Application> applicationProvider) {  
    // Checked only with assertions on; a null otherwise waits until get dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlayBillingManager get() {  
    PlayBillingManager provided = module.providePlayBillingManager(applicationProvider.get());
    // The module must not return null: an empty result is reported as an exception rather than
    // passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayBillingManager> create(FonApplicationModule module, Provider<Application> applicationProvider) {  
    return new FonApplicationModule_ProvidePlayBillingManagerFactory(module, applicationProvider);
  }
}
