/*
 * Provides FonPersistManager to Dagger by asking FonConnectivityModule for it with the Application
 * from the provider. get performs that call each time, refuses a null result and returns the
 * value. create is the static way to build the factory from the module and the provider.
 */
package com.torsarix.subscriptions.connectivity.fon;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonConnectivityModule_ProvideFonPersistManagerFactory implements Factory<FonPersistManager> {
  private final FonConnectivityModule module;
  private final Provider<Application> applicationProvider;

  public FonConnectivityModule_ProvideFonPersistManagerFactory(FonConnectivityModule module, Provider<Application> applicationProvider) {  
    // These checks apply only with assertions enabled; a null argument is otherwise found at the
    // first get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FonPersistManager get() {  
    FonPersistManager provided = module.provideFonPersistManager(applicationProvider.get());
    // The module's result is required to be non-null; null is reported here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FonPersistManager> create(FonConnectivityModule module, Provider<Application> applicationProvider) {  
    return new FonConnectivityModule_ProvideFonPersistManagerFactory(module, applicationProvider);
  }
}
