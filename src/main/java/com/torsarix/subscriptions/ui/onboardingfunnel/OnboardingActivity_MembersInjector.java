/*
 * Fills the injectable fields of an OnboardingActivity. The base-class fields go in first through
 * the supertype injector. Then the analytics manager and the onboarding presenter are assigned,
 * each fetched from its Provider at the moment of injection. One instance, built through create,
 * can inject any number of activities.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  public OnboardingActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    // These non-null checks run only when Java assertions are enabled; otherwise a null provider
    // shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert onboardingPresenterProvider != null;
    this.onboardingPresenterProvider = onboardingPresenterProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so BaseActivity state is in place before the subclass fields
    // are assigned.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.onboardingPresenter = onboardingPresenterProvider.get();
  }

  public static MembersInjector<OnboardingActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    return new OnboardingActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, onboardingPresenterProvider);
  }
}
