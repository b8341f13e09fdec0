/*
 * Registers the Fon connectivity services with Dagger. Each @Provides method builds one concrete
 * implementation from collaborators the object graph supplies. Because every method is @Singleton,
 * one component creates each object once and reuses it. That reuse is what lets ConnectManager and
 * ScanManager share the same KnownNetworkManager and FonPersistManager, and lets
 * ConfigureNetworksManager share that persist manager. KnownNetworkManagerStatic and
 * FonPersistManagerImpl are the only objects built purely from inputs outside this module. The
 * other inputs (ConnectionManager, NetworkManager, ReceiversManager, billing, notifications, user,
 * HTTP requests, Application) have to come from elsewhere in the graph.
 */
package com.torsarix.subscriptions.connectivity.fon;

import android.app.Application;

import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManagerImpl;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManagerImpl;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManagerStatic;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManagerImpl;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManagerImpl;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Holds no fields, so a single instance can serve all four factories that call into it.
 */
@Module
public class FonConnectivityModule {

    /**
     * Dagger matches these parameters by type, so their order here can change freely. The order in
     * the ConnectManagerImpl call cannot, because it must follow that constructor's signature.
     */
    @Provides
    @Singleton
    public ConnectManager provideConnectManager(ConnectionManager connectionManager, KnownNetworkManager knownNetworkManager,
                                         NetworkManager networkManager, ReceiversManager receiversManager,
                                         FonPersistManager persistManager, PlayBillingManager billingManager,
                                         NotificationManager notificationManager) {
        return new ConnectManagerImpl(connectionManager, knownNetworkManager, networkManager, receiversManager,
                persistManager, billingManager, notificationManager);
    }

    /**
     * Unlike the connect manager, this needs UserManager and no ConnectionManager. ScanManagerImpl
     * also takes notifications before billing, the reverse of ConnectManagerImpl's order.
     */
    @Provides
    @Singleton
    public ScanManager provideScanManager(KnownNetworkManager knownNetworkManager,
                                             NetworkManager networkManager, ReceiversManager receiversManager,
                                             FonPersistManager persistManager, NotificationManager notificationManager,
                                             PlayBillingManager billingManager, UserManager userManager) {
        return new ScanManagerImpl(knownNetworkManager, networkManager, receiversManager,
                persistManager, notificationManager, billingManager, userManager);
    }

    /**
     * This is the single point that picks the KnownNetworkManager implementation. Replacing
     * KnownNetworkManagerStatic here changes what both the scan and connect managers receive.
     */
    @Provides
    @Singleton
    public KnownNetworkManager provideKnownNetworkManager(ConnectionManager connectionManager) {
        return new KnownNetworkManagerStatic(connectionManager);
    }

    /**
     * Needs only the Application. As a singleton, one FonPersistManagerImpl backs the connect,
     * scan and configure managers alike.
     */
    @Provides
    @Singleton
    public FonPersistManager provideFonPersistManager(Application application) {
        return new FonPersistManagerImpl(application);
    }

    /**
     * The only provider in this module that takes an HttpRequestManager. It also reuses the
     * singleton FonPersistManager from above.
     */
    @Provides
    @Singleton
    public ConfigureNetworksManager provideConfigureNetworksManager(Application application, FonPersistManager persistManager,
                                                             NetworkManager networkManager,
                                                             HttpRequestManager httpRequestManager) {
        return new ConfigureNetworksManagerImpl(application, persistManager, networkManager, httpRequestManager);
    }

}
