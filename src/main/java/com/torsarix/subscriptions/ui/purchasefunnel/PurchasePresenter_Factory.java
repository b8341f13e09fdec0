/*
 * Builds PurchasePresenter objects for Dagger. get() draws one value from each of the three
 * providers and passes them to the constructor in this order: product-information interactor,
 * purchase interactor, notification manager. It then runs the members injector on the new object,
 * so constructor arguments are in place before any field or method injection. create wraps the
 * same constructor for use as a Factory.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.notification.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchasePresenter_Factory implements Factory<PurchasePresenter> {
  private final MembersInjector<PurchasePresenter> membersInjector;
  private final Provider<RetrieveProductInformationInteractor> retrieveProductInformationInteractorProvider;
  private final Provider<PurchaseSubscriptionInteractor> purchaseSubscriptionInteractorProvider;
  private final Provider<NotificationManager> notificationManagerProvider;

  public PurchasePresenter_Factory(
      MembersInjector<PurchasePresenter> membersInjector,
      Provider<RetrieveProductInformationInteractor> retrieveProductInformationInteractorProvider,
      Provider<PurchaseSubscriptionInteractor> purchaseSubscriptionInteractorProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Java asserts, active only when assertions are enabled. Otherwise a missing provider shows up
    // only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrieveProductInformationInteractorProvider != null;
    this.retrieveProductInformationInteractorProvider = retrieveProductInformationInteractorProvider;
    assert purchaseSubscriptionInteractorProvider != null;
    this.purchaseSubscriptionInteractorProvider = purchaseSubscriptionInteractorProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public PurchasePresenter get() {
    // Each call constructs a new presenter, and nothing here caches it. If one provider throws, no
    // presenter is built and the remaining providers are not asked.
    PurchasePresenter instance =
        new PurchasePresenter(
            retrieveProductInformationInteractorProvider.get(),
            purchaseSubscriptionInteractorProvider.get(),
            notificationManagerProvider.get());
    // Member injection needs an existing object, so it follows construction, and the returned
    // presenter is fully injected.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry that takes the same four dependencies as the constructor.
   */
  public static Factory<PurchasePresenter> create(
      MembersInjector<PurchasePresenter> membersInjector,
      Provider<RetrieveProductInformationInteractor> retrieveProductInformationInteractorProvider,
      Provider<PurchaseSubscriptionInteractor> purchaseSubscriptionInteractorProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new PurchasePresenter_Factory(
        membersInjector,
        retrieveProductInformationInteractorProvider,
        purchaseSubscriptionInteractorProvider,
        notificationManagerProvider);
  }
}
