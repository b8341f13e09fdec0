/*
 * Injects a TermsAndConditionsActivity for Dagger. The BaseActivity injector runs on the instance
 * first, then analyticsManager is assigned from its provider. create gives a static way to build
 * the injector from the same two arguments.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TermsAndConditionsActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Checked only with Java assertions enabled; a null provider would otherwise fail later at
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // The explicit null check gives a clear message instead of a failure deeper in the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before the activity's own field.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<TermsAndConditionsActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TermsAndConditionsActivity_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
