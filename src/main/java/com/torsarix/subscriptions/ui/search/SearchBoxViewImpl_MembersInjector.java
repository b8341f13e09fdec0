/*
 * Injects a SearchBoxViewImpl for Dagger. The FrameLayout supertype injector is applied first,
 * then analyticsManager is assigned from its provider, one get() per call. create returns an
 * injector built from these two dependencies.
 */
package com.torsarix.subscriptions.ui.search;

import android.widget.FrameLayout;

import com.torsarix.subscriptions.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchBoxViewImpl_MembersInjector implements MembersInjector<SearchBoxViewImpl> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SearchBoxViewImpl_MembersInjector(MembersInjector<FrameLayout> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These assertions take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(SearchBoxViewImpl instance) {
    // A null view is rejected with NullPointerException before injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // FrameLayout's injector first, then the subclass's own analyticsManager field.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<SearchBoxViewImpl> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SearchBoxViewImpl_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
