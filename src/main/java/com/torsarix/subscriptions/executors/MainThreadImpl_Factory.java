/*
 * A single enum constant serves as the factory, but every get builds a fresh MainThreadImpl.
 */
package com.torsarix.subscriptions.executors;

import dagger.internal.Factory;

public enum MainThreadImpl_Factory implements Factory<MainThreadImpl> {
  INSTANCE;

  @Override
  public MainThreadImpl get() {  
    return new MainThreadImpl();
  }

  public static Factory<MainThreadImpl> create() {  
    return INSTANCE;
  }
}
