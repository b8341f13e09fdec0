/*
 * Supplies a MainThread by taking a MainThreadImpl from its provider and returning it through
 * ExecutorModule.provideMainThread. A null result from the module becomes a NullPointerException
 * instead of being handed out.
 */
package com.torsarix.subscriptions.executors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvideMainThreadFactory implements Factory<MainThread> {
  private final ExecutorModule module;
  private final Provider<MainThreadImpl> mainThreadImplProvider;

  public ExecutorModule_ProvideMainThreadFactory(
      ExecutorModule module, Provider<MainThreadImpl> mainThreadImplProvider) {
    assert module != null;
    this.module = module;
    assert mainThreadImplProvider != null;
    this.mainThreadImplProvider = mainThreadImplProvider;
  }

  @Override
  public MainThread get() {  
    MainThread provided = module.provideMainThread(mainThreadImplProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainThread> create(
      ExecutorModule module, Provider<MainThreadImpl> mainThreadImplProvider) {  
    return new ExecutorModule_ProvideMainThreadFactory(module, mainThreadImplProvider);
  }
}
