/*
 * Fills a CoverageActivity's injected fields. injectMembers first runs the BaseActivity injector,
 * then sets analyticsManager and coveragePresenter from their providers, calling each provider
 * again on every injection.
 */
package com.torsarix.subscriptions.ui.coverage;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverageActivity_MembersInjector implements MembersInjector<CoverageActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<CoveragePresenter> coveragePresenterProvider;

  public CoverageActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoveragePresenter> coveragePresenterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert coveragePresenterProvider != null;
    this.coveragePresenterProvider = coveragePresenterProvider;
  }

  @Override
  public void injectMembers(CoverageActivity instance) {
    // A null instance is rejected up front, before any field is filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.coveragePresenter = coveragePresenterProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<CoverageActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoveragePresenter> coveragePresenterProvider) {
    return new CoverageActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, coveragePresenterProvider);
  }
}
