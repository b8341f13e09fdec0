/*
 * Dagger Factory that hands out the Application from FonApplicationModule.provideApplication each
 * time get is called, never caching it and never returning null.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import dagger.internal.Factory;

public final class FonApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final FonApplicationModule module;

  public FonApplicationModule_ProvideApplicationFactory(FonApplicationModule module) {  
    // Checked only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(FonApplicationModule module) {  
    return new FonApplicationModule_ProvideApplicationFactory(module);
  }
}
