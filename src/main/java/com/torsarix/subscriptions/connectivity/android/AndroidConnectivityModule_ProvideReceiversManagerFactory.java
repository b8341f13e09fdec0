/*
 * Builds the ReceiversManager through AndroidConnectivityModule, with the Application read from
 * the provider on each get. The factory holds only those two references. It calls
 * provideReceiversManager once per get, so how many managers exist depends on how often it is
 * asked and on the module.
 */
package com.torsarix.subscriptions.connectivity.android;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidConnectivityModule_ProvideReceiversManagerFactory implements Factory<ReceiversManager> {
  private final AndroidConnectivityModule module;
  private final Provider<Application> applicationProvider;

  public AndroidConnectivityModule_ProvideReceiversManagerFactory(AndroidConnectivityModule module, Provider<Application> applicationProvider) {  
    // Assertions are usually off at run time, in which case a null here goes unnoticed until get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReceiversManager get() {  
    ReceiversManager provided = module.provideReceiversManager(applicationProvider.get());
    // A null return is turned into a NullPointerException with a message, instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReceiversManager> create(AndroidConnectivityModule module, Provider<Application> applicationProvider) {  
    return new AndroidConnectivityModule_ProvideReceiversManagerFactory(module, applicationProvider);
  }
}
