/*
 * Dagger members injector for NetworkIntentService. It first runs the supertype injector, then
 * sets receiversManager from its provider, calling the provider once per injected instance. The
 * create factory only wraps the constructor.
 */
package com.torsarix.subscriptions.connectivity.android.receivers;

import android.app.IntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkIntentService_MembersInjector implements MembersInjector<NetworkIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<ReceiversManager> receiversManagerProvider;

  public NetworkIntentService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ReceiversManager> receiversManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert receiversManagerProvider != null;
    this.receiversManagerProvider = receiversManagerProvider;
  }

  @Override
  public void injectMembers(NetworkIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.receiversManager = receiversManagerProvider.get();
  }

  public static MembersInjector<NetworkIntentService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ReceiversManager> receiversManagerProvider) {
    return new NetworkIntentService_MembersInjector(supertypeInjector, receiversManagerProvider);
  }
}
