/* Stand-in for the maker's core library (com.torsarix.cm.lib.core), which is not served: only the members the app calls. */
package com.torsarix.cm.lib.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torsarix.cm.lib.core.CoreLibrary;
import com.torsarix.cm.lib.core.beans.ManagedNetworksInfo;
import com.torsarix.cm.lib.core.beans.User;
import com.torsarix.cm.lib.core.exceptions.ManagedNetworkException;
import com.torsarix.cm.lib.core.exceptions.WisprCredentialsNotAvailableException;
import com.torsarix.cm.lib.core.exceptions.WisprException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Managed networks and the WISPr log-in on them.
 * The managed networks come from the XML at the {@link ManagedNetworksInfo} URL (cached on the
 * device with its version). The WISPr log-in is a plain stand-in: it checks the stored credential
 * with the sign-in stand-in and the account's credit with the billing stand-in, where nothing is
 * ever billed, so a registered user is refused for lack of credit.
 */
public class ConnectionManager {

    /** Login results (WISPr response codes). */
    public static final int WISPR_LOGIN_SUCCESS = 50;
    public static final int WISPR_LOGIN_ERROR = 100;
    public static final int WISPR_LOGIN_INTERNAL_ERROR = 255;

    /** Error results, given with the login result. */
    public static final int WISPR_NO_ERROR = 0;
    public static final int WISPR_NOT_ENOUGH_CREDIT = 1;
    public static final int WISPR_USER_HAS_PASSES = 2;
    public static final int WISPR_INSERT_PROMO_CODE = 3;
    public static final int WISPR_VIEW_PROMO_CODE = 4;
    public static final int WISPR_NOT_PASS_PURCHASE_AVAILABLE = 5;
    public static final int WISPR_NOT_ENOUGH_CREDIT_2 = 6;
    public static final int WISPR_INTERNAL_ERROR = 7;

    public interface WISPrLoginCallback {
        void onWISPrLogin(int loginResult, int errorResult);

        void onAlreadyConnected();
    }

    public interface LogOffCallback {
        void onLogoffDone(boolean success);
    }

    private static final String PREFERENCES = "cm_lib_core_networks";
    private static final String KEY_VERSION = "version";
    private static final String NETWORKS_FILE = "cm_managed_networks.xml";

    /** The managed networks last loaded; empty until {@link #updateManagedNetworks} runs. */
    private static volatile List<ManagedNetwork> managedNetworks = Collections.emptyList();

    /** BSSIDs with an open WISPr session. */
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();

    /**
     * Downloads the managed networks list when its published version differs from the cached one,
     * else (or when the download fails) loads the cached list. Blocking.
     */
    public void updateManagedNetworks(Context context) {
        CoreLibrary library = CoreLibrary.sharedInstance();
        ManagedNetworksInfo info = library != null ? library.getManagedNetworksInfo() : null;
        if (info == null || info.getNetworksURL() == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        File cache = new File(context.getFilesDir(), NETWORKS_FILE);
        String cachedVersion = preferences.getString(KEY_VERSION, null);
        try {
            String version = info.getVersionURL() != null
                    ? BackEnd.get(info.getVersionURL(), null, null, null).trim() : null;
            if (version == null || !version.equals(cachedVersion) || !cache.isFile()) {
                String xml = BackEnd.get(info.getNetworksURL(), null, null, null);
                managedNetworks = parse(xml);
                try (OutputStream out = new FileOutputStream(cache)) {
                    out.write(xml.getBytes(StandardCharsets.UTF_8));
                }
                preferences.edit().putString(KEY_VERSION, version).apply();
                library.log("Managed networks updated to version " + version + ": " + managedNetworks.size());
                return;
            }
        } catch (Exception e) {
            library.log("Managed networks download failed: " + e);
        }
        if (cache.isFile()) {
            try {
                managedNetworks = parse(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                library.log("Managed networks cache unreadable: " + e);
            }
        }
    }

    public boolean isManagedNetwork(AvailableNetwork availableNetwork) {
        return availableNetwork != null && availableNetwork.getBssid() != null
                && find(availableNetwork.getSsid()) != null;
    }

    /**
     * The user name to log in with on the network: the network's realm prefix, if any, before the
     * user name.
     */
    public String authenticationUsername(AvailableNetwork availableNetwork, String userName) {
        ManagedNetwork network = availableNetwork != null ? find(availableNetwork.getSsid()) : null;
        return network != null ? network.prefix + userName : userName;
    }

    /**
     * Logs in on the connected managed network with the stored credential. Calls back on the
     * calling thread.
     */
    public void wisprLogin(Context context, WISPrLoginCallback callback)
            throws WisprException, WisprCredentialsNotAvailableException, ManagedNetworkException {
        User.Credential credential = new UserManager(context).getStoredCredential();
        if (credential == null) {
            throw new WisprCredentialsNotAvailableException("No stored credential");
        }
        AvailableNetwork current = currentNetwork(context);
        if (current == null) {
            throw new ManagedNetworkException(ManagedNetworkException.Type.NOT_CONNECTED, null, null);
        }
        ManagedNetwork network = find(current.getSsid());
        if (network == null) {
            throw new ManagedNetworkException(ManagedNetworkException.Type.NOT_MANAGED, current.getSsid(), current.getBssid());
        }
        URL loginUrl;
        try {
            loginUrl = new URL(network.loginUrl);
        } catch (IOException e) {
            throw new WisprException("Invalid log-in URL for " + network.ssid, e);
        }
        if (!"https".equals(loginUrl.getProtocol())) {
            throw new ManagedNetworkException(ManagedNetworkException.Type.NO_SECURE, current.getSsid(), current.getBssid());
        }
        if (SESSIONS.contains(current.getBssid())) {
            callback.onAlreadyConnected();
        } else if (!new UserManager(context).isValidCredential(credential)) {
            callback.onWISPrLogin(WISPR_LOGIN_ERROR, WISPR_NO_ERROR);
        } else if (!BillingManager.hasBilledPurchase(credential.getUserName())) {
            callback.onWISPrLogin(WISPR_LOGIN_ERROR, WISPR_NOT_ENOUGH_CREDIT);
        } else {
            SESSIONS.add(current.getBssid());
            callback.onWISPrLogin(WISPR_LOGIN_SUCCESS, WISPR_NO_ERROR);
        }
    }

    /**
     * Closes the WISPr session on the connected network; success only if one was open.
     */
    public void wisprLogoff(Context context, LogOffCallback callback) {
        AvailableNetwork current = currentNetwork(context);
        callback.onLogoffDone(current != null && SESSIONS.remove(current.getBssid()));
    }

    private static AvailableNetwork currentNetwork(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getBSSID() == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return new AvailableNetwork(ssid, info.getBSSID());
    }

    private static ManagedNetwork find(String ssid) {
        if (ssid != null) {
            for (ManagedNetwork network : managedNetworks) {
                if (network.ssid.equals(ssid)) {
                    return network;
                }
            }
        }
        return null;
    }

    /**
     * Reads {@code <network ssid=".." prefix=".." loginUrl=".."/>} elements.
     */
    private static List<ManagedNetwork> parse(String xml) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("network");
        List<ManagedNetwork> networks = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (!element.getAttribute("ssid").isEmpty()) {
                networks.add(new ManagedNetwork(element.getAttribute("ssid"),
                        element.getAttribute("prefix"), element.getAttribute("loginUrl")));
            }
        }
        return networks;
    }

    private static class ManagedNetwork {
        final String ssid;
        final String prefix;
        final String loginUrl;

        ManagedNetwork(String ssid, String prefix, String loginUrl) {
            this.ssid = ssid;
            this.prefix = prefix;
            this.loginUrl = loginUrl;
        }
    }
}
