/*
 * Builds the object graph for the subscriptions app and hands objects from it to app classes. The
 * Builder holds five modules, and initialize turns them into providers and members injectors, each
 * built from a module and from providers assigned before it. The inject methods pass a given
 * instance to the matching injector, and the getters return objects straight from the providers.
 * Nearly every provider is wrapped in ScopedProvider, so each such object is created on its first
 * get() and then shared by every later injection and getter of the same component. A
 * FonApplicationModule must be set before build(); the other four modules default to new
 * instances, and every field is assigned before build() returns the component.
 */
package com.torsarix.subscriptions;

import android.app.Application;

import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.configuration.ConfigurationManager;
import com.torsarix.subscriptions.connectivity.android.AndroidConnectivityModule;
import com.torsarix.subscriptions.connectivity.android.AndroidConnectivityModule_ProvideHttpRequestManagerFactory;
import com.torsarix.subscriptions.connectivity.android.AndroidConnectivityModule_ProvideReceiversManagerFactory;
import com.torsarix.subscriptions.connectivity.android.AndroidConnectivityModule_ProvideWifiManagerUtilsFactory;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.receivers.NetworkIntentService;
import com.torsarix.subscriptions.connectivity.android.receivers.NetworkIntentService_MembersInjector;
import com.torsarix.subscriptions.connectivity.android.receivers.ReceiversManager;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule_ProvideConfigureNetworksManagerFactory;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule_ProvideConnectManagerFactory;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule_ProvideFonPersistManagerFactory;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule_ProvideKnownNetworkManagerFactory;
import com.torsarix.subscriptions.connectivity.fon.FonConnectivityModule_ProvideScanManagerFactory;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManager;
import com.torsarix.subscriptions.connectivity.fon.connect.ConnectManager;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.connectivity.fon.scan.ScanManager;
import com.torsarix.subscriptions.executors.ExecutorModule;
import com.torsarix.subscriptions.executors.ExecutorModule_ProvideExecutorFactory;
import com.torsarix.subscriptions.executors.ExecutorModule_ProvideMainThreadFactory;
import com.torsarix.subscriptions.executors.MainThread;
import com.torsarix.subscriptions.executors.MainThreadImpl_Factory;
import com.torsarix.subscriptions.executors.ThreadExecutor;
import com.torsarix.subscriptions.executors.ThreadExecutorImpl_Factory;
import com.torsarix.subscriptions.foncore.FonCoreManager;
import com.torsarix.subscriptions.foncore.FonCoreModule;
import com.torsarix.subscriptions.foncore.FonCoreModule_ProvideBillingManagerFactory;
import com.torsarix.subscriptions.foncore.FonCoreModule_ProvideConnectionManagerFactory;
import com.torsarix.subscriptions.foncore.FonCoreModule_ProvideFonCoreManagerFactory;
import com.torsarix.subscriptions.foncore.FonCoreModule_ProvideMapManagerFactory;
import com.torsarix.subscriptions.foncore.FonCoreModule_ProvideUserManagerFactory;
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
import com.torsarix.subscriptions.ui.coverage.CoverageActivity_MembersInjector;
import com.torsarix.subscriptions.ui.coverage.CoverageCityAdapter;
import com.torsarix.subscriptions.ui.coverage.CoverageCityAdapter_MembersInjector;
import com.torsarix.subscriptions.ui.coverage.CoveragePresenter;
import com.torsarix.subscriptions.ui.coverage.CoveragePresenter_Factory;
import com.torsarix.subscriptions.ui.help.HelpActivity;
import com.torsarix.subscriptions.ui.help.HelpActivity_MembersInjector;
import com.torsarix.subscriptions.ui.help.HelpPresenter;
import com.torsarix.subscriptions.ui.help.HelpPresenter_Factory;
import com.torsarix.subscriptions.ui.map.FonMapFragmentImpl;
import com.torsarix.subscriptions.ui.map.FonMapFragmentImpl_MembersInjector;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity;
import com.torsarix.subscriptions.ui.mapscreen.MapActivity_MembersInjector;
import com.torsarix.subscriptions.ui.mapscreen.MapPresenter;
import com.torsarix.subscriptions.ui.mapscreen.MapPresenter_Factory;
import com.torsarix.subscriptions.ui.onboardingfunnel.AlwaysOnFragment;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity_MembersInjector;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingPresenter;
import com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingPresenter_Factory;
import com.torsarix.subscriptions.ui.onboardingfunnel.WelcomeFragment;
import com.torsarix.subscriptions.ui.onboardingfunnel.WelcomeFragment_MembersInjector;
import com.torsarix.subscriptions.ui.onboardingfunnel.WifiFragment;
import com.torsarix.subscriptions.ui.partners.PartnerGridAdapter;
import com.torsarix.subscriptions.ui.partners.PartnerGridAdapter_MembersInjector;
import com.torsarix.subscriptions.ui.partners.PartnersActivity;
import com.torsarix.subscriptions.ui.partners.PartnersActivity_MembersInjector;
import com.torsarix.subscriptions.ui.partners.PartnersPresenter;
import com.torsarix.subscriptions.ui.partners.PartnersPresenter_Factory;
import com.torsarix.subscriptions.ui.partners.PartnersPresenter_MembersInjector;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseActivity_MembersInjector;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchasePresenter;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchasePresenter_Factory;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessActivity_MembersInjector;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessPresenter;
import com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessPresenter_Factory;
import com.torsarix.subscriptions.ui.purchasefunnel.TermsAndConditionsActivity;
import com.torsarix.subscriptions.ui.purchasefunnel.TermsAndConditionsActivity_MembersInjector;
import com.torsarix.subscriptions.ui.search.SearchBoxViewImpl;
import com.torsarix.subscriptions.ui.search.SearchBoxViewImpl_MembersInjector;
import com.torsarix.subscriptions.ui.splashscreen.SplashActivity;
import com.torsarix.subscriptions.ui.splashscreen.SplashActivity_MembersInjector;
import com.torsarix.subscriptions.ui.splashscreen.SplashPresenter;
import com.torsarix.subscriptions.ui.splashscreen.SplashPresenter_Factory;
import com.torsarix.subscriptions.utils.ConnectivityHelper;
import com.torsarix.subscriptions.utils.ConnectivityHelperImpl;
import com.torsarix.subscriptions.utils.ConnectivityHelperImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements FonApplicationComponent by sending each inject call to a stored members injector and
 * each getter to a stored provider. Instances exist only through Builder.build(), because the
 * constructor is private.
 */
public final class DaggerFonApplicationComponent implements FonApplicationComponent {
  /**
   * Root of the graph. Many providers below take it as an argument, so it is assigned first in
   * initialize.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<UserManager> provideUserManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<FonCoreManager> provideFonCoreManagerProvider;

  private Provider<ConnectionManager> provideConnectionManagerProvider;

  private Provider<KnownNetworkManager> provideKnownNetworkManagerProvider;

  /**
   * Holds a NetworkManager even though the field and its getter speak of Wi-Fi manager utils. The
   * connect, scan, HTTP and configure-networks providers all take it.
   */
  private Provider<NetworkManager> provideWifiManagerUtilsProvider;

  private Provider<ReceiversManager> provideReceiversManagerProvider;

  private Provider<FonPersistManager> provideFonPersistManagerProvider;

  private Provider<PlayBillingManager> providePlayBillingManagerProvider;

  private Provider<PersistManager> providePersistManagerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<ConnectManager> provideConnectManagerProvider;

  private Provider<ScanManager> provideScanManagerProvider;

  private Provider<HttpRequestManager> provideHttpRequestManagerProvider;

  private Provider<ConfigureNetworksManager> provideConfigureNetworksManagerProvider;

  private Provider<BillingManager> provideBillingManagerProvider;

  private Provider<ThreadExecutor> provideExecutorProvider;

  private Provider<RenewProductPassInteractor> provideRenewProductPassInteractorProvider;

  private Provider<AutoconnectInteractor> provideAutoconnectInteractorProvider;

  /**
   * Not scoped. Each inject(FonApplication) call runs it again on the instance it is given.
   */
  private MembersInjector<FonApplication> fonApplicationMembersInjector;

  private Provider<ConfigurationManager> provideConfigurationManagerProvider;

  private Provider<MainThread> provideMainThreadProvider;

  /**
   * Not wrapped in ScopedProvider, so this component does not cache what it returns. Only the user
   * registration interactor receives it; every other ConnectivityHelper consumer gets the scoped
   * provideConnectivityHelperProvider.
   */
  private Provider<ConnectivityHelperImpl> connectivityHelperImplProvider;

  private Provider<UserRegistrationInteractor> provideUserRegistrationInteractorProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<OnboardingPresenter> onboardingPresenterProvider;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private Provider<CoveragePresenter> coveragePresenterProvider;

  private MembersInjector<CoverageActivity> coverageActivityMembersInjector;

  private MembersInjector<CoverageCityAdapter> coverageCityAdapterMembersInjector;

  /**
   * Passed into PartnersPresenter_Factory instead of being used by an inject method, so it must be
   * assigned before partnersPresenterProvider is built.
   */
  private MembersInjector<PartnersPresenter> partnersPresenterMembersInjector;

  private Provider<PartnersPresenter> partnersPresenterProvider;

  private MembersInjector<PartnersActivity> partnersActivityMembersInjector;

  private MembersInjector<PartnerGridAdapter> partnerGridAdapterMembersInjector;

  private MembersInjector<WelcomeFragment> welcomeFragmentMembersInjector;

  /**
   * Scoped helper from the application module, separate from connectivityHelperImplProvider. The
   * product-information and purchase interactors, the map presenter and getConnectivityHelper all
   * use this one.
   */
  private Provider<ConnectivityHelper> provideConnectivityHelperProvider;

  private Provider<RetrieveProductInformationInteractor>
      provideRetrieveProductInformationInteractorProvider;

  private Provider<PurchaseSubscriptionInteractor> provideSubscriptionPurchaseInteractorProvider;

  private Provider<PurchasePresenter> purchasePresenterProvider;

  private MembersInjector<PurchaseActivity> purchaseActivityMembersInjector;

  private MembersInjector<TermsAndConditionsActivity> termsAndConditionsActivityMembersInjector;

  private Provider<PurchaseSuccessPresenter> purchaseSuccessPresenterProvider;

  private MembersInjector<PurchaseSuccessActivity> purchaseSuccessActivityMembersInjector;

  private Provider<MapPresenter> mapPresenterProvider;

  private MembersInjector<MapActivity> mapActivityMembersInjector;

  private Provider<HelpPresenter> helpPresenterProvider;

  private MembersInjector<HelpActivity> helpActivityMembersInjector;

  private MembersInjector<SearchBoxViewImpl> searchBoxViewImplMembersInjector;

  private Provider<MapManager> provideMapManagerProvider;

  private Provider<PermissionsManager> providePermissionsManagerProvider;

  private MembersInjector<FonMapFragmentImpl> fonMapFragmentImplMembersInjector;

  private MembersInjector<NetworkIntentService> networkIntentServiceMembersInjector;

  /**
   * Called only from build(), which passes the builder itself, so builder is never null here. The
   * Java assert runs only when assertions are enabled.
   */
  private DaggerFonApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new Builder with no modules set. fonApplicationModule must be supplied
   * before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. A provider is passed by its current field value, so a
   * line moved above a provider it takes would pass null to its factory. The modules are read from
   * the builder only here, and the builder is not kept afterwards.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider memoizes its factory: the first get() creates the object, and each later
    // get() returns that same instance. This makes these objects single per component, not per app
    // process.
    this.provideApplicationProvider = ScopedProvider.create(FonApplicationModule_ProvideApplicationFactory.create(builder.fonApplicationModule));
    // Needs only the application. The analytics provider on the next line takes both the
    // application and the user manager, so this line must come first.
    this.provideUserManagerProvider = ScopedProvider.create(FonCoreModule_ProvideUserManagerFactory.create(builder.fonCoreModule, provideApplicationProvider));
    this.provideAnalyticsManagerProvider = ScopedProvider.create(FonApplicationModule_ProvideAnalyticsManagerFactory.create(builder.fonApplicationModule, provideApplicationProvider, provideUserManagerProvider));
    this.provideFonCoreManagerProvider = ScopedProvider.create(FonCoreModule_ProvideFonCoreManagerFactory.create(builder.fonCoreModule, provideApplicationProvider));
    // Continues a chain: the connection manager takes the user manager, and the known network
    // manager on the next line takes the connection manager.
    this.provideConnectionManagerProvider = ScopedProvider.create(FonCoreModule_ProvideConnectionManagerFactory.create(builder.fonCoreModule, provideApplicationProvider, provideUserManagerProvider));
    this.provideKnownNetworkManagerProvider = ScopedProvider.create(FonConnectivityModule_ProvideKnownNetworkManagerFactory.create(builder.fonConnectivityModule, provideConnectionManagerProvider));
    // The Wi-Fi utils and receivers providers need only the application. Later connectivity
    // providers take them, so they sit early in the order.
    this.provideWifiManagerUtilsProvider = ScopedProvider.create(AndroidConnectivityModule_ProvideWifiManagerUtilsFactory.create(builder.androidConnectivityModule, provideApplicationProvider));
    this.provideReceiversManagerProvider = ScopedProvider.create(AndroidConnectivityModule_ProvideReceiversManagerFactory.create(builder.androidConnectivityModule, provideApplicationProvider));
    this.provideFonPersistManagerProvider = ScopedProvider.create(FonConnectivityModule_ProvideFonPersistManagerFactory.create(builder.fonConnectivityModule, provideApplicationProvider));
    this.providePlayBillingManagerProvider = ScopedProvider.create(FonApplicationModule_ProvidePlayBillingManagerFactory.create(builder.fonApplicationModule, provideApplicationProvider));
    this.providePersistManagerProvider = ScopedProvider.create(FonApplicationModule_ProvidePersistManagerFactory.create(builder.fonApplicationModule, provideApplicationProvider));
    // The notification provider takes the persist provider assigned just above, which fixes the
    // order of the two lines.
    this.provideNotificationManagerProvider = ScopedProvider.create(FonApplicationModule_ProvideNotificationManagerFactory.create(builder.fonApplicationModule, provideApplicationProvider, providePersistManagerProvider));
    // The connect manager draws on seven earlier providers: connection, known networks, Wi-Fi
    // utils, receivers, Fon persistence, Play billing and notifications. All seven must be set
    // above this line.
    this.provideConnectManagerProvider = ScopedProvider.create(FonConnectivityModule_ProvideConnectManagerFactory.create(builder.fonConnectivityModule, provideConnectionManagerProvider, provideKnownNetworkManagerProvider, provideWifiManagerUtilsProvider, provideReceiversManagerProvider, provideFonPersistManagerProvider, providePlayBillingManagerProvider, provideNotificationManagerProvider));
    // Takes the user manager where the connect manager takes the connection manager, and lists
    // notifications before Play billing. It does not depend on the connect manager.
    this.provideScanManagerProvider = ScopedProvider.create(FonConnectivityModule_ProvideScanManagerFactory.create(builder.fonConnectivityModule, provideKnownNetworkManagerProvider, provideWifiManagerUtilsProvider, provideReceiversManagerProvider, provideFonPersistManagerProvider, provideNotificationManagerProvider, providePlayBillingManagerProvider, provideUserManagerProvider));
    // Needs the Wi-Fi utils provider. The configure-networks manager on the next line takes this
    // one, which fixes their order.
    this.provideHttpRequestManagerProvider = ScopedProvider.create(AndroidConnectivityModule_ProvideHttpRequestManagerFactory.create(builder.androidConnectivityModule, provideApplicationProvider, provideWifiManagerUtilsProvider));
    this.provideConfigureNetworksManagerProvider = ScopedProvider.create(FonConnectivityModule_ProvideConfigureNetworksManagerFactory.create(builder.fonConnectivityModule, provideApplicationProvider, provideFonPersistManagerProvider, provideWifiManagerUtilsProvider, provideHttpRequestManagerProvider));
    this.provideBillingManagerProvider = ScopedProvider.create(FonCoreModule_ProvideBillingManagerFactory.create(builder.fonCoreModule, provideApplicationProvider));
    // The executor module receives a ThreadExecutorImpl factory. Only the module's result is
    // cached here, giving one ThreadExecutor per component.
    this.provideExecutorProvider = ScopedProvider.create(ExecutorModule_ProvideExecutorFactory.create(builder.executorModule, ThreadExecutorImpl_Factory.create()));
    // Combines both billing providers with the executor, persistence and analytics. The
    // autoconnect interactor on the next line depends on it, so it must come first.
    this.provideRenewProductPassInteractorProvider = ScopedProvider.create(FonApplicationModule_ProvideRenewProductPassInteractorFactory.create(builder.fonApplicationModule, providePlayBillingManagerProvider, provideBillingManagerProvider, provideExecutorProvider, providePersistManagerProvider, provideAnalyticsManagerProvider));
    this.provideAutoconnectInteractorProvider = ScopedProvider.create(FonApplicationModule_ProvideAutoconnectInteractorFactory.create(builder.fonApplicationModule, provideConnectManagerProvider, provideConnectionManagerProvider, provideRenewProductPassInteractorProvider, provideKnownNetworkManagerProvider, provideAnalyticsManagerProvider));
    // Hands seven providers to the application's injector: analytics, core, connect, scan,
    // configure-networks, autoconnect and notifications. The no-op first argument means this
    // component injects no FonApplication supertype members.
    this.fonApplicationMembersInjector = FonApplication_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, provideFonCoreManagerProvider, provideConnectManagerProvider, provideScanManagerProvider, provideConfigureNetworksManagerProvider, provideAutoconnectInteractorProvider, provideNotificationManagerProvider);
    // The application injector does not use this provider. It needs only the HTTP request and
    // persist providers, which are already assigned.
    this.provideConfigurationManagerProvider = ScopedProvider.create(FonApplicationModule_ProvideConfigurationManagerFactory.create(builder.fonApplicationModule, provideHttpRequestManagerProvider, providePersistManagerProvider));
    // Built the same way as the executor: a MainThreadImpl factory is wrapped by the module, and
    // the result is scoped.
    this.provideMainThreadProvider = ScopedProvider.create(ExecutorModule_ProvideMainThreadFactory.create(builder.executorModule, MainThreadImpl_Factory.create()));
    // The raw factory result is stored unwrapped, which is why this one provider escapes
    // per-component caching.
    this.connectivityHelperImplProvider = ConnectivityHelperImpl_Factory.create(provideHttpRequestManagerProvider);
    // The only consumer of the unscoped connectivity helper. It also needs configuration, the
    // executor and the main thread, all assigned just above.
    this.provideUserRegistrationInteractorProvider = ScopedProvider.create(FonApplicationModule_ProvideUserRegistrationInteractorFactory.create(builder.fonApplicationModule, provideUserManagerProvider, providePlayBillingManagerProvider, provideConfigurationManagerProvider, provideExecutorProvider, provideMainThreadProvider, connectivityHelperImplProvider, provideAnalyticsManagerProvider));
    // Presenters are scoped too. Every SplashActivity injected by this component gets the same
    // SplashPresenter for the component's lifetime, even across recreated activities.
    this.splashPresenterProvider = ScopedProvider.create(SplashPresenter_Factory.create(MembersInjectors.noOp(), provideUserRegistrationInteractorProvider));
    // Each activity injector takes analytics plus its presenter provider, so each presenter must
    // be assigned on the line before its activity injector.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, splashPresenterProvider);
    // The onboarding presenter factory gets only a no-op injector, so it takes no providers from
    // this graph. The coverage and purchase-success presenter factories are built the same way.
    this.onboardingPresenterProvider = ScopedProvider.create(OnboardingPresenter_Factory.create(MembersInjectors.noOp()));
    this.onboardingActivityMembersInjector = OnboardingActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, onboardingPresenterProvider);
    this.coveragePresenterProvider = ScopedProvider.create(CoveragePresenter_Factory.create(MembersInjectors.noOp()));
    this.coverageActivityMembersInjector = CoverageActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, coveragePresenterProvider);
    // Adapters and the welcome fragment get only the analytics provider.
    this.coverageCityAdapterMembersInjector = CoverageCityAdapter_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider);
    // The one presenter built with a real members injector, which supplies the application
    // provider. It must be assigned before the partners presenter factory on the next line.
    this.partnersPresenterMembersInjector = PartnersPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApplicationProvider);
    this.partnersPresenterProvider = ScopedProvider.create(PartnersPresenter_Factory.create(partnersPresenterMembersInjector));
    this.partnersActivityMembersInjector = PartnersActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, partnersPresenterProvider);
    this.partnerGridAdapterMembersInjector = PartnerGridAdapter_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider);
    this.welcomeFragmentMembersInjector = WelcomeFragment_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider);
    // Scoped ConnectivityHelper from the application module. It is assigned here because the two
    // purchase-flow interactors and the map presenter below depend on it.
    this.provideConnectivityHelperProvider = ScopedProvider.create(FonApplicationModule_ProvideConnectivityHelperFactory.create(builder.fonApplicationModule, provideHttpRequestManagerProvider));
    // The product-information and purchase interactors get the same scoped billing, executor,
    // main-thread, connectivity and analytics providers. Whatever either obtains from them is the
    // same instance per component.
    this.provideRetrieveProductInformationInteractorProvider = ScopedProvider.create(FonApplicationModule_ProvideRetrieveProductInformationInteractorFactory.create(builder.fonApplicationModule, providePlayBillingManagerProvider, provideBillingManagerProvider, provideConfigurationManagerProvider, provideExecutorProvider, provideMainThreadProvider, provideConnectivityHelperProvider, provideAnalyticsManagerProvider));
    this.provideSubscriptionPurchaseInteractorProvider = ScopedProvider.create(FonApplicationModule_ProvideSubscriptionPurchaseInteractorFactory.create(builder.fonApplicationModule, provideBillingManagerProvider, providePlayBillingManagerProvider, provideExecutorProvider, provideMainThreadProvider, provideConnectivityHelperProvider, provideAnalyticsManagerProvider));
    // Takes both interactor providers above and the notification manager, so those two lines must
    // come before it.
    this.purchasePresenterProvider = ScopedProvider.create(PurchasePresenter_Factory.create(MembersInjectors.noOp(), provideRetrieveProductInformationInteractorProvider, provideSubscriptionPurchaseInteractorProvider, provideNotificationManagerProvider));
    this.purchaseActivityMembersInjector = PurchaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, purchasePresenterProvider);
    // The terms screen has no presenter. Its injector supplies only analytics.
    this.termsAndConditionsActivityMembersInjector = TermsAndConditionsActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider);
    this.purchaseSuccessPresenterProvider = ScopedProvider.create(PurchaseSuccessPresenter_Factory.create(MembersInjectors.noOp()));
    this.purchaseSuccessActivityMembersInjector = PurchaseSuccessActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, purchaseSuccessPresenterProvider);
    // The map presenter uses the scoped connectivity helper, not the ConnectivityHelperImpl
    // provider. It also takes Fon persistence, the connect manager and known networks.
    this.mapPresenterProvider = ScopedProvider.create(MapPresenter_Factory.create(MembersInjectors.noOp(), provideFonPersistManagerProvider, provideConnectManagerProvider, provideKnownNetworkManagerProvider, provideConnectivityHelperProvider));
    // Unlike the other activity injectors, this one also gets the general persist provider besides
    // analytics and its presenter.
    this.mapActivityMembersInjector = MapActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, mapPresenterProvider, providePersistManagerProvider);
    this.helpPresenterProvider = ScopedProvider.create(HelpPresenter_Factory.create(MembersInjectors.noOp(), provideApplicationProvider, provideUserManagerProvider));
    this.helpActivityMembersInjector = HelpActivity_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider, helpPresenterProvider);
    this.searchBoxViewImplMembersInjector = SearchBoxViewImpl_MembersInjector.create(MembersInjectors.noOp(), provideAnalyticsManagerProvider);
    // The map and permissions managers are used only by the map fragment injector and by their
    // getters, so they can be assigned this late.
    this.provideMapManagerProvider = ScopedProvider.create(FonCoreModule_ProvideMapManagerFactory.create(builder.fonCoreModule, provideApplicationProvider));
    this.providePermissionsManagerProvider = ScopedProvider.create(FonApplicationModule_ProvidePermissionsManagerFactory.create(builder.fonApplicationModule, provideApplicationProvider));
    this.fonMapFragmentImplMembersInjector = FonMapFragmentImpl_MembersInjector.create(MembersInjectors.noOp(), provideMapManagerProvider, providePersistManagerProvider, providePermissionsManagerProvider);
    // The network service gets only the receivers manager, a provider shared with the connect and
    // scan managers.
    this.networkIntentServiceMembersInjector = NetworkIntentService_MembersInjector.create(MembersInjectors.noOp(), provideReceiversManagerProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    // BaseActivity has no injector of its own, so this no-op call leaves the activity unchanged.
    // Java picks overloads by static type, so a SplashActivity held in a BaseActivity variable
    // lands here and gets nothing.
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(FonApplication fonApplication) {
    // Scoped providers keep their instances, so running this again creates no new scoped objects.
    fonApplicationMembersInjector.injectMembers(fonApplication);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Supplies analytics and the shared splash presenter.
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OnboardingActivity activity) {
    // The onboarding presenter is shared by every OnboardingActivity this component injects.
    onboardingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CoverageActivity activity) {
    // Like the other activity overloads, the argument's static type must be CoverageActivity to
    // reach this injector.
    coverageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CoverageCityAdapter adapter) {
    // Gives the adapter the same analytics instance the activities receive.
    coverageCityAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(PartnersActivity activity) {
    // The presenter this activity gets was built with its own members injector, so it already has
    // the application provider.
    partnersActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PartnerGridAdapter partnerGridAdapter) {
    partnerGridAdapterMembersInjector.injectMembers(partnerGridAdapter);
  }

  @Override
  public void inject(AlwaysOnFragment fragment) {
    // No injector exists for this fragment, so the call has no effect. The same holds for
    // inject(WifiFragment) and inject(BaseActivity).
    MembersInjectors.<AlwaysOnFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(WelcomeFragment fragment) {
    welcomeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WifiFragment fragment) {
    // A no-op like inject(AlwaysOnFragment). Only WelcomeFragment among the onboarding fragments
    // gets a real injector.
    MembersInjectors.<WifiFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(PurchaseActivity activity) {
    // The purchase presenter it receives holds the product-information and subscription
    // interactors wired in initialize.
    purchaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TermsAndConditionsActivity activity) {
    termsAndConditionsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PurchaseSuccessActivity activity) {
    // The purchase-success presenter takes no dependencies, so this injector adds only analytics
    // and that presenter.
    purchaseSuccessActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MapActivity activity) {
    // The only activity overload whose injector also supplies the persist manager.
    mapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HelpActivity activity) {
    helpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchBoxViewImpl view) {
    // The search box view gets only the analytics provider.
    searchBoxViewImplMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(FonMapFragmentImpl view) {
    // Supplies the map manager, persist manager and permissions manager, the last two shared with
    // their getters.
    fonMapFragmentImplMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(NetworkIntentService service) {
    // Lets the service reach the receivers manager that the connect and scan managers also use.
    networkIntentServiceMembersInjector.injectMembers(service);
  }

  @Override
  public AnalyticsManager getAnalyticsManager() {
    // Every getter calls get() on a scoped provider, so it returns the instance already shared
    // with injections. If nothing has asked for it yet, that first call creates it.
    return provideAnalyticsManagerProvider.get();
  }

  @Override
  public PlayBillingManager getPlayBillingManager() {
    // Returns the Play billing instance that the connect manager, the scan manager and the billing
    // interactors were wired with.
    return providePlayBillingManagerProvider.get();
  }

  @Override
  public ConfigurationManager getConfigurationManager() {
    // Returns the configuration manager that the user registration and product-information
    // interactors were wired with.
    return provideConfigurationManagerProvider.get();
  }

  /**
   * Returns the notification manager that the application injector and the purchase presenter were
   * wired with.
   */
  @Override
  public NotificationManager getNotificationManager() {
    return provideNotificationManagerProvider.get();
  }

  @Override
  public PersistManager getPersistManager() {
    return providePersistManagerProvider.get();
  }

  @Override
  public PermissionsManager getPermissionsManager() {
    return providePermissionsManagerProvider.get();
  }

  @Override
  public UserRegistrationInteractor getUserRegistrationInteractor() {
    // Returns the interactor wired with the unscoped ConnectivityHelperImpl provider.
    return provideUserRegistrationInteractorProvider.get();
  }

  @Override
  public RetrieveProductInformationInteractor getRetrieveProductInformationInteractor() {
    return provideRetrieveProductInformationInteractorProvider.get();
  }

  @Override
  public PurchaseSubscriptionInteractor getPurchaseSubscriptionInteractor() {
    // Backed by provideSubscriptionPurchaseInteractorProvider, whose name orders its words
    // differently from this getter.
    return provideSubscriptionPurchaseInteractorProvider.get();
  }

  @Override
  public AutoconnectInteractor getAutoconnectInteractor() {
    // Returns the autoconnect interactor that the application injector was wired with.
    return provideAutoconnectInteractorProvider.get();
  }

  /**
   * Returns the same interactor that the autoconnect interactor was wired with.
   */
  @Override
  public RenewProductPassInteractor getRenewProductPassInteractor() {
    return provideRenewProductPassInteractorProvider.get();
  }

  @Override
  public MainThread getMainThread() {
    // Returns the scoped main thread that the interactors use.
    return provideMainThreadProvider.get();
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    // Returns the one scoped ThreadExecutor. ThreadExecutorImpl_Factory is reached only through
    // the executor module wrapper.
    return provideExecutorProvider.get();
  }

  @Override
  public FonCoreManager getFonCoreManager() {
    return provideFonCoreManagerProvider.get();
  }

  @Override
  public UserManager getUserManagerf() {
    // Returns the user manager behind the analytics, connection, scan and help providers.
    return provideUserManagerProvider.get();
  }

  @Override
  public BillingManager getBillingManager() {
    return provideBillingManagerProvider.get();
  }

  @Override
  public MapManager getMapManager() {
    return provideMapManagerProvider.get();
  }

  @Override
  public ConnectionManager getConnectionManager() {
    return provideConnectionManagerProvider.get();
  }

  @Override
  public ConnectivityHelper getConnectivityHelper() {
    // Returns the module-provided scoped helper, not an instance from
    // ConnectivityHelperImpl_Factory.
    return provideConnectivityHelperProvider.get();
  }

  @Override
  public ReceiversManager getReceiverManager() {
    return provideReceiversManagerProvider.get();
  }

  @Override
  public NetworkManager getWifiManagerUtils() {
    // Returns the NetworkManager built by the Android connectivity module's Wi-Fi utils provider.
    return provideWifiManagerUtilsProvider.get();
  }

  @Override
  public HttpRequestManager getHttpRequestManager() {
    // Returns the HTTP request manager behind the configuration manager and both connectivity
    // helpers.
    return provideHttpRequestManagerProvider.get();
  }

  @Override
  public ConnectManager getConnectManager() {
    // Returns the connect manager that the autoconnect interactor and the map presenter were wired
    // with.
    return provideConnectManagerProvider.get();
  }

  @Override
  public ScanManager getScanManager() {
    return provideScanManagerProvider.get();
  }

  @Override
  public KnownNetworkManager getKnownNetworkManager() {
    return provideKnownNetworkManagerProvider.get();
  }

  @Override
  public FonPersistManager getFonPersistManager() {
    return provideFonPersistManagerProvider.get();
  }

  @Override
  public ConfigureNetworksManager getConfigureNetworksManager() {
    return provideConfigureNetworksManagerProvider.get();
  }

  /**
   * Collects the five modules. Only fonApplicationModule is required, and each setter returns the
   * builder for chaining.
   */
  public static final class Builder {
    private FonApplicationModule fonApplicationModule;

    private FonCoreModule fonCoreModule;

    private FonConnectivityModule fonConnectivityModule;

    private AndroidConnectivityModule androidConnectivityModule;

    private ExecutorModule executorModule;

    private Builder() {}

    /**
     * Fills missing optional modules into the builder itself. A second build() on the same builder
     * therefore shares those module objects, but it creates new scoped providers and so separate
     * single instances.
     */
    public FonApplicationComponent build() {
      // The application module has no default here. If it is absent, build() throws and no
      // component is created.
      if (fonApplicationModule == null) {
        throw new IllegalStateException("fonApplicationModule must be set");
      }
      if (fonCoreModule == null) {
        // Falls back to a FonCoreModule from its no-argument constructor. The other three optional
        // modules below do the same.
        this.fonCoreModule = new FonCoreModule();
      }
      if (fonConnectivityModule == null) {
        this.fonConnectivityModule = new FonConnectivityModule();
      }
      if (androidConnectivityModule == null) {
        this.androidConnectivityModule = new AndroidConnectivityModule();
      }
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      // The constructor runs initialize, so the returned component is fully wired.
      return new DaggerFonApplicationComponent(this);
    }

    /**
     * Rejects null with NullPointerException instead of storing it, so a null module can never
     * reach build(). Calling it again replaces the earlier module.
     */
    public Builder fonApplicationModule(FonApplicationModule fonApplicationModule) {
      if (fonApplicationModule == null) {
        throw new NullPointerException("fonApplicationModule");
      }
      this.fonApplicationModule = fonApplicationModule;
      return this;
    }

    /**
     * A module set here takes the place of the default FonCoreModule that build() would otherwise
     * create.
     */
    public Builder fonCoreModule(FonCoreModule fonCoreModule) {
      if (fonCoreModule == null) {
        throw new NullPointerException("fonCoreModule");
      }
      this.fonCoreModule = fonCoreModule;
      return this;
    }

    /**
     * Overrides the default FonConnectivityModule. Null is rejected the same way as for the other
     * setters.
     */
    public Builder fonConnectivityModule(FonConnectivityModule fonConnectivityModule) {
      if (fonConnectivityModule == null) {
        throw new NullPointerException("fonConnectivityModule");
      }
      this.fonConnectivityModule = fonConnectivityModule;
      return this;
    }

    /**
     * Overrides the default AndroidConnectivityModule, which supplies the Wi-Fi, receivers and
     * HTTP providers.
     */
    public Builder androidConnectivityModule(AndroidConnectivityModule androidConnectivityModule) {
      if (androidConnectivityModule == null) {
        throw new NullPointerException("androidConnectivityModule");
      }
      this.androidConnectivityModule = androidConnectivityModule;
      return this;
    }

    /**
     * Overrides the default ExecutorModule, which wraps the executor and main-thread factories.
     */
    public Builder executorModule(ExecutorModule executorModule) {
      if (executorModule == null) {
        throw new NullPointerException("executorModule");
      }
      this.executorModule = executorModule;
      return this;
    }
  }
}
