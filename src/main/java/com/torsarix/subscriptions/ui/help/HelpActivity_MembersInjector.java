/*
 * Fills the injected fields of a HelpActivity from Dagger providers. injectMembers first runs the
 * BaseActivity injector, then sets analyticsManager and helpPresenter, each from its own provider
 * call; create is a static way to build this injector.
 */
package com.torsarix.subscriptions.ui.help;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector
    implements MembersInjector<HelpActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<HelpPresenter> helpPresenterProvider;

  public HelpActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<AnalyticsManager> analyticsManagerProvider, Provider<HelpPresenter> helpPresenterProvider) {
    // Every dependency must be non-null, though these asserts only run when assertions are
    // enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert helpPresenterProvider != null;
    this.helpPresenterProvider = helpPresenterProvider;
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // A null activity fails at once rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.helpPresenter = helpPresenterProvider.get();
  }

  public static MembersInjector<HelpActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<AnalyticsManager> analyticsManagerProvider, Provider<HelpPresenter> helpPresenterProvider) {  
      return new HelpActivity_MembersInjector(supertypeInjector, analyticsManagerProvider, helpPresenterProvider);
  }
}
