/*
 * Dagger module that binds each foncore manager interface to its implementation, building each one
 * from the injected Application. Every provider is marked @Singleton. The connection manager also
 * receives the UserManager that this same module provides, so the graph must resolve the user
 * manager first.
 */
package com.torsarix.subscriptions.foncore;

import android.app.Application;

import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.foncore.billing.BillingManagerImpl;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManagerImpl;
import com.torsarix.subscriptions.foncore.map.MapManager;
import com.torsarix.subscriptions.foncore.map.MapManagerImpl;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.foncore.user.UserManagerImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class FonCoreModule {
    @Provides @Singleton
    public FonCoreManager provideFonCoreManager(Application application) {
        return new FonCoreManagerImpl(application);
    }

    @Provides @Singleton
    public UserManager provideUserManager(Application application) {
        return new UserManagerImpl(application);
    }

    @Provides @Singleton
    public BillingManager provideBillingManager(Application application) {
        return new BillingManagerImpl(application);
    }

    /**
     * Takes UserManager as a parameter so the graph can hand in the instance from
     * provideUserManager rather than this method creating a second one.
     */
    @Provides @Singleton
    public ConnectionManager provideConnectionManager(
            Application application, UserManager userManager) {
        return new ConnectionManagerImpl(application, userManager);
    }

    @Provides @Singleton
    public MapManager provideMapManager(Application application) {
        return new MapManagerImpl(application);
    }
}
