/*
 * Every get call constructs a new PartnersPresenter and runs the members injector on it, which
 * sets the application field before the presenter is returned; the factory holds no instance of
 * its own.
 */
package com.torsarix.subscriptions.ui.partners;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PartnersPresenter_Factory implements Factory<PartnersPresenter> {
  private final MembersInjector<PartnersPresenter> membersInjector;

  public PartnersPresenter_Factory(MembersInjector<PartnersPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PartnersPresenter get() {
    PartnersPresenter instance = new PartnersPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PartnersPresenter> create(
      MembersInjector<PartnersPresenter> membersInjector) {
    return new PartnersPresenter_Factory(membersInjector);
  }
}
