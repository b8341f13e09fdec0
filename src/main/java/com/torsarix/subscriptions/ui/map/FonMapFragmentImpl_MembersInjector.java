/*
 * Fills the three @Inject fields of FonMapFragmentImpl from providers after first running the
 * MapFragment injector. injectMembers calls get() on each provider every time it runs, so whether
 * instances are shared depends on each provider's scope.
 */
package com.torsarix.subscriptions.ui.map;

import com.torsarix.subscriptions.foncore.map.MapManager;
import com.torsarix.subscriptions.permissions.PermissionsManager;
import com.torsarix.subscriptions.persist.PersistManager;
import com.google.android.gms.maps.MapFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FonMapFragmentImpl_MembersInjector implements MembersInjector<FonMapFragmentImpl> {
  private final MembersInjector<MapFragment> supertypeInjector;
  private final Provider<MapManager> mapManagerProvider;
  private final Provider<PersistManager> persistManagerProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;

  public FonMapFragmentImpl_MembersInjector(MembersInjector<MapFragment> supertypeInjector,
      Provider<MapManager> mapManagerProvider,
      Provider<PersistManager> persistManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider shows up
    // only at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mapManagerProvider != null;
    this.mapManagerProvider = mapManagerProvider;
    assert persistManagerProvider != null;
    this.persistManagerProvider = persistManagerProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public void injectMembers(FonMapFragmentImpl instance) {  
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members come first, then the three fields in a fixed order.
    supertypeInjector.injectMembers(instance);
    instance.mapManager = mapManagerProvider.get();
    instance.persistManager = persistManagerProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<FonMapFragmentImpl> create(MembersInjector<MapFragment> supertypeInjector, Provider<MapManager> mapManagerProvider, Provider<PersistManager> persistManagerProvider, Provider<PermissionsManager> permissionsManagerProvider) {  
      return new FonMapFragmentImpl_MembersInjector(supertypeInjector, mapManagerProvider, persistManagerProvider, permissionsManagerProvider);
  }
}
