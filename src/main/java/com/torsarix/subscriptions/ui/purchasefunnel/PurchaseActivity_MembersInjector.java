/*
 * Fills PurchaseActivity's injected fields. It first runs BaseActivity's injector for the
 * inherited members, then sets analyticsManager and purchasePresenter from their providers. create
 * is a static factory over the constructor. A null activity fails at once with a
 * NullPointerException. The constructor's null checks are asserts, so they apply only when
 * assertions are enabled.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<PurchasePresenter> purchasePresenterProvider;

  public PurchaseActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchasePresenter> purchasePresenterProvider) {
    // With assertions off, a null provider is accepted here and fails only when injectMembers
    // calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert purchasePresenterProvider != null;
    this.purchasePresenterProvider = purchasePresenterProvider;
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.purchasePresenter = purchasePresenterProvider.get();
  }

  public static MembersInjector<PurchaseActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchasePresenter> purchasePresenterProvider) {
    return new PurchaseActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, purchasePresenterProvider);
  }
}
