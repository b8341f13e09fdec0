/*
 * Supplies CoveragePresenter instances: each get builds a new presenter with its no-argument
 * constructor and runs the members injector on it before returning it.
 */
package com.torsarix.subscriptions.ui.coverage;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CoveragePresenter_Factory implements Factory<CoveragePresenter> {
  private final MembersInjector<CoveragePresenter> membersInjector;

  public CoveragePresenter_Factory(MembersInjector<CoveragePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CoveragePresenter get() {
    CoveragePresenter instance = new CoveragePresenter();
    // Field injection runs after construction, so the constructor cannot use injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CoveragePresenter> create(
      MembersInjector<CoveragePresenter> membersInjector) {
    return new CoveragePresenter_Factory(membersInjector);
  }
}
