/*
 * Sets the injectable fields of a PartnersPresenter: the BasePresenter members through the
 * supertype injector, then application from its Provider. getPartnerItems reads resources through
 * that field, so it depends on this running first.
 */
package com.torsarix.subscriptions.ui.partners;

import android.app.Application;

import com.torsarix.subscriptions.ui.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnersPresenter_MembersInjector implements MembersInjector<PartnersPresenter> {
  private final MembersInjector<BasePresenter<PartnersPresenter.View>> supertypeInjector;
  private final Provider<Application> applicationProvider;

  public PartnersPresenter_MembersInjector(
      MembersInjector<BasePresenter<PartnersPresenter.View>> supertypeInjector,
      Provider<Application> applicationProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(PartnersPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so base presenter state exists before the subclass field is set.
    supertypeInjector.injectMembers(instance);
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<PartnersPresenter> create(
      MembersInjector<BasePresenter<PartnersPresenter.View>> supertypeInjector,
      Provider<Application> applicationProvider) {
    return new PartnersPresenter_MembersInjector(supertypeInjector, applicationProvider);
  }
}
