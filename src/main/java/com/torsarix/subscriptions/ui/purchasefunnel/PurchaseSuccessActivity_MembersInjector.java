/*
 * Completes injection of a PurchaseSuccessActivity for Dagger. BaseActivity's injector runs first,
 * then analyticsManager and purchaseSuccessPresenter are each taken from their providers, in that
 * order. The activity calls this through the component inside initializeInjection, so both fields
 * are set before BaseActivity reads the presenter.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseSuccessActivity_MembersInjector implements MembersInjector<PurchaseSuccessActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<PurchaseSuccessPresenter> purchaseSuccessPresenterProvider;

  public PurchaseSuccessActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseSuccessPresenter> purchaseSuccessPresenterProvider) {
    // The three asserts check for null providers only when Java assertions are on.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert purchaseSuccessPresenterProvider != null;
    this.purchaseSuccessPresenterProvider = purchaseSuccessPresenterProvider;
  }

  @Override
  public void injectMembers(PurchaseSuccessActivity instance) {
    // Null activities are refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members first, so the subclass fields are assigned afterwards.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    // How many presenters exist depends on this provider. PurchaseSuccessPresenter is marked
    // @Singleton, so the component may hand the same one to every activity.
    instance.purchaseSuccessPresenter = purchaseSuccessPresenterProvider.get();
  }

  public static MembersInjector<PurchaseSuccessActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseSuccessPresenter> purchaseSuccessPresenterProvider) {
    return new PurchaseSuccessActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, purchaseSuccessPresenterProvider);
  }
}
