/*
 * Describes how the application's shared services and interactors are built for Dagger: each
 * @Provides method constructs one concrete implementation from the arguments passed to it, and
 * @Singleton marks each result to be kept once per scoped component. The single FonApplication
 * held in the field is exposed by provideApplication as the Application that the analytics,
 * billing, notification, persistence and permissions managers receive. Those managers then feed
 * the configuration manager and the interactors. For example, PersistManager must be resolvable
 * before ConfigurationManager or NotificationManager can be built, and RenewProductPassInteractor
 * must be resolvable before AutoconnectInteractor.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.analytics.AnalyticsManagerImpl;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.configuration.ConfigurationManagerImpl;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.interactors.AutoconnectInteractorImpl;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractorImpl;
import com.torsarix.subscriptions.interactors.RenewProductPassInteractor;
import com.torsarix.subscriptions.interactors.RenewProductPassInteractorImpl;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractorImpl;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractorImpl;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.notification.NotificationManagerImpl;
import com.torsarix.subscriptions.permissions.PermissionsManager;
import com.torsarix.subscriptions.permissions.PermissionsManagerImpl;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.persist.PersistManagerImpl;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManagerImpl;
import com.torsarix.subscriptions.utils.ConnectivityHelper;
import com.torsarix.subscriptions.utils.ConnectivityHelperImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * This is the main module that contains all of the dependencies of the Application that require
 * injection.
 */
@dagger.Module
public class FonApplicationModule {

    /**
     * The one object that every Application-typed dependency here resolves to. It is set only in
     * the constructor and never reassigned in this class, so a module built with null would make
     * provideApplication return null.
     */
    private FonApplication fonApplication;


    /**
     * Constructor that expects an instance of the main Fon Application that would be used to return
     * the global application context to pass to the singleton instances that require it.
     *
     * @param fonApplication
     */
    public FonApplicationModule(FonApplication fonApplication) {
        this.fonApplication = fonApplication;
    }


    @Provides
    @Singleton
    public Application provideApplication() {
        return fonApplication;
    }


    /**
     * AnalyticsManagerImpl takes both the Application and the UserManager. Every interactor in
     * this module also requests AnalyticsManager, so this method lies on all of their dependency
     * paths.
     */
    @Provides
    @Singleton
    public AnalyticsManager provideAnalyticsManager(Application application, UserManager userManager) {
        return new AnalyticsManagerImpl(application, userManager);
    }


    /**
     * Combines HTTP access with persistence. The user registration and product information
     * interactors both need ConfigurationManager, so they wait on this chain.
     */
    @Provides
    @Singleton
    public ConfigurationManager provideConfigurationManager(HttpRequestManager httpRequestManager, PersistManager persistManager) {
        return new ConfigurationManagerImpl(httpRequestManager, persistManager);
    }


    /**
     * PlayBillingManagerImpl needs only the Application. The registration, product information,
     * renewal and purchase interactors all request it and share one instance when the scope holds.
     */
    @Provides
    @Singleton
    public PlayBillingManager providePlayBillingManager(Application application) {
        return new PlayBillingManagerImpl(application);
    }


    /**
     * Depends on PersistManager as well as the Application, so the persistence manager is resolved
     * first.
     */
    @Provides
    @Singleton
    public NotificationManager provideNotificationManager(Application application, PersistManager persistManager) {
        return new NotificationManagerImpl(application, persistManager);
    }


    @Provides
    @Singleton
    public PersistManager providePersistManager(Application application) {
        return new PersistManagerImpl(application);
    }


    /**
     * Takes only the Application; nothing else in this module requests PermissionsManager.
     */
    @Provides
    @Singleton
    public PermissionsManager providePermissionsManager(Application application) {
        return new PermissionsManagerImpl(application);
    }


    /**
     * Besides the managers, this interactor receives both a ThreadExecutor and a MainThread. The
     * product information and purchase interactors get the same pair, while the renewal interactor
     * gets only the ThreadExecutor.
     */
    @Provides
    @Singleton
    public UserRegistrationInteractor provideUserRegistrationInteractor(UserManager userManager, PlayBillingManager playBillingManager, ConfigurationManager configurationManager, ThreadExecutor threadExecutor, MainThread mainThread, ConnectivityHelperImpl connectivityHelper, AnalyticsManager analyticsManager) {
        return new UserRegistrationInteractorImpl(userManager, playBillingManager, configurationManager, threadExecutor, mainThread, connectivityHelper, analyticsManager);
    }


    /**
     * Needs PlayBillingManager, BillingManager, ConfigurationManager and ConnectivityHelper, so
     * resolving it also pulls in the HTTP and persistence chains behind the last two.
     */
    @Provides
    @Singleton
    public RetrieveProductInformationInteractor provideRetrieveProductInformationInteractor(PlayBillingManager playBillingManager, BillingManager billingManager, ConfigurationManager configurationManager, ThreadExecutor threadExecutor, MainThread mainThread, ConnectivityHelper connectivityHelper, AnalyticsManager analyticsManager) {
        return new RetrieveProductInformationInteractorImpl(playBillingManager, billingManager, configurationManager, threadExecutor, mainThread, connectivityHelper, analyticsManager);
    }


    /**
     * Receives the RenewProductPassInteractor bound by provideRenewProductPassInteractor rather
     * than building one, so autoconnect and renewal share the same scoped instance. It gets no
     * executor or main thread of its own.
     */
    @Provides
    @Singleton
    public AutoconnectInteractor provideAutoconnectInteractor(ConnectManager connectManager, ConnectionManager connectionManager, RenewProductPassInteractor renewProductPassInteractor, KnownNetworkManager knownNetworkManager, AnalyticsManager analyticsManager) {
        return new AutoconnectInteractorImpl(connectManager, connectionManager, renewProductPassInteractor, knownNetworkManager, analyticsManager);
    }


    /**
     * This is the only interactor here that receives PersistManager directly, and it gets no
     * MainThread or ConnectivityHelper.
     */
    @Provides
    @Singleton
    public RenewProductPassInteractor provideRenewProductPassInteractor(PlayBillingManager playBillingManager, BillingManager billingManager, ThreadExecutor threadExecutor, PersistManager persistManager, AnalyticsManager analyticsManager) {
        return new RenewProductPassInteractorImpl(playBillingManager, billingManager, threadExecutor, persistManager, analyticsManager);
    }


    /**
     * The method name differs from the bound type PurchaseSubscriptionInteractor. Dagger keys the
     * binding on the return type, so the name has no effect on injection.
     */
    @Provides
    @Singleton
    public PurchaseSubscriptionInteractor provideSubscriptionPurchaseInteractor(BillingManager billingManager, PlayBillingManager playBillingManager, ThreadExecutor threadExecutor, MainThread mainThread, ConnectivityHelper connectivityHelper, AnalyticsManager analyticsManager) {
        return new PurchaseSubscriptionInteractorImpl(billingManager, playBillingManager, threadExecutor, mainThread, connectivityHelper, analyticsManager);
    }


    /**
     * Wraps HttpRequestManager. The product information and purchase interactors request the
     * ConnectivityHelper type and so receive this result.
     */
    @Provides
    @Singleton
    public ConnectivityHelper provideConnectivityHelper(HttpRequestManager httpRequestManager) {
        return new ConnectivityHelperImpl(httpRequestManager);
    }
}
