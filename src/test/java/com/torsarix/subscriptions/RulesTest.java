package com.torsarix.subscriptions;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import com.torsarix.subscriptions.connectivity.android.model.AppNetworkInfo;
import com.torsarix.subscriptions.connectivity.android.model.AppScanResult;
import com.torsarix.subscriptions.connectivity.android.model.AppWifiInfo;
import com.torsarix.subscriptions.connectivity.android.wifi.WifiUtils;
import com.torsarix.subscriptions.connectivity.fon.model.FonNetwork;
import com.torsarix.subscriptions.connectivity.fon.network.KnownNetworkManagerStatic;
import com.torsarix.subscriptions.foncore.billing.BillingManager.VALIDATE_RESULT;
import com.torsarix.subscriptions.foncore.billing.receipt.GooglePlayPurchasesManager;
import com.torsarix.subscriptions.foncore.connection.ConnectionManager.WISPR_RESULT;
import com.torsarix.subscriptions.foncore.connection.ConnectionManagerImpl;
import com.torsarix.subscriptions.foncore.map.HotspotsResult;
import com.torsarix.subscriptions.foncore.map.MapManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torsarix.cm.lib.core.managers.ConnectionManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the auto-connect and purchase jobs rest on, with no server or billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void wifiResultsMapToQuotedSsidsCapabilitiesAndSecurity() {
        // Quotes are added only when they are missing, so an already quoted name is returned
        // unchanged.
        assertEquals("\"Net\"", WifiUtils.getSSIDAndroid("Net"));
        assertEquals("\"Net\"", WifiUtils.getSSIDAndroid("\"Net\""));
        assertEquals("Net", WifiUtils.getSSID("\"Net\""));
        // Quotes are stripped only when both ends have one; a lone leading quote stays.
        assertEquals("\"Net", WifiUtils.getSSID("\"Net"));

        assertEquals(WifiUtils.CAPABILITY.PSK, WifiUtils.getCapability("[WPA2-PSK-CCMP][ESS]"));
        // A string carrying both WEP and PSK maps to WEP.
        assertEquals(WifiUtils.CAPABILITY.WEP, WifiUtils.getCapability("[WEP][PSK]"));
        assertEquals(WifiUtils.CAPABILITY.EAP, WifiUtils.getCapability("[WPA2-EAP-CCMP][ESS]"));
        assertEquals(WifiUtils.CAPABILITY.NONE, WifiUtils.getCapability("[ESS]"));
        // A null capability string maps to NONE rather than throwing.
        assertEquals(WifiUtils.CAPABILITY.NONE, WifiUtils.getCapability(null));

        WifiConfiguration config = new WifiConfiguration();
        // A fresh configuration has no key-management bits set and counts as open.
        assertTrue(WifiUtils.isNetworkOpen(config));
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        assertEquals(WifiUtils.SECURITY.EAP, WifiUtils.getSecurity(config));
        assertTrue(WifiUtils.isNetworkOpenOrEAP(config));
        // With both WPA_EAP and WPA_PSK set, security reads as PSK, so PSK takes precedence over
        // EAP.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        assertEquals(WifiUtils.SECURITY.PSK, WifiUtils.getSecurity(config));
        assertFalse(WifiUtils.isNetworkOpenOrEAP(config));
        WifiConfiguration wep = new WifiConfiguration();
        // A key in WEP slot 0 alone makes the network secured, with no key-management bit set.
        wep.wepKeys[0] = "\"key\"";
        assertTrue(WifiUtils.isNetworkSecured(wep));

        // Arguments: quoted SSID, BSSID, capabilities, level -60 and frequency 2412 MHz.
        ScanResult scan = ShadowScanResult.newInstance("\"Net\"", "00:11", "[ESS]", -60, 2412);
        // A null scan result maps to a null entry at the same index instead of being dropped; a
        // null list maps to an empty list.
        List<AppScanResult> results = AppScanResult.newAppScanResults(Arrays.asList(scan, null));
        assertEquals("Net", results.get(0).SSID);
        assertEquals(-60, results.get(0).RSSI);
        assertNull(results.get(1));
        assertTrue(AppScanResult.newAppScanResults(null).isEmpty());
        FonNetwork network = FonNetwork.from(results.get(0));
        // Equality holds although the scan reported level -60 and the expected network carries
        // -90.
        assertEquals(new FonNetwork("Net", "00:11", -90), network);
        // Same BSSID but a different SSID is not equal, so the SSID takes part in equality.
        assertFalse(new FonNetwork("Other", "00:11").equals(network));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Net");
        // A network id of -1 means the device is not associated, so the info counts as
        // unavailable; id 3 counts as available.
        shadowOf(info).setNetworkId(-1);
        assertFalse(AppWifiInfo.isAvailable(AppWifiInfo.from(info)));
        assertFalse(AppWifiInfo.isAvailable(null));
        shadowOf(info).setNetworkId(3);
        assertTrue(AppWifiInfo.isAvailable(AppWifiInfo.from(info)));
        assertEquals("Net", AppWifiInfo.from(info).SSID);

        // Arguments: detailed state CONNECTING, type 1 (ConnectivityManager.TYPE_WIFI), subtype 0,
        // available, and state CONNECTING.
        NetworkInfo connecting = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, 1, 0, true, NetworkInfo.State.CONNECTING);
        AppNetworkInfo appConnecting = AppNetworkInfo.from(connecting);
        assertTrue(appConnecting.isConnectedOrConnecting());
        // A connecting network is neither connected nor disconnected.
        assertFalse(appConnecting.isConnected() || appConnecting.isDisconnected());
        assertNull(AppNetworkInfo.from(null));
    }

    @Test
    public void blockedBssidsExpireAreRestartedAndRemovedAndAreSharedByAllInstances() {
        // Two instances share one blocked list, so a block added through one is seen and removed
        // through the other.
        KnownNetworkManagerStatic known = new KnownNetworkManagerStatic(null);
        KnownNetworkManagerStatic other = new KnownNetworkManagerStatic(null);
        known.addBssidBlocked("rules:01");
        assertTrue(other.isBssidBlocked("rules:01"));
        other.removeBssidBlocked("rules:01");
        assertFalse(known.isBssidBlocked("rules:01"));

        known.addBssidBlocked("rules:02", 60000L);
        // The second call restarts the block with 0 ms in place of the 60 s one, so the BSSID has
        // already expired.
        known.addBssidBlocked("rules:02", 0L);
        assertFalse(known.isBssidBlocked("rules:02"));
        assertFalse(known.isBssidBlocked("rules:03"));

        // a network without SSID or BSSID is never managed; the connection manager is not asked
        assertFalse(known.isFonNetwork(new FonNetwork(null, "rules:04")));
        // A null network is simply not managed; no exception is thrown.
        assertFalse(known.isFonNetwork(null));
    }

    @Test
    public void wisprCodesMapSuccessFirstThenCreditThenErrors() {
        // The mapping needs neither constructor argument, so both are null.
        ConnectionManagerImpl connection = new ConnectionManagerImpl(null, null);
        // A login success wins whatever the second code is, even an internal error.
        assertEquals(WISPR_RESULT.SUCCESS, connection.getWisprResult(WISPR_LOGIN_SUCCESS, WISPR_INTERNAL_ERROR));
        // A login error with either credit-related code maps to NOT_ENOUGH_CREDIT.
        assertEquals(WISPR_RESULT.NOT_ENOUGH_CREDIT, connection.getWisprResult(WISPR_LOGIN_ERROR, WISPR_NOT_ENOUGH_CREDIT));
        assertEquals(WISPR_RESULT.NOT_ENOUGH_CREDIT, connection.getWisprResult(WISPR_LOGIN_ERROR, WISPR_NOT_PASS_PURCHASE_AVAILABLE));
        assertEquals(WISPR_RESULT.ERROR, connection.getWisprResult(WISPR_LOGIN_ERROR, WISPR_NO_ERROR));
        assertEquals(WISPR_RESULT.ERROR, connection.getWisprResult(WISPR_LOGIN_INTERNAL_ERROR, WISPR_NO_ERROR));
        // An unknown first code with an internal error still yields ERROR. Only when both codes
        // are unknown is the result ANOTHER.
        assertEquals(WISPR_RESULT.ERROR, connection.getWisprResult(-1, WISPR_INTERNAL_ERROR));
        assertEquals(WISPR_RESULT.ANOTHER, connection.getWisprResult(-1, -1));
    }

    @Test
    public void receiptIsLegitOnlyOnAnExactOkAndBadOnlyOnAnExactKo() throws Exception {
        // One-element arrays let the lambda record the requested URL and return the scripted
        // answer, because captured locals must be effectively final.
        final String[] asked = new String[1];
        final JSONObject[] answer = new JSONObject[1];
        // The fetcher is a lambda from URL to JSONObject, so no HTTP request is made.
        GooglePlayPurchasesManager manager = new GooglePlayPurchasesManager("https://receipts.test/v?app=1", url -> {
            asked[0] = url;
            return answer[0];
        });
        answer[0] = new JSONObject("{\"result\":\"OK\"}");
        assertEquals(VALIDATE_RESULT.OK, manager.isReceiptLegit("app_GP", "p 1", "data", "sig", true));
        // Parameters are appended with "&" because the base URL already has a query. The purchase
        // id is the prefix followed by the product, with the space encoded as "+", and true
        // becomes isSubscription=1.
        assertEquals("https://receipts.test/v?app=1&purchaseId=app_GPp+1&purchaseData=data&inAppSignature=sig&isSubscription=1", asked[0]);
        answer[0] = new JSONObject("{\"result\":\"KO\"}");
        // The four-argument overload asks for a non-subscription, isSubscription=0.
        assertEquals(VALIDATE_RESULT.KO, manager.isReceiptLegit("app_GP", "p1", "data", "sig"));
        assertTrue(asked[0].endsWith("isSubscription=0"));
        answer[0] = new JSONObject("{\"result\":\"ok\"}");
        // Lowercase "ok" is not OK, so the comparison is case-sensitive.
        assertEquals(VALIDATE_RESULT.ERROR, manager.isReceiptLegit("app_GP", "p1", "data", "sig", true));
        answer[0] = null;
        // A null response from the fetcher yields ERROR.
        assertEquals(VALIDATE_RESULT.ERROR, manager.isReceiptLegit("app_GP", "p1", "data", "sig", true));
        asked[0] = null;
        // A null signature yields ERROR before any request; the recorded URL stays null.
        assertEquals(VALIDATE_RESULT.ERROR, manager.isReceiptLegit("app_GP", "p1", "data", null, true));
        assertNull(asked[0]);
    }

    @Test
    public void hotspotAreasTooBigInEitherAxisAreRejectedAtOnce() {
        // Uses the MapManager from the booted application's component.
        MapManager map = FonApplication.get(RuntimeEnvironment.getApplication()).component().getMapManager();
        final List<Exception> errors = new ArrayList<>();
        MapManager.HotspotsCallback callback = new MapManager.HotspotsCallback() {
            @Override
            public void success(HotspotsResult hotspotsResult) {
            }

            @Override
            public void error(Exception e) {
                errors.add(e);
            }
        };
        // A span of 1000 on the first axis, then on the second, with the other axis at 1.
        map.getHostpots(1000.0, 1.0, 0.0, 0.0, 15f, callback);
        map.getHostpots(1.0, 1000.0, 0.0, 0.0, 15f, callback);
        // Both errors are counted right after the calls, with no looper run, so they must arrive
        // during the calls themselves.
        assertEquals(2, errors.size());
    }
}
