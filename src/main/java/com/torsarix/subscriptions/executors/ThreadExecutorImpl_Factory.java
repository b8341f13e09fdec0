/*
 * A stateless single-constant factory: create always returns the same INSTANCE, while each get
 * constructs a new ThreadExecutorImpl.
 */
package com.torsarix.subscriptions.executors;

import dagger.internal.Factory;

public enum ThreadExecutorImpl_Factory implements Factory<ThreadExecutorImpl> {
  INSTANCE;

  @Override
  public ThreadExecutorImpl get() {  
    return new ThreadExecutorImpl();
  }

  public static Factory<ThreadExecutorImpl> create() {  
    return INSTANCE;
  }
}
