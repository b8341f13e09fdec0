/*
 * Sets the injected field of a WelcomeFragment for Dagger. BaseFragment's injector runs on the
 * instance first, then analyticsManager is taken from its provider. The static create builds the
 * same injector from the two dependencies.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public WelcomeFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These asserts check only when Java assertions are enabled, so a null argument can otherwise
    // pass unnoticed until injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // Rejects a null fragment with an explicit message before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields inherited from BaseFragment are handled first, then the fragment's own
    // analyticsManager.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<WelcomeFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new WelcomeFragment_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
