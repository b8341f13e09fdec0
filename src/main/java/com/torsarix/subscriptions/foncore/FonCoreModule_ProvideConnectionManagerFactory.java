/*
 * Creates a ConnectionManager for injection by taking an Application and a UserManager from their
 * providers and handing both to FonCoreModule.provideConnectionManager. The dependencies are
 * fetched on each get, not in the constructor. A null result from the module is turned into a
 * NullPointerException instead of being returned.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.foncore.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonCoreModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  private final FonCoreModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<UserManager> userManagerProvider;

  public FonCoreModule_ProvideConnectionManagerFactory(
      FonCoreModule module, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {
    // These checks vanish when assertions are disabled, leaving a null provider to surface as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ConnectionManager get() {  
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // UserManager provider on every call.
    ConnectionManager provided =
        module.provideConnectionManager(applicationProvider.get(), userManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectionManager> create(
      FonCoreModule module, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {  
    return new FonCoreModule_ProvideConnectionManagerFactory(module, applicationProvider, userManagerProvider);
  }
}
