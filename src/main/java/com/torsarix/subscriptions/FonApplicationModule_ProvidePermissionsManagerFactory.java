/*
 * Supplies the PermissionsManager that FonApplicationModule builds from the Application, through
 * Dagger's Factory interface. create wraps the module and an Application provider. Each get asks
 * that provider for the Application, hands it to providePermissionsManager and returns the result.
 * Nothing is cached here, so every get reaches the module again.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.permissions.PermissionsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvidePermissionsManagerFactory implements Factory<PermissionsManager> {
  private final FonApplicationModule module;
  private final Provider<Application> applicationProvider;

  public FonApplicationModule_ProvidePermissionsManagerFactory(FonApplicationModule module, Provider<Application> applicationProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null module or provider
    // surfaces as a NullPointerException at the first get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PermissionsManager get() {  
    PermissionsManager provided = module.providePermissionsManager(applicationProvider.get());
    // A null from the module becomes an exception here, so an injection point never receives null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PermissionsManager> create(FonApplicationModule module, Provider<Application> applicationProvider) {  
    return new FonApplicationModule_ProvidePermissionsManagerFactory(module, applicationProvider);
  }
}
