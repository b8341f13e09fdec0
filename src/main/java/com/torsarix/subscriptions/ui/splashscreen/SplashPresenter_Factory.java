/*
 * Builds a SplashPresenter for Dagger: get constructs it with an interactor taken from the
 * provider, then runs the members injector on the new instance before returning it.
 */
package com.torsarix.subscriptions.ui.splashscreen;

import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<UserRegistrationInteractor> userRegistrationInteractorProvider;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<UserRegistrationInteractor> userRegistrationInteractorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRegistrationInteractorProvider != null;
    this.userRegistrationInteractorProvider = userRegistrationInteractorProvider;
  }

  /**
   * Each call creates a new presenter and fetches an interactor from its provider again.
   */
  @Override
  public SplashPresenter get() {
    SplashPresenter instance =
        new SplashPresenter(userRegistrationInteractorProvider.get());
    // Member injection needs an existing instance, so it runs after the constructor has received
    // the interactor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<UserRegistrationInteractor> userRegistrationInteractorProvider) {
    return new SplashPresenter_Factory(membersInjector, userRegistrationInteractorProvider);
  }
}
