/*
 * Creates NotificationManager by combining the Application and PersistManager taken from their
 * providers and passing them to provideNotificationManager. Construction only records the module
 * and providers; no dependency is resolved until get() runs.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.persist.PersistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonApplicationModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final FonApplicationModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<PersistManager> persistManagerProvider;

  public FonApplicationModule_ProvideNotificationManagerFactory(FonApplicationModule module, Provider<Application> applicationProvider, Provider<PersistManager> persistManagerProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert persistManagerProvider != null;
    this.persistManagerProvider = persistManagerProvider;
  }

  @Override
  public NotificationManager get() {  
    // The Application provider is asked first, then the persistence provider. A non-null result is
    // returned as is, and a null one is turned into a NullPointerException.
    NotificationManager provided = module.provideNotificationManager(applicationProvider.get(), persistManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificationManager> create(FonApplicationModule module, Provider<Application> applicationProvider, Provider<PersistManager> persistManagerProvider) {  
    return new FonApplicationModule_ProvideNotificationManagerFactory(module, applicationProvider, persistManagerProvider);
  }
}
