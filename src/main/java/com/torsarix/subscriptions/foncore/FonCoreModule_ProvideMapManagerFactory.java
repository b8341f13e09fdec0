/*
 * Supplies MapManager instances made by FonCoreModule from the Application. get fetches the
 * Application from the provider on each call, asks provideMapManager for a manager and returns it
 * after rejecting null. Whether calls share one manager is decided outside this factory.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.subscriptions.foncore.map.MapManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FonCoreModule_ProvideMapManagerFactory implements Factory<MapManager> {
  private final FonCoreModule module;
  private final Provider<Application> applicationProvider;

  public FonCoreModule_ProvideMapManagerFactory(FonCoreModule module, Provider<Application> applicationProvider) {  
    // These checks have effect only with assertions on; otherwise get is where a null would fail.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MapManager get() {  
    MapManager provided = module.provideMapManager(applicationProvider.get());
    // Keeps null out of the object graph by throwing instead.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MapManager> create(FonCoreModule module, Provider<Application> applicationProvider) {  
    return new FonCoreModule_ProvideMapManagerFactory(module, applicationProvider);
  }
}
