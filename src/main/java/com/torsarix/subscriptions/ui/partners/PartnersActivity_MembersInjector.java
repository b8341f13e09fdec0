/*
 * Fills the injectable fields of a PartnersActivity. Base-class members go in first through the
 * supertype injector. Then analyticsManager and partnersPresenter are assigned, each taken from
 * its Provider at the moment of injection. One instance, built by create, can inject any number of
 * activities.
 */
package com.torsarix.subscriptions.ui.partners;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnersActivity_MembersInjector implements MembersInjector<PartnersActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<PartnersPresenter> partnersPresenterProvider;

  public PartnersActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PartnersPresenter> partnersPresenterProvider) {
    // These checks apply only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert partnersPresenterProvider != null;
    this.partnersPresenterProvider = partnersPresenterProvider;
  }

  @Override
  public void injectMembers(PartnersActivity instance) {
    // A null instance is rejected up front with an explicit message, rather than failing partway
    // through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.partnersPresenter = partnersPresenterProvider.get();
  }

  public static MembersInjector<PartnersActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PartnersPresenter> partnersPresenterProvider) {
    return new PartnersActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, partnersPresenterProvider);
  }
}
