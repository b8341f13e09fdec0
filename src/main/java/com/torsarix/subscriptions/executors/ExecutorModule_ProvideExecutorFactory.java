/*
 * Supplies a ThreadExecutor for dependency injection. It takes a ThreadExecutorImpl from its
 * provider and passes it through ExecutorModule.provideExecutor, which returns the same object. A
 * null result is rejected.
 */
package com.torsarix.subscriptions.executors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvideExecutorFactory implements Factory<ThreadExecutor> {
  private final ExecutorModule module;
  private final Provider<ThreadExecutorImpl> threadExecutorImplProvider;

  public ExecutorModule_ProvideExecutorFactory(
      ExecutorModule module, Provider<ThreadExecutorImpl> threadExecutorImplProvider) {
    // Assertions run only when the JVM enables them. With them off, a null argument is stored and
    // only fails later, inside get.
    assert module != null;
    this.module = module;
    assert threadExecutorImplProvider != null;
    this.threadExecutorImplProvider = threadExecutorImplProvider;
  }

  @Override
  public ThreadExecutor get() {  
    ThreadExecutor provided =
        module.provideExecutor(threadExecutorImplProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ThreadExecutor> create(
      ExecutorModule module, Provider<ThreadExecutorImpl> threadExecutorImplProvider) {  
    return new ExecutorModule_ProvideExecutorFactory(module, threadExecutorImplProvider);
  }
}
