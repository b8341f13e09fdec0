/*
 * Creates PurchaseSuccessPresenter for Dagger. get() calls the empty constructor, then passes the
 * object to the members injector before returning it. create is the static form of the
 * constructor.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseSuccessPresenter_Factory implements Factory<PurchaseSuccessPresenter> {
  private final MembersInjector<PurchaseSuccessPresenter> membersInjector;

  public PurchaseSuccessPresenter_Factory(MembersInjector<PurchaseSuccessPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseSuccessPresenter get() {
    // A new presenter on every call; any sharing comes from how the component scopes this factory.
    PurchaseSuccessPresenter instance = new PurchaseSuccessPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseSuccessPresenter> create(
      MembersInjector<PurchaseSuccessPresenter> membersInjector) {
    return new PurchaseSuccessPresenter_Factory(membersInjector);
  }
}
