/*
 * Dagger component that joins five modules into one @Singleton-scoped graph, which FonApplication
 * builds in onCreate and keeps for the life of the process. Its inject methods fill the @Inject
 * fields of objects that the framework or app code creates, such as activities, fragments,
 * adapters, views and a service. Its getters hand bindings from the same graph to code that calls
 * component() directly. Bindings scoped @Singleton are created once per component, so every inject
 * call and getter shares that instance, while unscoped ones are built anew on each request. A type
 * listed here with no provider in the five modules and no @Inject constructor makes the build
 * fail.
 */
package com.torsarix.subscriptions;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.connectivity.android.AndroidConnectivityModule;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.receivers.NetworkIntentService;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.executors.ExecutorModule;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.foncore.FonCoreManager;
import com.torsarix.subscriptions.foncore.FonCoreModule;
import com.torsarix.subscriptions.foncore.billing.BillingManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager;
import com.torsarix.subscriptions.foncore.map.MapManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.interactors.RenewProductPassInteractor;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;
import com.torsarix.subscriptions.notification.NotificationManager;
import com.torsarix.subscriptions.permissions.PermissionsManager;
import com.torsarix.subscriptions.persist.PersistManager;
import com.torsarix.subscriptions.playbilling.PlayBillingManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.coverage.CoverageActivity;
import com.torsarix.subscriptions.ui.coverage.CoverageCityAdapter;
import com.torsarix.subscriptions.ui.help.HelpActivity;
import com.torsarix.subscriptions.ui.map.FonMapFragmentImpl;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;
import com.torsarix.subscriptions.ui.onboardingfunnel.AlwaysOnFragment;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity;
import com.torsarix.subscriptions.ui.onboardingfunnel.WelcomeFragment;
import com.torsarix.subscriptions.ui.onboardingfunnel.WifiFragment;
import com.torsarix.subscriptions.ui.partners.PartnerGridAdapter;
import com.torsarix.subscriptions.ui.partners.PartnersActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.TermsAndConditionsActivity;
import com.torsarix.subscriptions.ui.search.SearchBoxViewImpl;
import com.torsarix.subscriptions.ui.splashscreen.SplashActivity;
import com.torsarix.subscriptions.utils.ConnectivityHelper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application graph: every screen, adapter and service that needs injection has its inject
 * method here, and the getters hand the shared singletons to code that is not injected.
 */
@Singleton
@Component(modules = {FonApplicationModule.class, FonCoreModule.class, FonConnectivityModule.class,
        AndroidConnectivityModule.class, ExecutorModule.class})
public interface FonApplicationComponent {

    // Dagger injects by the declared parameter type, so this fills only fields declared in
    // BaseActivity and its superclasses; subclasses with their own @Inject fields need their own
    // method, as the ones below have.
    void inject(BaseActivity activity);

    // Called from FonApplication.onCreate right after the component is built, before any of the
    // injected managers is used.
    void inject(FonApplication fonApplication);

    void inject(SplashActivity activity);

    void inject(OnboardingActivity activity);

    void inject(CoverageActivity activity);

    // An adapter is made by app code, not by Dagger, so its fields are filled through this call
    // after construction.
    void inject(CoverageCityAdapter adapter);

    void inject(PartnersActivity activity);

    void inject(PartnerGridAdapter partnerGridAdapter);

    void inject(AlwaysOnFragment fragment);

    void inject(WelcomeFragment fragment);

    void inject(WifiFragment fragment);

    void inject(PurchaseActivity activity);

    void inject(TermsAndConditionsActivity activity);

    void inject(PurchaseSuccessActivity activity);

    void inject(MapActivity activity);

    void inject(HelpActivity activity);

    void inject(SearchBoxViewImpl view);

    void inject(FonMapFragmentImpl view);

    // A service is created by the system, so its fields can only be filled after it exists,
    // through this method.
    void inject(NetworkIntentService service);

    // Provision methods take no argument; each one returns the graph's binding for its return
    // type.
    AnalyticsManager getAnalyticsManager();

    PlayBillingManager getPlayBillingManager();

    ConfigurationManager getConfigurationManager();

    NotificationManager getNotificationManager();

    PersistManager getPersistManager();

    PermissionsManager getPermissionsManager();

    UserRegistrationInteractor getUserRegistrationInteractor();

    RetrieveProductInformationInteractor getRetrieveProductInformationInteractor();

    PurchaseSubscriptionInteractor getPurchaseSubscriptionInteractor();

    AutoconnectInteractor getAutoconnectInteractor();

    RenewProductPassInteractor getRenewProductPassInteractor();

    MainThread getMainThread();

    ThreadExecutor getThreadExecutor();

    FonCoreManager getFonCoreManager();

    UserManager getUserManagerf();

    BillingManager getBillingManager();

    MapManager getMapManager();

    ConnectionManager getConnectionManager();

    ConnectivityHelper getConnectivityHelper();

    ReceiversManager getReceiverManager();

    NetworkManager getWifiManagerUtils();

    HttpRequestManager getHttpRequestManager();

    // ConnectManager and ScanManager are also injected into FonApplication, whose onCreate
    // subscribes them; if their bindings are @Singleton, these getters return those subscribed
    // instances, otherwise fresh ones that were never subscribed.
    ConnectManager getConnectManager();

    ScanManager getScanManager();

    KnownNetworkManager getKnownNetworkManager();

    FonPersistManager getFonPersistManager();

    ConfigureNetworksManager getConfigureNetworksManager();
}
