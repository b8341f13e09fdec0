/*
 * Supplies the injected field of a PartnerGridAdapter for Dagger. Each injectMembers call first
 * delegates to the injector for its RecyclerView.Adapter supertype, then takes one
 * AnalyticsManager from the provider and assigns it. create returns a new injector built from the
 * same two arguments.
 */
package com.torsarix.subscriptions.ui.partners;

import android.support.v7.widget.RecyclerView;

import com.torsarix.subscriptions.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerGridAdapter_MembersInjector implements MembersInjector<PartnerGridAdapter> {
  private final MembersInjector<RecyclerView.Adapter<PartnerGridAdapter.ViewHolder>> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PartnerGridAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<PartnerGridAdapter.ViewHolder>> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Plain Java asserts: with assertions disabled a null provider is stored and only fails on
    // first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(PartnerGridAdapter instance) {
    // A null target raises NullPointerException instead of being silently ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the adapter's own field is the last one set.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<PartnerGridAdapter> create(
      MembersInjector<RecyclerView.Adapter<PartnerGridAdapter.ViewHolder>> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PartnerGridAdapter_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
