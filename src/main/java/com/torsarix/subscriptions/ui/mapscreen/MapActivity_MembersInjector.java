/*
 * Fills the injected fields of a MapActivity from providers. The base class's injector runs first,
 * then each field gets the result of get() on its provider; create is a static factory taking the
 * same four arguments as the constructor.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<MapPresenter> mapPresenterProvider;
  private final Provider<PersistManager> persistManagerProvider;

  public MapActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<PersistManager> persistManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise null arguments pass
    // through unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
    assert persistManagerProvider != null;
    this.persistManagerProvider = persistManagerProvider;
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // A null instance fails fast with an explanatory message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every injection; whether that yields a shared instance depends
    // on its binding.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.mapPresenter = mapPresenterProvider.get();
    instance.persistManager = persistManagerProvider.get();
  }

  public static MembersInjector<MapActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<PersistManager> persistManagerProvider) {
    return new MapActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, mapPresenterProvider, persistManagerProvider);
  }
}
