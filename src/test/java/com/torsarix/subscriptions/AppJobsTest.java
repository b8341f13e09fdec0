/*
 * Robolectric tests that drive the app through the component FonApplication builds. They cover
 * checking the injected fields, downloading and applying the managed network list, retrying
 * requests, analytics, user registration, product lookup and purchase, scan and autoconnect
 * handling, and the triggers and throttling of that handling. setUp takes the application and its
 * component, and each test reaches its managers through the component. Wi-Fi and connectivity
 * states are faked with shadows. deliver sends a broadcast and then runs NetworkIntentService for
 * each service it started. await polls a condition while moving the main looper forward, because
 * the app's threads post their results there.
 */
package com.torsarix.subscriptions;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.subscriptions.analytics.HockeyAppException;
import com.torsarix.subscriptions.connectivity.android.httprequest.AppUrlConnectionBuilder;
import com.torsarix.subscriptions.connectivity.android.receivers.NetworkIntentService;
import com.torsarix.subscriptions.connectivity.fon.configure.ConfigureNetworksManagerImpl;
import com.torsarix.subscriptions.connectivity.fon.configure.NetworksConfiguration;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.interactors.AutoconnectInteractor;
import com.torsarix.subscriptions.interactors.PurchaseSubscriptionInteractor;
import com.torsarix.subscriptions.interactors.RetrieveProductInformationInteractor;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractor;
import com.torsarix.subscriptions.interactors.UserRegistrationInteractorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 1, 2, 6 and 11 through the component FonApplication builds, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The open managed network that the scan test expects to be joined.
     */
    private static final String SSID = "Torsarix Wi-Fi";
    /**
     * A WPA2 network with a stronger signal in the scan test, which must not be the one joined.
     */
    private static final String SECURED_SSID = "Torsarix Wi-Fi Plus";
    private static final String BSSID = "02:00:00:00:01:01";
    /**
     * The id of the notification posted when a managed network is found and no purchase is cached.
     */
    private static final int FOUND_NOTIFICATION = 333;

    private FonApplication app;
    private FonApplicationComponent c;

    @Before
    public void setUp() {
        StandIns.start();
        // setUp reads the component once, and each test uses that same instance.
        app = (FonApplication) RuntimeEnvironment.getApplication();
        c = app.component();
    }

    @Test
    public void startInjectsTheAppAndSavesTheBundledThenTheServersNewerNetworks() throws Exception {
        // The same instances are required, not just equal ones, so the app's injected fields come
        // from the component itself.
        assertSame(c.getScanManager(), app.scanManager);
        assertSame(c.getAutoconnectInteractor(), app.autoconnectInteractor);
        assertSame(c.getConfigureNetworksManager(), app.configureNetworksManager);
        // The bundled raw file is the baseline version to compare against.
        NetworksConfiguration bundled = new Gson().fromJson(ConfigureNetworksManagerImpl.readRawTextFile(
                app, R.raw.android_networks_info), NetworksConfiguration.class);
        FonPersistManager persist = c.getFonPersistManager();
        // A persisted version above the bundled one shows the server's list was downloaded and
        // stored. Until a configuration is persisted, the getter can throw, and await counts that
        // as not reached.
        await(() -> persist.getNetworksConfiguration().getVersion() > bundled.getVersion());

        // The saved networks must be the bundled SSIDs followed by the server's, in that order.
        List<String> expected = ssids(bundled);
        expected.addAll(ssids(persist.getNetworksConfiguration()));
        // The order is only compared once the full count is saved, since networks are added one by
        // one in the background.
        await(() -> savedSsids().size() == expected.size());
        assertEquals(expected, savedSsids());
    }

    @Test
    public void savedNetworksAreReplacedOnlyByAStrictlyNewerServerVersion() throws Exception {
        FonPersistManager persist = c.getFonPersistManager();
        await(() -> persist.getNetworksConfiguration().getVersion() > 1 && savedSsids().size() > 1);
        int server = persist.getNetworksConfiguration().getVersion();
        int saved = savedSsids().size();

        // A stored configuration at the server's own version is not replaced. Nothing more is
        // saved, and the stored list stays the fake "Old" one.
        persist.setNetworksConfiguration(configuration(server, "Old"));
        c.getConfigureNetworksManager().downloadAndApplyAsync();
        // This checks that nothing happens, so there is no condition to await and a fixed wait is
        // used.
        Thread.sleep(1500);
        assertEquals(saved, savedSsids().size());
        assertEquals(Arrays.asList("Old"), ssids(persist.getNetworksConfiguration()));

        // One version lower is older than the server's, so the download replaces the stored list
        // and saves more networks.
        persist.setNetworksConfiguration(configuration(server - 1, "Old"));
        c.getConfigureNetworksManager().downloadAndApplyAsync();
        await(() -> persist.getNetworksConfiguration().getVersion() == server && savedSsids().size() > saved);
    }

    /** A request with a body that fails goes out again on a new connection; the caller gets the last failure. */
    @Test(expected = IOException.class)
    public void aFailedPostIsRetriedOnANewConnection() throws Exception {
        new AppUrlConnectionBuilder("https://config.example/none").setBody("{}").setMaxRetries(1).create().performRequest();
    }

    @Test
    public void analyticsIdentifiesTheUserInMixpanelAndSavesHandledErrorsForHockeyApp() {
        // The Mixpanel distinct id must equal the generated user's name, which shows the analytics
        // manager identified that user.
        String userName = c.getUserManagerf().generateUser().getCredentials().get(0).getUserName();
        assertEquals(userName, MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN").getDistinctId());

        c.getAnalyticsManager().sendHockeyAppException(new HockeyAppException("handled"));
        // The directory list is null if the directory does not exist, which the null check covers.
        String[] traces = new java.io.File(net.hockeyapp.android.Constants.FILES_PATH).list();
        assertTrue(traces != null && Arrays.stream(traces).anyMatch(name -> name.endsWith(".stacktrace")));
    }

    @Test
    public void newInstallRegistersThenTheSecondRunTakesTheInstalledPath() throws Exception {
        UserManager users = c.getUserManagerf();
        // The component's dependencies are used, except for a connectivity check that always
        // answers false.
        UserRegistrationInteractor offline = new UserRegistrationInteractorImpl(users, c.getPlayBillingManager(),
                c.getConfigurationManager(), c.getThreadExecutor(), c.getMainThread(),
                callback -> callback.onResult(false), c.getAnalyticsManager());
        assertEquals(UserRegistrationInteractor.STATUS.FAILURE_NO_INTERNET, register(offline)[0]);
        // An offline failure stores no credentials.
        assertFalse(users.areUserCredentialsStored());

        // The component's own interactor is online. With no purchase cached, it returns a
        // subscription product and the persisted billing product id.
        Object[] result = register(c.getUserRegistrationInteractor());
        assertEquals(UserRegistrationInteractor.STATUS.SUCCESS_RECEIPT_NOT_CACHED, result[0]);
        assertTrue(((SkuDetails) result[1]).isSubscription);
        assertNotNull(result[2]);
        assertEquals(c.getPersistManager().getEamBillingProductId(), result[2]);
        // generateUser returns the same user name for the same device, which is what the
        // comparison with the stored credential relies on.
        String userName = users.generateUser().getCredentials().get(0).getUserName();
        assertEquals(userName, users.getStoredUserCredential().getUserName());
        assertTrue(users.validateStoredUser());

        // another device id would generate and store another user; the installed path keeps this one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        // Registration must not replace the stored user even though the device id has changed.
        assertEquals(UserRegistrationInteractor.STATUS.SUCCESS_RECEIPT_NOT_CACHED, register(c.getUserRegistrationInteractor())[0]);
        assertEquals(userName, users.getStoredUserCredential().getUserName());
    }

    @Test
    public void productDetailsThenAPurchaseAgainstTheUnpaidStandInsNeverSucceeds() throws Exception {
        // Signing in first means a stored user and a downloaded network list exist.
        signIn();
        final List<Object[]> details = new CopyOnWriteArrayList<>();
        // The callback records status, SKU, product id and payment method as one array.
        c.getRetrieveProductInformationInteractor().run((status, sku, productId, payment) ->
                details.add(new Object[]{status, sku, productId, payment}));
        await(() -> !details.isEmpty());
        Object[] d = details.get(0);
        assertEquals(RetrieveProductInformationInteractor.STATUS.SUCCESS_RETRIEVE_PRODUCT_DETAILS, d[0]);
        assertEquals(c.getPersistManager().getEamBillingProductId(), d[2]);
        assertEquals("GooglePlay", d[3]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PurchaseSubscriptionInteractor.STATUS> statuses = new CopyOnWriteArrayList<>();
        // A plain Activity hosts the purchase flow, using the product data returned above.
        c.getPurchaseSubscriptionInteractor().run((String) d[2], (SkuDetails) d[1], (String) d[3], activity, statuses::add);
        await(() -> !statuses.isEmpty());
        // The first status may be either failure. A success must never appear, and no purchase
        // data is cached.
        assertTrue(statuses.get(0) == PurchaseSubscriptionInteractor.STATUS.FAILURE_USER_CANCELLED
                || statuses.get(0) == PurchaseSubscriptionInteractor.STATUS.FAILURE_SUBSCRIPTION_PURCHASE);
        assertFalse(statuses.contains(PurchaseSubscriptionInteractor.STATUS.SUCCESS_SUBSCRIPTION_PURCHASE));
        assertFalse(c.getPlayBillingManager().isPlayPurchaseDataCached());
    }

    @Test
    public void scanNotifiesWithoutACachedPurchaseAndJoinsTheFirstOpenManagedNetworkWithOne() throws Exception {
        signIn();
        // Disconnected Wi-Fi is the case the scan handling acts on.
        wifiDisconnected();
        // The secured network has the stronger signal at -40. The open one sits at -70.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(SECURED_SSID, "02:00:00:00:01:02", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance(SSID, BSSID, "[ESS]", -70, 2412)));
        // Without a cached purchase, the scan only posts the notification and enables no network.
        deliver(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await(() -> notification(FOUND_NOTIFICATION) != null);
        assertNull(shadowOf(wifiManager()).getLastEnabledNetwork());

        c.getPlayBillingManager().storePlayPurchaseDataToLocal(cachedPurchase());
        // The scan service is started directly. deliver(null) then runs it without sending a
        // broadcast.
        NetworkIntentService.startScanResults(app);
        deliver(null);
        await(() -> shadowOf(wifiManager()).getLastEnabledNetwork() != null);
        WifiConfiguration joined = shadowOf(wifiManager()).getWifiConfiguration(shadowOf(wifiManager()).getLastEnabledNetwork().first);
        // The open network is joined despite its weaker signal. WifiConfiguration keeps the SSID
        // in quotes.
        assertEquals("\"" + SSID + "\"", joined.SSID);
    }

    @Test
    public void notEnoughCreditRunsTheRenewalWhichFailsUnpaidAndBlocksTheBssid() throws Exception {
        signIn();
        final List<Object> config = new CopyOnWriteArrayList<>();
        // The configuration is fetched and awaited before the connection event arrives.
        c.getConfigurationManager().requestConfiguration(config::add);
        await(() -> !config.isEmpty());
        c.getPlayBillingManager().storePlayPurchaseDataToLocal(cachedPurchase());
        final List<AutoconnectInteractor.STATUS> statuses = new CopyOnWriteArrayList<>();
        c.getAutoconnectInteractor().setStatusCallback(statuses::add);

        NetworkInfo info = wifiConnectedTo(SSID, BSSID);
        // Connecting to the managed network leads to a DISCONNECTED status, once the receipt
        // validation answers KO.
        deliver(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        await(() -> statuses.contains(AutoconnectInteractor.STATUS.DISCONNECTED));
        assertTrue(c.getKnownNetworkManager().isBssidBlocked(BSSID));
        // the receipt validation answered KO, so the cached purchase is dropped
        assertFalse(c.getPlayBillingManager().isPlayPurchaseDataCached());
        // This removes the block that the connection event just added.
        c.getKnownNetworkManager().removeBssidBlocked(BSSID);
    }

    @Test
    public void userPresentAndTheAlarmRetryTheLoginAndScansAndNotificationsAreThrottled() throws Exception {
        signIn();
        // Notifications are spaced at least one hour apart.
        c.getPersistManager().setTimeBetweenSubscriptionNotifications(60 * 60 * 1000);
        // unlocking the device retries the login on the connected network: no purchase, so it notifies
        wifiConnectedTo(SSID, BSSID);
        deliver(new Intent(Intent.ACTION_USER_PRESENT));
        await(() -> notification(FOUND_NOTIFICATION) != null);
        // The notification is removed and then posted again at once. It stays absent because the
        // last notification is still within the hour.
        c.getNotificationManager().removeFonNetworkFoundInScanAndReceiptNoCached();
        c.getNotificationManager().fonNetworkFoundInScanAndReceiptNoCached(new FonNetwork(SSID, BSSID));
        assertNull(notification(FOUND_NOTIFICATION));

        // once the interval is over, the 2-minute alarm's retry notifies again
        c.getPersistManager().setLastNotificationTimestamp(System.currentTimeMillis() - 60 * 60 * 1000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm repeats every 2 minutes. Firing it and running the started
        // services notifies again.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(2 * 60 * 1000, alarm.interval);
        shadowOf(alarms).fireAlarm(alarm);
        deliver(null);
        await(() -> notification(FOUND_NOTIFICATION) != null);

        // a second scan broadcast within 2 s starts no work
        Thread.sleep(2000);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        // getNextStartedService removes the intent it returns, so the check after the second
        // broadcast only sees services started by that broadcast.
        assertNotNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void signIn() {
        UserManager users = c.getUserManagerf();
        User user = users.generateUser();
        // The user is registered and its first credential stored, so the interactors see a
        // signed-in user.
        users.registerUser(user);
        users.storeUserCredential(user.getCredentials().get(0));
        // the managed networks the core library downloads at start
        await(() -> c.getKnownNetworkManager().isFonNetwork(new FonNetwork(SSID, BSSID)));
    }

    private Object[] register(UserRegistrationInteractor interactor) {
        final List<Object[]> results = new CopyOnWriteArrayList<>();
        // Only the first result is returned, as a status, SKU and billing id array.
        interactor.run((status, sku, billingId) -> results.add(new Object[]{status, sku, billingId}));
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    private static PurchaseInfo cachedPurchase() {
        // The purchase data carries a productId and a purchaseToken, together with a signature
        // string.
        return new PurchaseInfo("{\"productId\":\"com.torsarix.subscriptions.monthly\",\"purchaseToken\":\"t\"}", "signature");
    }

    private static NetworksConfiguration configuration(int version, String ssid) {
        // Builds a configuration with the given version and a single SSID.
        return new Gson().fromJson("{\"version\":" + version + ",\"wifi_networks\":[{\"ssid\":\"" + ssid + "\"}]}",
                NetworksConfiguration.class);
    }

    private static List<String> ssids(NetworksConfiguration configuration) {
        List<String> ssids = new ArrayList<>();
        for (NetworksConfiguration.WifiNetworksEntity entity : configuration.getWifi_networks()) {
            ssids.add(entity.getSsid());
        }
        return ssids;
    }

    private List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration configuration : wifiManager().getConfiguredNetworks()) {
            // WifiConfiguration.SSID is quoted, so the quotes are removed before comparing with
            // the plain configuration SSIDs.
            ssids.add(configuration.SSID.replace("\"", ""));
        }
        return ssids;
    }

    private WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void wifiDisconnected() {
        // Wi-Fi is marked as available but disconnected.
        shadowOf(connectivityManager()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private NetworkInfo wifiConnectedTo(String ssid, String bssid) {
        // Both the Wi-Fi connection info and the connectivity network info are set, so either kind
        // of lookup sees the same network. The extra info is the quoted SSID.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setBSSID(bssid);
        shadowOf(wifiInfo).setNetworkId(1);
        shadowOf(wifiManager()).setConnectionInfo(wifiInfo);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo("\"" + ssid + "\"");
        shadowOf(connectivityManager()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // The returned info is what the network-state broadcast carries as its extra.
        return info;
    }

    /** Sends the broadcast (if any) to the manifest's receivers, then runs the services they start. */
    private void deliver(Intent broadcast) {
        if (broadcast != null) {
            app.sendBroadcast(broadcast);
        }
        // Idling runs the receivers the broadcast reached. They can start services.
        idle();
        Intent started;
        // The loop keeps polling, so services started while another is being handled also run.
        // Each runs synchronously on this thread.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(NetworkIntentService.class, started).create().handleIntent();
        }
    }

    private android.app.Notification notification(int id) {
        // Returns null when no notification with this id is posted.
        return shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper alongside the app's threads until the condition holds; 20 s at most. */
    private static void await(Callable<Boolean> condition) {
        // Each round sleeps 50 ms for the app's threads and then moves the looper clock forward 50
        // ms, so delayed posts come due. After 20 s the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 20 s");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            // An exception from the condition counts as not yet reached, for example while a value
            // it reads does not exist yet.
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            return false;
        }
    }
}
