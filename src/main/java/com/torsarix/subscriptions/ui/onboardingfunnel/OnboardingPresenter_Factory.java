/*
 * Every get call builds a new OnboardingPresenter with the no-argument constructor and then runs
 * the members injector on it before returning it. The factory keeps no instance of its own, so
 * each call yields a freshly injected presenter.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  private final MembersInjector<OnboardingPresenter> membersInjector;

  public OnboardingPresenter_Factory(MembersInjector<OnboardingPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public OnboardingPresenter get() {
    OnboardingPresenter instance = new OnboardingPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OnboardingPresenter> create(
      MembersInjector<OnboardingPresenter> membersInjector) {
    return new OnboardingPresenter_Factory(membersInjector);
  }
}
