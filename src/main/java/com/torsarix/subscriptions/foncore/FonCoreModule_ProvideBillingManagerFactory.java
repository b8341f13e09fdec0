/*
 * Produces the BillingManager from FonCoreModule.provideBillingManager, passing the Application
 * read from the provider. Each get repeats the call, checks for null and returns the result. The
 * factory keeps no instance of its own between calls.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.subscriptions.foncore.billing.BillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonCoreModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final FonCoreModule module;
  private final Provider<Application> applicationProvider;

  public FonCoreModule_ProvideBillingManagerFactory(FonCoreModule module, Provider<Application> applicationProvider) {  
    // With assertions disabled nothing is checked here, and a null fails only inside get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BillingManager get() {  
    BillingManager provided = module.provideBillingManager(applicationProvider.get());
    // A null BillingManager is rejected so consumers never see one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BillingManager> create(FonCoreModule module, Provider<Application> applicationProvider) {  
    return new FonCoreModule_ProvideBillingManagerFactory(module, applicationProvider);
  }
}
