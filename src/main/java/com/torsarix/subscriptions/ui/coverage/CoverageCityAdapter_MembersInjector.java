/*
 * Fills the injected field of a CoverageCityAdapter for Dagger. injectMembers first hands the
 * instance to the RecyclerView.Adapter supertype injector, then sets analyticsManager from its
 * provider with one get() per injection. create is a static way to build the same injector.
 */
package com.torsarix.subscriptions.ui.coverage;

import android.support.v7.widget.RecyclerView;

import com.torsarix.subscriptions.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverageCityAdapter_MembersInjector implements MembersInjector<CoverageCityAdapter> {
  private final MembersInjector<RecyclerView.Adapter<CoverageCityAdapter.ViewHolder>> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CoverageCityAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<CoverageCityAdapter.ViewHolder>> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Java assert only checks when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(CoverageCityAdapter instance) {
    // A null adapter is refused at once rather than skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so members declared higher up are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<CoverageCityAdapter> create(
      MembersInjector<RecyclerView.Adapter<CoverageCityAdapter.ViewHolder>> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CoverageCityAdapter_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
