/*
 * Supplies a NetworkManager by calling the module's provideWifiManagerUtils with the Application
 * from the provider. Each get makes that call afresh and returns its result after a null check.
 * The factory's type is NetworkManager even though the module method it calls carries a different
 * name.
 */
package com.torsarix.subscriptions.connectivity.android;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidConnectivityModule_ProvideWifiManagerUtilsFactory implements Factory<NetworkManager> {
  private final AndroidConnectivityModule module;
  private final Provider<Application> applicationProvider;

  public AndroidConnectivityModule_ProvideWifiManagerUtilsFactory(AndroidConnectivityModule module, Provider<Application> applicationProvider) {  
    // Effective only with assertions enabled; a null otherwise shows up at get time.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkManager get() {  
    NetworkManager provided = module.provideWifiManagerUtils(applicationProvider.get());
    // Injection never receives null: an empty result from the module stops here with an exception.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetworkManager> create(AndroidConnectivityModule module, Provider<Application> applicationProvider) {  
    return new AndroidConnectivityModule_ProvideWifiManagerUtilsFactory(module, applicationProvider);
  }
}
