/*
 * Builds HelpPresenter instances for Dagger. get takes an Application and a UserManager from their
 * providers and passes them to the constructor. It then lets the members injector fill any
 * injectable fields. create is a static shortcut for the constructor.
 */
package com.torsarix.subscriptions.ui.help;

import android.app.Application;

import com.torsarix.subscriptions.foncore.user.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpPresenter_Factory implements Factory<HelpPresenter> {
  private final MembersInjector<HelpPresenter> membersInjector;
  private final Provider<Application> applicationProvider;
  private final Provider<UserManager> userManagerProvider;

  public HelpPresenter_Factory(MembersInjector<HelpPresenter> membersInjector, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {  
    // Every argument must be non-null, though these asserts only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HelpPresenter get() {    
    HelpPresenter instance =
        new HelpPresenter(applicationProvider.get(), userManagerProvider.get());
    // Member injection runs after construction, since fields can only be set on an existing
    // instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HelpPresenter> create(MembersInjector<HelpPresenter> membersInjector, Provider<Application> applicationProvider, Provider<UserManager> userManagerProvider) {  
    return new HelpPresenter_Factory(membersInjector, applicationProvider, userManagerProvider);
  }

}
