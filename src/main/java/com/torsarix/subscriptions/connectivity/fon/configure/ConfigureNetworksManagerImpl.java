/*
 * Keeps a list of Wi-Fi SSIDs current and hands it to NetworkManager as saved networks.
 * downloadAndApplyAsync works on a background thread. It reads the persisted configuration, and
 * only when none exists does it parse a bundled raw JSON resource, persist it and apply its SSIDs.
 * It then fetches a remote JSON configuration on a second thread, and through CallbackNetworks it
 * persists and applies that configuration only when its version is higher. FonPersistManager holds
 * the state that carries over between runs.
 */
package com.torsarix.subscriptions.connectivity.fon.configure;

import android.app.Application;
import android.content.Context;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.configuration.ConfigurationManagerImpl;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpRequestManager;
import com.torsarix.subscriptions.connectivity.android.httprequest.HttpResponse;
import com.torsarix.subscriptions.connectivity.android.wifi.NetworkManager;
import com.torsarix.subscriptions.connectivity.fon.persist.FonPersistManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ConfigureNetworksManagerImpl implements ConfigureNetworksManager {

    private static final String LOG_TAG = "NET_CONFIG";
    private static final Class LOG_CLASS = ConfigurationManagerImpl.class;

    private Application application;
    private FonPersistManager fonPersistManager;
    private NetworkManager networkManager;
    private HttpRequestManager httpRequestManager;

    public ConfigureNetworksManagerImpl(Application application, FonPersistManager fonPersistManager,
                                        NetworkManager networkManager, HttpRequestManager httpRequestManager) {

        this.application = application;
        this.fonPersistManager = fonPersistManager;
        this.networkManager = networkManager;
        this.httpRequestManager = httpRequestManager;
    }

    @Override
    public void downloadAndApplyAsync() {

         // The persisted read, the resource parse and the network fetch all run off the caller's
         // thread, so the method returns before any of them finish.
         new Thread(new Runnable() {
            @Override
            public void run() {
                NetworksConfiguration localNetworksConfiguration = fonPersistManager.getNetworksConfiguration();
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Networks configuration from local: " + localNetworksConfiguration);

                // The bundled resource is used only when nothing is persisted, so later runs skip
                // it once a configuration is stored. If the resource cannot be parsed, null is
                // handed to the persist manager and addSavedNetworks does nothing.
                if (localNetworksConfiguration == null) {
                    localNetworksConfiguration = getStaticLocalNetworksConfiguration();
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Networks configuration from local static: " + localNetworksConfiguration);
                    fonPersistManager.setNetworksConfiguration(localNetworksConfiguration);
                    addSavedNetworks(localNetworksConfiguration);
                }

                // Copied into a final local so the anonymous callback can read it.
                final NetworksConfiguration finalLocalNetworksConfiguration = localNetworksConfiguration;
                requestConfigurationNetworks(new CallbackNetworks() {
                    @Override
                    public void onResult(NetworksConfiguration networksConfiguration) {
                        // A remote result is applied only when it is non-null and newer. With
                        // local version 3, a remote version 4 is persisted and applied, while 3 or
                        // 2 is ignored. When even the static fallback was null, any non-null
                        // remote result is accepted.
                        if (networksConfiguration != null && (finalLocalNetworksConfiguration == null || networksConfiguration.getVersion() > finalLocalNetworksConfiguration.getVersion())) {
                            fonPersistManager.setNetworksConfiguration(networksConfiguration);
                            addSavedNetworks(networksConfiguration);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Collects each entry's SSID in list order and passes them all to NetworkManager in one call.
     * A null configuration or a null network list skips the call entirely.
     */
    private void addSavedNetworks(NetworksConfiguration networksConfiguration) {

        if (networksConfiguration != null && networksConfiguration.getWifi_networks() != null) {
            List<String> ssids = new ArrayList<>();
            for (NetworksConfiguration.WifiNetworksEntity wifiNetworksEntity : networksConfiguration.getWifi_networks()) {
                ssids.add(wifiNetworksEntity.getSsid());
            }
            networkManager.addSavedNetwork(ssids);
        }
    }

    private void requestConfigurationNetworks(final CallbackNetworks callback) {

        // Because the request runs on its own thread, the callback, and with it the persist and
        // apply steps, also runs on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse = httpRequestManager.performRequest("https://config.example/networks/androidNetworksInfo.json");
                    NetworksConfiguration networksConfiguration = new Gson().fromJson(httpResponse.getContent(), NetworksConfiguration.class);
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Networks configuration from remote: " + networksConfiguration);
                    callback.onResult(networksConfiguration);

                } catch (IOException | JsonSyntaxException | NullPointerException e) {
                    FonLog.printInform(LOG_CLASS, LOG_TAG, "Request networks configuration exception: ", e);
                    callback.onResult(null);
                }
            }
        }).start();
    }

    /**
     * Parses the bundled raw resource into a configuration, and returns null if parsing throws for
     * any reason.
     */
    private NetworksConfiguration getStaticLocalNetworksConfiguration() {

        NetworksConfiguration networksConfiguration = null;

        try {
            networksConfiguration = new Gson().fromJson(readRawTextFile(application, R.raw.android_networks_info), NetworksConfiguration.class);
        } catch (Exception e) {
            // ignore
        }

        return networksConfiguration;
    }

    /**
     * Reads a raw resource line by line and adds a '\n' after each line, because readLine strips
     * line terminators. So "a\r\nb" comes back as "a\nb\n", and an empty resource comes back as an
     * empty string. Returns null if reading fails. The reader is closed in every case, and a
     * failure to close it is only logged.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources()
                .openRawResource(resId);

        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "", e);
            }
        }
        return text.toString();
    }

    /**
     * Receives the parsed remote configuration, or null when the request or the parse fails. It is
     * called on the request thread.
     */
    interface CallbackNetworks {
        void onResult(NetworksConfiguration networksConfiguration);
    }
}
